/*
 * Stacks one UtterancePane for each displayed segment. A cache maps each gloss window segment to
 * its Segment. The Segment is built on first use, together with a DomNdomHandFieldWrapper and
 * wrappers for custom interval, custom point and free text NonManualFields, all created with its
 * presentation field. When a pane switches back to a segment, the same fields and events are
 * reused. Each change to the displayed list is followed by showPanes, which rebuilds all the
 * panes.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowSegment;
import edu.bu.signstream.common.util.vo.ss3.db.SS3TemporalPartition;
import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.fields.customField.CustomIntervalFieldWrapper;
import edu.bu.signstream.grepresentation.fields.customField.CustomPointFieldWrapper;
import edu.bu.signstream.grepresentation.fields.domNdomField.DomNdomHandFieldWrapper;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualField;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualFreeTextFieldWrapper;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.time.TimeRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The utterance: one pane for each displayed segment. A segment keeps its fields and their events
 * while its pane shows another segment.
 */
public class UtteranceView extends JPanel {

	private final SignStreamSegmentPanel segmentPanel;
	private final HashMap<SS3GlossWindowSegment, Segment> segments = new HashMap<SS3GlossWindowSegment, Segment>();
	private final ArrayList<Segment> displayed = new ArrayList<Segment>();

	/**
	 * Opens a pane for each segment of the first partition.
	 */
	public UtteranceView(SignStreamSegmentPanel segmentPanel) {
		this.segmentPanel = segmentPanel;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// The gloss window needs at least one partition, because get(0) throws on an empty list.
		SS3TemporalPartition partition = segmentPanel.getSS3Database().getSS3GlossWindow().getTemporalPartitions().get(0);
		for (SS3GlossWindowSegment s : partition.getTemporalPartitionSegments()) {
			displayed.add(getSegment(partition, s));
		}
		showPanes();
	}

	/**
	 * @return the presentation fields of the displayed segments
	 */
	public List<Field> getSegments() {
		// The list follows the order of the panes.
		return displayed.stream().map(Segment::getPresentationField).collect(Collectors.toList());
	}

	/**
	 * Makes the pane of {@code segment} show the segment {@code tierLabel} of the partition {@code partitionLabel}.
	 */
	public void addUtterancePane(Segment segment, String partitionLabel, String tierLabel) {
		// Matches by tier label only, not by participant. The pane's slot is replaced in place, so
		// pane order is kept. If several segments have tierLabel, the last one wins. If none has
		// it, the list is unchanged but the panes are still rebuilt. If segment is not displayed,
		// indexOf returns -1 and set throws.
		SS3TemporalPartition partition = segmentPanel.getSS3Database().getSS3GlossWindow().getTemporalPartitionByLabel(partitionLabel);
		for (SS3GlossWindowSegment s : partition.getTemporalPartitionSegments()) {
			if (s.getLabel().equals(tierLabel)) {
				displayed.set(displayed.indexOf(segment), getSegment(partition, s));
			}
		}
		showPanes();
	}

	/**
	 * The cache is keyed by the SS3GlossWindowSegment object, so whether a lookup hits depends on
	 * that type's equals and hashCode.
	 */
	private Segment getSegment(SS3TemporalPartition partition, SS3GlossWindowSegment s) {
		Segment segment = segments.get(s);
		if (segment == null) {
			segment = new Segment(partition, s);
			PresentationField presentation = segment.getPresentationField();
			// All four wrappers share the media player's interval as their range; their references
			// are not kept here.
			TimeRange range = segmentPanel.getToolBarPanels().getMediaToolBar().getMediaPlayer().interval();
			new DomNdomHandFieldWrapper(segmentPanel, presentation, range);
			new CustomIntervalFieldWrapper(new NonManualField(SS3Database.CUSTOM_INTERVAL_FIELD_ID, presentation, segmentPanel), segmentPanel, range);
			new CustomPointFieldWrapper(new NonManualField(SS3Database.CUSTOM_POINT_FIELD_ID, presentation, segmentPanel), segmentPanel, range);
			new NonManualFreeTextFieldWrapper(new NonManualField(Util.FREE_TEXT_FIELD_ID, presentation, segmentPanel), segmentPanel, range);
			segments.put(s, segment);
		}
		return segment;
	}

	private void showPanes() {
		// The old panes are dropped. revalidate and repaint then make Swing lay out and draw the
		// new ones.
		removeAll();
		for (Segment segment : displayed) {
			add(new UtterancePane(segment, segmentPanel));
		}
		revalidate();
		repaint();
	}
}
