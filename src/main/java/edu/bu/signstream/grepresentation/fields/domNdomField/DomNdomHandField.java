/*
 * Creates a non-manual field bound to the dominant-hand field id, so its name comes from that
 * coding-scheme entry and it registers with its parent presentation field.
 */
package edu.bu.signstream.grepresentation.fields.domNdomField;

import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualField;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

/**
 * The dominant hand field of a segment.
 */
public class DomNdomHandField extends NonManualField {

	public DomNdomHandField(SignStreamSegmentPanel segmentPanel, PresentationField parentField) {
		super(Util.DOM_HAND_FIELD_ID, parentField, segmentPanel);
	}
}
