/*
 * Tests Time: converting timeline coordinates, rounding onto a range's step grid and clamping to a
 * range. UTTERANCE starts at 1005 with step 10, so its grid is 1005, 1015 and so on, counted from
 * the start rather than from zero.
 */
package edu.bu.signstream.time;

import static edu.bu.signstream.time.TimeRange.ABSOLUTE;
import static edu.bu.signstream.time.TimeUnit.MILLISECOND;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TimeTest {

	private static final TimeRange UTTERANCE = new TimeRange(1005, 6000, 10, MILLISECOND);

	@Test
	void aTimelineCoordinateIsMillisecondsPerPixelOnTheAbsoluteRange() {
		Time t = ABSOLUTE.time(123, TimeUnit.COORDINATE);
		assertEquals(123L * Time.MILLISECONDS_PER_PIXEL, t.ms());
		assertEquals(123.0, t.coordinate());
	}

	@Test
	void inRoundsToTheRangesStepCountedFromItsStart() {
		// 1234 floors to 1225 and ceils to 1235; 1235 is on the grid already and stays. 1000 is
		// before the start, yet it floors to 995, because the grid continues below the start.
		assertEquals(new Time(1225, UTTERANCE), ABSOLUTE.time(1234, MILLISECOND).in(UTTERANCE, Rounding.FLOOR));
		assertEquals(new Time(1235, UTTERANCE), ABSOLUTE.time(1234, MILLISECOND).in(UTTERANCE, Rounding.CEIL));
		assertEquals(new Time(1235, UTTERANCE), ABSOLUTE.time(1235, MILLISECOND).in(UTTERANCE, Rounding.CEIL));
		assertEquals(new Time(995, UTTERANCE), ABSOLUTE.time(1000, MILLISECOND).in(UTTERANCE, Rounding.FLOOR));
	}

	@Test
	void clampKeepsTheTimeWithinStartAndEndInItsOwnRange() {
		// Clamping keeps the ABSOLUTE range and moves only the value: 10 rises to 1005, 700
		// coordinates fall back to 6000, and 3000 is unchanged.
		assertEquals(new Time(1005, ABSOLUTE), ABSOLUTE.time(10, MILLISECOND).clamp(UTTERANCE));
		assertEquals(new Time(6000, ABSOLUTE), ABSOLUTE.time(700, TimeUnit.COORDINATE).clamp(UTTERANCE));
		assertEquals(new Time(3000, ABSOLUTE), ABSOLUTE.time(3000, MILLISECOND).clamp(UTTERANCE));
	}
}
