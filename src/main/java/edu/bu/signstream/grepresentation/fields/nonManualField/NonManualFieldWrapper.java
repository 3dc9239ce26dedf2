package edu.bu.signstream.grepresentation.fields.nonManualField;

import edu.bu.signstream.grepresentation.fields.customField.CustomIntervalFieldWrapper;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.time.TimeRange;

import java.awt.Point;

/**
 * The mouse controller of a non-manual field: a custom interval field's, with the last point of a drag.
 */
public class NonManualFieldWrapper extends CustomIntervalFieldWrapper {

	protected Point lastPoint = null;

	public NonManualFieldWrapper(NonManualField nmField, SignStreamSegmentPanel segmentPanel, TimeRange timeRange) {
		super(nmField, segmentPanel, timeRange);
	}
}
