package edu.bu.signstream.grepresentation.fields.nonManualField;

/**
 * The events of a chained entity; its value event carries the entity's text and span.
 */
public class ChainedEventsCollection {

	private ChainedEvent valueEvent = null;

	public ChainedEvent getValueEvent() {
		return valueEvent;
	}

	public void setValueEvent(ChainedEvent valueEvent) {
		this.valueEvent = valueEvent;
	}
}
