/*
 * Holds an utterance's fixed start and end times in milliseconds, and a mutable ordered list of
 * temporal partitions that callers fill through the returned list.
 */
package edu.bu.signstream.common.util.vo.ss3.db;

import java.util.ArrayList;

/**
 * An utterance: its span of the media, in milliseconds, and its temporal partitions.
 */
public class SS3GlossWindow {

	private final long startMs;
	private final long endMs;
	private final ArrayList<SS3TemporalPartition> partitions = new ArrayList<SS3TemporalPartition>();

	public SS3GlossWindow(long startMs, long endMs) {
		this.startMs = startMs;
		this.endMs = endMs;
	}

	public long getStartMs() {
		return startMs;
	}

	public long getEndMs() {
		return endMs;
	}

	public ArrayList<SS3TemporalPartition> getTemporalPartitions() {
		return partitions;
	}

	/**
	 * Linear search that returns the first partition with an equal label, so a later partition
	 * with the same label is never returned; null when none matches.
	 */
	public SS3TemporalPartition getTemporalPartitionByLabel(String label) {
		for (SS3TemporalPartition partition : partitions) {
			if (partition.getLabel().equals(label)) {
				return partition;
			}
		}
		return null;
	}
}
