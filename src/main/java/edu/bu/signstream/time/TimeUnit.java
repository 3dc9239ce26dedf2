package edu.bu.signstream.time;

/**
 * Units of time values: milliseconds of the media, or coordinates (pixels) of the timeline.
 * A coordinate is {@link Time#MILLISECONDS_PER_PIXEL} milliseconds.
 */
public enum TimeUnit {
	MILLISECOND, COORDINATE
}
