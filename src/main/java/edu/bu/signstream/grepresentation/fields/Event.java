package edu.bu.signstream.grepresentation.fields;

import edu.bu.signstream.time.Time;

/**
 * An event of a field: a span of time from its start to its end (equal for a point).
 */
public class Event {

	private Time startTimeInfo;
	private Time endTimeInfo;
	private boolean selected = false;
	private EventsEntity entity = null;

	public Time getStartTimeInfo() {
		return startTimeInfo;
	}

	public void setStartTimeInfo(Time startTimeInfo) {
		this.startTimeInfo = startTimeInfo;
	}

	public Time getEndTimeInfo() {
		return endTimeInfo;
	}

	public void setEndTimeInfo(Time endTimeInfo) {
		this.endTimeInfo = endTimeInfo;
	}

	public double getStartTimeCoordinate() {
		return startTimeInfo.coordinate();
	}

	public double getEndTimeCoordinate() {
		return endTimeInfo.coordinate();
	}

	public void select() {
		selected = true;
	}

	public void unselect() {
		selected = false;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * @return the entity this event belongs to
	 */
	public EventsEntity getEntity() {
		return entity;
	}

	void setEntity(EventsEntity entity) {
		this.entity = entity;
	}

	/**
	 * @return the text painted on the event
	 */
	public String getText() {
		return "";
	}

	public String getToolTipText() {
		return getText() + " [" + startTimeInfo.ms() + "-" + endTimeInfo.ms() + " ms]";
	}
}
