/*
 * Responds to a new temporal partition choice by opening a pane for that partition's first segment
 * not yet shown in the utterance view. Picking the partition already recorded in currentValue does
 * nothing. When every segment is already shown, or the partition has none, the combo box is put
 * back to the recorded partition.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowSegment;
import edu.bu.signstream.common.util.vo.ss3.db.SS3TemporalPartition;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.stream.Collectors;

class TemporalPartitionActionListener implements ActionListener {
	
	private SegmentControlPanel segmentControlPanel = null;
	private SignStreamSegmentPanel segmentPanel = null;
	/**
	 * Empty at first, so the first choice goes ahead unless the partition's label is itself empty.
	 */
	private String currentValue = "";
	
	public TemporalPartitionActionListener(SegmentControlPanel segmentControlPanel) {
		this.segmentControlPanel = segmentControlPanel;
		this.segmentPanel = segmentControlPanel.getSignStreamSegmentPanel();
	}
	
	protected void setCurrentValue(String value) {
		this.currentValue = value;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String partitionName = (String) this.segmentControlPanel.getTemporalPartitionComboBox().getSelectedItem();
		SS3TemporalPartition partition = this.segmentPanel.getSS3Database().getSS3GlossWindow().getTemporalPartitionByLabel(partitionName);
		if (partition.getLabel().equals(this.currentValue)) {
			return;
		}
		
		// The same set of shown gloss window segments that SegmentActionListener builds, reached
		// by casting each pane's parent field to Segment.
		Set<SS3GlossWindowSegment> selectedSegments = this.segmentPanel.getUtteranceView().getSegments().stream().map(s -> ((Segment) s.getParentField()).getSS3GlossWindowSegment()).collect(Collectors.toSet());
		// first segment of the partition that is not already shown
		SS3GlossWindowSegment segment = partition.getTemporalPartitionSegments().stream().filter(s -> !selectedSegments.contains(s)).findFirst().orElse(null);
		
		if (segment != null) {
			String segmentName = segment.getLabel();
	
			this.segmentPanel.getUtteranceView().addUtterancePane(this.segmentControlPanel.getSegment(), partitionName, segmentName);
			// Recording the name makes a repeat choice of this partition return early at the label
			// check above.
			setCurrentValue(partitionName);
		} else {
			this.segmentControlPanel.getTemporalPartitionComboBox().setSelectedItem(this.currentValue);
		}
	}
}
