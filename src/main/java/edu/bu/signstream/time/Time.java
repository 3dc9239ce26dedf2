package edu.bu.signstream.time;

/**
 * An instant, in milliseconds, expressed in a {@link TimeRange}.
 */
public record Time(long ms, TimeRange range) {

	/** The fixed scale of the timeline. */
	public static final int MILLISECONDS_PER_PIXEL = 10;

	/**
	 * @return this instant in {@code other}, rounded to a step of that range
	 */
	public Time in(TimeRange other, Rounding rounding) {
		double steps = (double) (ms - other.start()) / other.step();
		long rounded = (long) (rounding == Rounding.FLOOR ? Math.floor(steps) : Math.ceil(steps));
		return new Time(other.start() + rounded * other.step(), other);
	}

	/**
	 * @return this instant in {@code other}, not rounded
	 */
	public Time in(TimeRange other) {
		return new Time(ms, other);
	}

	/**
	 * @return this instant, kept within the start and end of {@code bounds}
	 */
	public Time clamp(TimeRange bounds) {
		return new Time(Math.max(bounds.start(), Math.min(bounds.end(), ms)), range);
	}

	public boolean lessThan(Time other) {
		return ms < other.ms;
	}

	public boolean greaterThan(Time other) {
		return ms > other.ms;
	}

	public boolean lessThanOrEq(Time other) {
		return ms <= other.ms;
	}

	public boolean greaterThanOrEq(Time other) {
		return ms >= other.ms;
	}

	/**
	 * @return the timeline coordinate (pixel) of this instant
	 */
	public double coordinate() {
		return (double) ms / MILLISECONDS_PER_PIXEL;
	}
}
