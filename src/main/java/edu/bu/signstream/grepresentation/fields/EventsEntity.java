package edu.bu.signstream.grepresentation.fields;

import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.time.Time;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A group of events of a field that belong together, in time order: it starts with its first event
 * and ends with its last.
 */
public class EventsEntity {

	private final String id = Util.uuid();
	private final ArrayList<Event> events;
	private boolean lockedGlossPhonAlignments = false;

	public EventsEntity(Event... events) {
		this.events = new ArrayList<Event>(Arrays.asList(events));
		updateParentEntity();
	}

	/**
	 * Makes this entity the parent of each of its events.
	 */
	public void updateParentEntity() {
		for (Event event : getEvents()) {
			event.setEntity(this);
		}
	}

	public String getID() {
		return id;
	}

	public ArrayList<Event> getEvents() {
		return events;
	}

	public Time getStartTimeInfo() {
		return getEvents().get(0).getStartTimeInfo();
	}

	public Time getEndTimeInfo() {
		return getEvents().get(getEvents().size() - 1).getEndTimeInfo();
	}

	public void setStartTimeInfo(Time time) {
		getEvents().get(0).setStartTimeInfo(time);
	}

	public void setEndTimeInfo(Time time) {
		getEvents().get(getEvents().size() - 1).setEndTimeInfo(time);
	}

	public boolean isLockedGlossPhonAlignments() {
		return lockedGlossPhonAlignments;
	}

	public void setLockedGlossPhonAlignments(boolean locked) {
		this.lockedGlossPhonAlignments = locked;
	}
}
