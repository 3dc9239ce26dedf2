/*
 * Tracks an event while it is drawn, from the press time onward; the neighbouring entities are
 * stored through setters and stay null until they are set.
 */
package edu.bu.signstream.grepresentation.fields.nonManualField;

import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.time.Time;

/**
 * The event being drawn, from the time the mouse was pressed, between the entities before and after it.
 */
public class NewChainedEvent extends Event {

	private final SignStreamSegmentPanel segmentPanel;
	private EventsEntity previousEntity = null;
	private EventsEntity nextEntity = null;

	public NewChainedEvent(Time time, SignStreamSegmentPanel segmentPanel) {
		this.segmentPanel = segmentPanel;
		// Start equals end, so the event begins as a zero-length point; NonManualField.paint swaps
		// the edges when the end is dragged before the start.
		setStartTimeInfo(time);
		setEndTimeInfo(time);
	}

	public SignStreamSegmentPanel getSignStreamSegmentPanel() {
		return segmentPanel;
	}

	public EventsEntity getPreviousEntity() {
		return previousEntity;
	}

	public void setPreviousEntity(EventsEntity previousEntity) {
		this.previousEntity = previousEntity;
	}

	public EventsEntity getNextEntity() {
		return nextEntity;
	}

	public void setNextEntity(EventsEntity nextEntity) {
		this.nextEntity = nextEntity;
	}
}
