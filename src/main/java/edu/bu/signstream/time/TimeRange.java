package edu.bu.signstream.time;

/**
 * A span of the timeline, from start to end in milliseconds, whose times are counted in steps of {@code step}.
 */
public record TimeRange(long start, long end, long step, TimeUnit unit) {

	/** The whole timeline, step 1 ms. */
	public static final TimeRange ABSOLUTE = new TimeRange(0, Long.MAX_VALUE, 1, TimeUnit.MILLISECOND);

	/**
	 * @return the time at {@code value} (milliseconds or a timeline coordinate), expressed in this range
	 */
	public Time time(long value, TimeUnit valueUnit) {
		long ms = valueUnit == TimeUnit.COORDINATE ? value * Time.MILLISECONDS_PER_PIXEL : value;
		return new Time(ms, this);
	}
}
