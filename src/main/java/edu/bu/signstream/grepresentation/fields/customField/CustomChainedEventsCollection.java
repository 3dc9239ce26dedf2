package edu.bu.signstream.grepresentation.fields.customField;

import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsCollection;

/**
 * The events of an entity of a custom field.
 */
public class CustomChainedEventsCollection extends ChainedEventsCollection {
}
