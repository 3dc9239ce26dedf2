package edu.bu.signstream.common.util.vo.ss3.db;

import java.util.ArrayList;

/**
 * A temporal partition of a gloss window and its segments.
 */
public class SS3TemporalPartition {

	private final String label;
	private final ArrayList<SS3GlossWindowSegment> segments = new ArrayList<SS3GlossWindowSegment>();

	public SS3TemporalPartition(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public ArrayList<SS3GlossWindowSegment> getTemporalPartitionSegments() {
		return segments;
	}
}
