/*
 * Builds a row with two combo boxes. The first lists every temporal partition label of the
 * database's gloss window. The second lists the segments of the shown segment's own partition,
 * each written as participant, separator and label. Both boxes start on the segment's current
 * values. Each listener is added only after that first selection, so the setup calls to
 * setSelectedItem fire no listener. The listeners are given this panel and read the segment, the
 * segment panel and both boxes through the getters.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowSegment;
import edu.bu.signstream.common.util.vo.ss3.db.SS3TemporalPartition;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The control panel of a pane: the partition and the segment ("participant:tier") it shows.
 */
public class SegmentControlPanel extends JPanel {

	private final Segment segment;
	private final SignStreamSegmentPanel segmentPanel;
	private final JComboBox<String> temporalPartitionComboBox = new JComboBox<String>();
	private final JComboBox<String> segmentComboBox = new JComboBox<String>();

	public SegmentControlPanel(Segment segment, SignStreamSegmentPanel segmentPanel) {
		super(new FlowLayout(FlowLayout.LEFT));
		this.segment = segment;
		this.segmentPanel = segmentPanel;
		SS3TemporalPartition partition = segment.getTemporalPartition();
		for (SS3TemporalPartition p : segmentPanel.getSS3Database().getSS3GlossWindow().getTemporalPartitions()) {
			temporalPartitionComboBox.addItem(p.getLabel());
		}
		// Selects the shown segment's partition among the labels that were just added.
		temporalPartitionComboBox.setSelectedItem(partition.getLabel());
		for (SS3GlossWindowSegment s : partition.getTemporalPartitionSegments()) {
			segmentComboBox.addItem(s.getParticipant() + Util.SEGMENT_TIER_SEPARATOR + s.getLabel());
		}
		SS3GlossWindowSegment shown = segment.getSS3GlossWindowSegment();
		// Built the same way as the items so that it matches one of them; for example, participant
		// A and label X give A, the separator, then X.
		String current = shown.getParticipant() + Util.SEGMENT_TIER_SEPARATOR + shown.getLabel();
		segmentComboBox.setSelectedItem(current);

		// Each listener is given the value selected at start.
		TemporalPartitionActionListener partitionListener = new TemporalPartitionActionListener(this);
		partitionListener.setCurrentValue(partition.getLabel());
		temporalPartitionComboBox.addActionListener(partitionListener);
		SegmentActionListener segmentListener = new SegmentActionListener(this);
		segmentListener.setCurrentValue(current);
		segmentComboBox.addActionListener(segmentListener);

		add(new JLabel("Partition:"));
		add(temporalPartitionComboBox);
		add(new JLabel("Segment:"));
		add(segmentComboBox);
	}

	public Segment getSegment() {
		return segment;
	}

	public SignStreamSegmentPanel getSignStreamSegmentPanel() {
		return segmentPanel;
	}

	public JComboBox<String> getTemporalPartitionComboBox() {
		return temporalPartitionComboBox;
	}

	public JComboBox<String> getSegmentComboBox() {
		return segmentComboBox;
	}
}
