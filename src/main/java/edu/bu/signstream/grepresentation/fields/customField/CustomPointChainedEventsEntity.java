/*
 * Keeps a point entity's start and end equal, and validates a move only against its neighbours.
 */
package edu.bu.signstream.grepresentation.fields.customField;

import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsCollection;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsEntity;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualField;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.time.Time;

/**
 * A point of a custom point field: its start is its end, so moving either edge moves both.
 */
public class CustomPointChainedEventsEntity extends ChainedEventsEntity {

	public CustomPointChainedEventsEntity(ChainedEventsCollection collection, SignStreamSegmentPanel segmentPanel, NonManualField field) {
		super(collection, segmentPanel, field);
	}

	@Override
	public String canSetSelectedEventStartMovieTime(Time time) {
		// A point has no length, so the superclass's start-after-end check is skipped and only
		// overlap with a neighbour is refused.
		return overlapsNeighbour(time);
	}

	@Override
	public String canSetSelectedEventEndMovieTime(Time time) {
		return overlapsNeighbour(time);
	}

	@Override
	public void setStartTimeInfo(Time time) {
		// Both calls go to the superclass, so they don't recurse back into these overrides.
		super.setStartTimeInfo(time);
		super.setEndTimeInfo(time);
	}

	@Override
	public void setEndTimeInfo(Time time) {
		// Delegates to the start setter, which sets both edges.
		setStartTimeInfo(time);
	}
}
