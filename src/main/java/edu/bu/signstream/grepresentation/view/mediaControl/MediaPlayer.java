package edu.bu.signstream.grepresentation.view.mediaControl;

import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.time.Time;
import edu.bu.signstream.time.TimeRange;
import edu.bu.signstream.time.TimeUnit;

/**
 * Stand-in for SignStream's media player: it decodes and shows no video. It keeps the utterance's
 * range and the position that the fields seek to, which the timelines draw.
 */
public class MediaPlayer {

	private final TimeRange interval;
	private Time position;

	public MediaPlayer(TimeRange interval) {
		this.interval = interval;
		this.position = interval.time(interval.start(), TimeUnit.MILLISECOND);
	}

	/**
	 * @return the utterance's range
	 */
	public TimeRange interval() {
		return interval;
	}

	public Time position() {
		return position;
	}

	/**
	 * Moves the position to {@code time}, kept within the utterance, and repaints the timelines.
	 */
	public void seek(Time time) {
		position = time.clamp(interval);
		SS3Singleton.getSignStreamApplication().getSignStreamSegmentPanel().repaint();
	}
}
