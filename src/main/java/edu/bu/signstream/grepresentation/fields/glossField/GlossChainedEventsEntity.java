/*
 * Adds the links a gloss needs to a chained entity: optional initial and final hold events, and
 * the hand and handshape entities that depend on it. All four links are final, set once at
 * construction and read through getters.
 */
package edu.bu.signstream.grepresentation.fields.glossField;

import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.handShapeField.HandShapeEntity;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsCollection;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsEntity;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualField;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

/**
 * A gloss entity: its value event, its initial and final holds (either may be null), and the hand and
 * handshape entities that depend on it.
 */
public class GlossChainedEventsEntity extends ChainedEventsEntity {

	private final Event initialHold;
	private final Event finalHold;
	private final ChainedEventsEntity dependentHandEntity;
	private final HandShapeEntity dependentHandShapeEntity;

	public GlossChainedEventsEntity(ChainedEventsCollection collection, SignStreamSegmentPanel segmentPanel, NonManualField field,
			Event initialHold, Event finalHold, ChainedEventsEntity dependentHandEntity, HandShapeEntity dependentHandShapeEntity) {
		// Only the value event goes to the superclass, so the entity's event list, start and end
		// come from it alone; the holds sit beside that list, so Field.getEventAt never hits them
		// and Field.paint doesn't paint them.
		super(collection, segmentPanel, field);
		this.initialHold = initialHold;
		this.finalHold = finalHold;
		this.dependentHandEntity = dependentHandEntity;
		this.dependentHandShapeEntity = dependentHandShapeEntity;
	}

	public Event getInitialHold() {
		return initialHold;
	}

	public Event getFinalHold() {
		return finalHold;
	}

	public ChainedEventsEntity getDependentHandEntity() {
		return dependentHandEntity;
	}

	public HandShapeEntity getDependentHandShapeEntity() {
		return dependentHandShapeEntity;
	}
}
