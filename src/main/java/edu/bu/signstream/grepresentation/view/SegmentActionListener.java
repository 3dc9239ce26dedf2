/*
 * Opens a new utterance pane for the partition and segment tier picked in a SegmentControlPanel's
 * two combo boxes. The chosen tier label is matched against the partition's segments already shown
 * in the utterance view. An unmatched tier gets a pane and its partition name is recorded, while a
 * match sends the segment combo box back to the last recorded value.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowSegment;
import edu.bu.signstream.common.util.vo.ss3.db.SS3TemporalPartition;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.stream.Collectors;

class SegmentActionListener implements ActionListener {
	
	private SegmentControlPanel segmentControlPanel = null;
	private SignStreamSegmentPanel segmentPanel = null;
	/**
	 * Empty until the first pane is added here or the owning panel calls setCurrentValue.
	 */
	private String currentValue = "";
	
	public SegmentActionListener(SegmentControlPanel segmentControlPanel) {
		this.segmentControlPanel = segmentControlPanel;
		this.segmentPanel = segmentControlPanel.getSignStreamSegmentPanel();
	}
	
	protected void setCurrentValue(String value) {
		this.currentValue = value;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String selectedTemporalPartitionName = (String) this.segmentControlPanel.getTemporalPartitionComboBox().getSelectedItem();
		SS3TemporalPartition partition = this.segmentPanel.getSS3Database().getSS3GlossWindow().getTemporalPartitionByLabel(selectedTemporalPartitionName);
		
		String selectedSegmentTierNameWithParticipant = (String) this.segmentControlPanel.getSegmentComboBox().getSelectedItem();
		// the combo box entry has the form "participant:tier"
		String selectedSegmentTierName = selectedSegmentTierNameWithParticipant.substring(selectedSegmentTierNameWithParticipant.indexOf(Util.SEGMENT_TIER_SEPARATOR) + 1);
		// Gloss window segments behind the panes already shown; each pane's parent field must be a
		// Segment for the cast to succeed.
		Set<SS3GlossWindowSegment> selectedSegments = this.segmentPanel.getUtteranceView().getSegments().stream().map(s -> ((Segment) s.getParentField()).getSS3GlossWindowSegment()).collect(Collectors.toSet());
		SS3GlossWindowSegment segment = partition.getTemporalPartitionSegments().stream().filter(s -> s.getLabel().equals(selectedSegmentTierName) && selectedSegments.contains(s)).findFirst().orElse(null);
		if (segment == null) {
			this.segmentPanel.getUtteranceView().addUtterancePane(this.segmentControlPanel.getSegment(), selectedTemporalPartitionName, selectedSegmentTierName);
			setCurrentValue(selectedTemporalPartitionName);
		} else {
			this.segmentControlPanel.getSegmentComboBox().setSelectedItem(this.currentValue);
		}
	}
}
