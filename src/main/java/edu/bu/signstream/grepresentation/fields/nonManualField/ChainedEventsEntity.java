package edu.bu.signstream.grepresentation.fields.nonManualField;

import edu.bu.signstream.common.util.ErrorMessages;
import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.time.Time;

/**
 * An entity of a non-manual field, spanned by its value event, between its neighbours in the field.
 */
public class ChainedEventsEntity extends EventsEntity {

	protected final ChainedEventsCollection collection;
	protected final SignStreamSegmentPanel segmentPanel;
	protected final NonManualField field;

	public ChainedEventsEntity(ChainedEventsCollection collection, SignStreamSegmentPanel segmentPanel, NonManualField field) {
		super(collection.getValueEvent());
		this.collection = collection;
		this.segmentPanel = segmentPanel;
		this.field = field;
	}

	public ChainedEvent getValue() {
		return collection.getValueEvent();
	}

	public Event getValueOrTextValueEvent() {
		return getValue();
	}

	/**
	 * @return the error text if the start cannot move to {@code time}: past the end, or into the previous entity; else null
	 */
	public String canSetSelectedEventStartMovieTime(Time time) {
		if (time.greaterThan(getEndTimeInfo())) {
			return ErrorMessages.START_AFTER_END;
		}
		return overlapsNeighbour(time);
	}

	/**
	 * @return the error text if the end cannot move to {@code time}: before the start, or into the next entity; else null
	 */
	public String canSetSelectedEventEndMovieTime(Time time) {
		if (time.lessThan(getStartTimeInfo())) {
			return ErrorMessages.END_BEFORE_START;
		}
		return overlapsNeighbour(time);
	}

	protected String overlapsNeighbour(Time time) {
		ChainedEventsEntity previous = getPreviousEntity();
		ChainedEventsEntity next = getNextEntity();
		if ((previous != null && time.lessThan(previous.getEndTimeInfo())) || (next != null && time.greaterThan(next.getStartTimeInfo()))) {
			return ErrorMessages.CHAINS_CANNOT_OVERLAP;
		}
		return null;
	}

	public ChainedEventsEntity getPreviousEntity() {
		int index = field == null ? -1 : field.getEntities().indexOf(this);
		return index > 0 ? (ChainedEventsEntity) field.getEntities().get(index - 1) : null;
	}

	public ChainedEventsEntity getNextEntity() {
		int index = field == null ? -1 : field.getEntities().indexOf(this);
		return index >= 0 && index < field.getEntities().size() - 1 ? (ChainedEventsEntity) field.getEntities().get(index + 1) : null;
	}
}
