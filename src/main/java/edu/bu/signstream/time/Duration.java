package edu.bu.signstream.time;

/**
 * An amount of time in a unit, such as the step of a range.
 */
public record Duration(long amount, TimeUnit unit) {
}
