/*
 * Marks an entity of a custom interval field; it adds no behaviour, so its span, neighbour and
 * overlap checks are those of ChainedEventsEntity, and only its type sets it apart.
 */
package edu.bu.signstream.grepresentation.fields.customField;

import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsCollection;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsEntity;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualField;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

/**
 * An interval of a custom interval field.
 */
public class CustomIntervalChainedEventsEntity extends ChainedEventsEntity {

	public CustomIntervalChainedEventsEntity(ChainedEventsCollection collection, SignStreamSegmentPanel segmentPanel, NonManualField field) {
		super(collection, segmentPanel, field);
	}
}
