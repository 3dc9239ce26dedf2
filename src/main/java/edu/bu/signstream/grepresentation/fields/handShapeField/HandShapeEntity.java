package edu.bu.signstream.grepresentation.fields.handShapeField;

import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;

/**
 * A handshape entity: its start and end handshape events.
 */
public class HandShapeEntity extends EventsEntity {

	public HandShapeEntity(Event... events) {
		super(events);
	}
}
