package edu.bu.signstream.common.util.vo.ss3.db;

import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.common.util.vo.ss3.codingScheme.SS3CodingScheme;
import edu.bu.signstream.common.util.vo.ss3.codingScheme.SS3Field;

/**
 * A collection: its coding scheme and its utterance. A new collection holds a field for each
 * field a pane shows, and one utterance with two temporal partitions of two segments each.
 */
public class SS3Database {

	public static final String CUSTOM_INTERVAL_FIELD_ID = "40000";
	public static final String CUSTOM_POINT_FIELD_ID = "40001";

	private final SS3CodingScheme codingScheme = new SS3CodingScheme();
	private final SS3GlossWindow glossWindow = new SS3GlossWindow(1000, 6000);

	public SS3Database() {
		codingScheme.addField(new SS3Field(Util.DOM_HAND_FIELD_ID, "dominant hand"));
		codingScheme.addField(new SS3Field(CUSTOM_INTERVAL_FIELD_ID, "custom interval"));
		codingScheme.addField(new SS3Field(CUSTOM_POINT_FIELD_ID, "custom point"));
		codingScheme.addField(new SS3Field(Util.FREE_TEXT_FIELD_ID, "free text"));

		for (int p = 1; p <= 2; p++) {
			SS3TemporalPartition partition = new SS3TemporalPartition("partition " + p);
			partition.getTemporalPartitionSegments().add(new SS3GlossWindowSegment("signer A", "tier " + p + "A"));
			partition.getTemporalPartitionSegments().add(new SS3GlossWindowSegment("signer B", "tier " + p + "B"));
			glossWindow.getTemporalPartitions().add(partition);
		}
	}

	public SS3CodingScheme getSS3CodingScheme() {
		return codingScheme;
	}

	public SS3GlossWindow getSS3GlossWindow() {
		return glossWindow;
	}
}
