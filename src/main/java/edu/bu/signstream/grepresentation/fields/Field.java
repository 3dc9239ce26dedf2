package edu.bu.signstream.grepresentation.fields;

import edu.bu.signstream.common.util.Util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * A timeline row of a segment: its events, grouped in entities kept in time order.
 */
public class Field {

	public static final int HEIGHT = 24;

	private final String fieldID;
	private final String name;
	private final Field parentField;
	private int y = 0;
	private int height = 0;
	private final ArrayList<EventsEntity> entities = new ArrayList<EventsEntity>();
	private FieldWrapper wrapper = null;
	private Event selectedEvent = null;
	private EventsEntity selectedEntity = null;
	private String highlightedID = null;

	public Field(String fieldID, String name, Field parentField) {
		this.fieldID = fieldID;
		this.name = name;
		this.parentField = parentField;
	}

	public String getFieldID() {
		return fieldID;
	}

	public String getName() {
		return name;
	}

	public Field getParentField() {
		return parentField;
	}

	public int getY() {
		return y;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Places the row at {@code y} of its timeline.
	 */
	public void setBounds(int y, int height) {
		this.y = y;
		this.height = height;
	}

	public boolean contains(int y) {
		return this.y <= y && y < this.y + height;
	}

	public FieldWrapper getWrapper() {
		return wrapper;
	}

	void setWrapper(FieldWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public ArrayList<EventsEntity> getEntities() {
		return entities;
	}

	/**
	 * Adds the entity in time order.
	 */
	public void addEventsEntity(EventsEntity entity) {
		int i = 0;
		while (i < entities.size() && entities.get(i).getStartTimeInfo().lessThanOrEq(entity.getStartTimeInfo())) {
			i++;
		}
		entities.add(i, entity);
	}

	/**
	 * @return the event painted at coordinate x (a point is hit within 3 pixels), or null
	 */
	public Event getEventAt(int x) {
		for (EventsEntity entity : entities) {
			for (Event event : entity.getEvents()) {
				double start = event.getStartTimeCoordinate();
				double end = event.getEndTimeCoordinate();
				if (start == end ? Math.abs(x - start) <= 3 : start <= x && x <= end) {
					return event;
				}
			}
		}
		return null;
	}

	public EventsEntity getEntityAt(int x) {
		Event event = getEventAt(x);
		return event == null ? null : event.getEntity();
	}

	public Event getSelectedEvent() {
		return selectedEvent;
	}

	public EventsEntity getSelectedEntity() {
		return selectedEntity;
	}

	public void select(Event event, EventsEntity entity) {
		this.selectedEvent = event;
		this.selectedEntity = entity;
	}

	public void unselect() {
		for (EventsEntity entity : entities) {
			for (Event event : entity.getEvents()) {
				event.unselect();
			}
		}
		selectedEvent = null;
		selectedEntity = null;
	}

	/**
	 * Marks (or unmarks) the entity whose id is {@code refID}.
	 */
	public void highlight(boolean highlight, String refID) {
		highlightedID = highlight ? refID : null;
	}

	/**
	 * @return the text painted on an event of this field
	 */
	protected String getEventLabel(Event event) {
		return event.getText();
	}

	/**
	 * Paints the field's name and its events; selected events are orange, highlighted entities yellow.
	 */
	public void paint(Graphics2D g, int width) {
		g.setColor(Color.LIGHT_GRAY);
		g.drawLine(0, y + height - 1, width, y + height - 1);
		g.setColor(Color.GRAY);
		g.drawString(name, 2, y + height - 8);
		for (EventsEntity entity : entities) {
			for (Event event : entity.getEvents()) {
				Color fill = event.isSelected() ? Color.ORANGE : entity.getID().equals(highlightedID) ? Color.YELLOW : new Color(0xB8D4F0);
				paintEvent(g, event, fill, getEventLabel(event));
			}
		}
	}

	protected void paintEvent(Graphics2D g, Event event, Color fill, String label) {
		int x1 = (int) event.getStartTimeCoordinate();
		int x2 = (int) event.getEndTimeCoordinate();
		if (x1 == x2) {
			x1 -= 2;
			x2 += 2;
		}
		g.setColor(fill);
		g.fillRect(x1, y + 3, x2 - x1, height - 6);
		g.setColor(Color.DARK_GRAY);
		g.drawRect(x1, y + 3, x2 - x1, height - 6);
		g.setColor(Color.BLACK);
		g.drawString(Util.getAdjustedLabel(label, g.getFontMetrics(), Math.max(x2 - x1 - 4, 60)), x1 + 2, y + height - 8);
	}
}
