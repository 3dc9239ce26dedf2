package edu.bu.signstream.time;

/**
 * How a time is rounded to the step of a range.
 */
public enum Rounding {
	FLOOR, CEIL
}
