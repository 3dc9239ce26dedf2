/*
 * Static helpers that set a HandShapeEntity's start or end time by passing the time straight to
 * the entity's setters, with no clamping or order check here.
 */
package edu.bu.signstream.grepresentation.view.mediaControl;

import edu.bu.signstream.grepresentation.fields.handShapeField.HandShapeEntity;
import edu.bu.signstream.time.Time;

/**
 * Edits shared by the media toolbar's actions.
 */
public class MediaToolbarCommons {

	public static void setHandshapeStartTime(HandShapeEntity entity, Time time) {
		entity.setStartTimeInfo(time);
	}

	public static void setHandshapeEndTime(HandShapeEntity entity, Time time) {
		entity.setEndTimeInfo(time);
	}
}
