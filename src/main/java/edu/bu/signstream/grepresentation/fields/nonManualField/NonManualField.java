package edu.bu.signstream.grepresentation.fields.nonManualField;

import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.fields.customField.CustomIntervalFieldWrapper;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.time.Time;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A field of chained entities in time order, and the new event while it is drawn. Its name is its
 * coding-scheme field's.
 */
public class NonManualField extends Field {

	private final SignStreamSegmentPanel segmentPanel;
	private NewChainedEvent newChainedEvent = null;

	public NonManualField(String fieldID, PresentationField parentField, SignStreamSegmentPanel segmentPanel) {
		super(fieldID, segmentPanel.getSS3Database().getSS3CodingScheme().getField(fieldID).getName(), parentField);
		this.segmentPanel = segmentPanel;
		parentField.addField(this);
	}

	public SignStreamSegmentPanel getSignStreamSegmentPanel() {
		return segmentPanel;
	}

	public void addChainedEventEntity(ChainedEventsEntity entity) {
		addEventsEntity(entity);
	}

	/**
	 * @return the first entity that starts after {@code time}, or null
	 */
	public EventsEntity getNextEntity(Time time) {
		for (EventsEntity entity : getEntities()) {
			if (entity.getStartTimeInfo().greaterThan(time)) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * @return the last entity that starts at or before {@code time}, or null
	 */
	public EventsEntity getPreviousEntity(Time time) {
		EventsEntity previous = null;
		for (EventsEntity entity : getEntities()) {
			if (entity.getStartTimeInfo().lessThanOrEq(time)) {
				previous = entity;
			}
		}
		return previous;
	}

	public NewChainedEvent getNewChainedEvent() {
		return newChainedEvent;
	}

	public void setNewChainedEvent(NewChainedEvent newChainedEvent) {
		this.newChainedEvent = newChainedEvent;
	}

	/**
	 * The event's text, followed by the label of its coding-scheme value in a custom interval field.
	 */
	@Override
	protected String getEventLabel(Event event) {
		String id = ((ChainedEvent) event).getID();
		if (id != null && getWrapper() instanceof CustomIntervalFieldWrapper) {
			return event.getText() + " (" + ((CustomIntervalFieldWrapper) getWrapper()).getFieldLabel(id) + ")";
		}
		return event.getText();
	}

	@Override
	public void paint(Graphics2D g, int width) {
		super.paint(g, width);
		if (newChainedEvent != null) {
			Event drawn = new Event();
			boolean backwards = newChainedEvent.getEndTimeInfo().lessThan(newChainedEvent.getStartTimeInfo());
			drawn.setStartTimeInfo(backwards ? newChainedEvent.getEndTimeInfo() : newChainedEvent.getStartTimeInfo());
			drawn.setEndTimeInfo(backwards ? newChainedEvent.getStartTimeInfo() : newChainedEvent.getEndTimeInfo());
			paintEvent(g, drawn, Color.PINK, "");
		}
	}
}
