/*
 * Turns one segment of a temporal partition into a top-level field with no parent: its id joins
 * the partition label and the segment label with a colon, and its name is the segment's
 * participant. It builds its own presentation field at construction, and that field parents the
 * segment's timeline fields.
 */
package edu.bu.signstream.grepresentation.fields;

import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindowSegment;
import edu.bu.signstream.common.util.vo.ss3.db.SS3TemporalPartition;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;

/**
 * The field of a segment of a temporal partition; its presentation field parents its timeline fields.
 */
public class Segment extends Field {

	private final SS3TemporalPartition temporalPartition;
	private final SS3GlossWindowSegment glossWindowSegment;
	private final PresentationField presentationField;

	public Segment(SS3TemporalPartition temporalPartition, SS3GlossWindowSegment glossWindowSegment) {
		// Example: partition "partition 1" with segment "tier 1A" gets the id "partition 1:tier
		// 1A", unique as long as segment labels are unique within their partition.
		super(temporalPartition.getLabel() + ":" + glossWindowSegment.getLabel(), glossWindowSegment.getParticipant(), null);
		this.temporalPartition = temporalPartition;
		this.glossWindowSegment = glossWindowSegment;
		this.presentationField = new PresentationField(this);
	}

	public SS3TemporalPartition getTemporalPartition() {
		return temporalPartition;
	}

	public SS3GlossWindowSegment getSS3GlossWindowSegment() {
		return glossWindowSegment;
	}

	public PresentationField getPresentationField() {
		return presentationField;
	}
}
