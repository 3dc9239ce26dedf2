package edu.bu.signstream.common.util.vo.ss3.db;

/**
 * A segment of a temporal partition: the tier of one participant.
 */
public class SS3GlossWindowSegment {

	private final String participant;
	private final String label;

	public SS3GlossWindowSegment(String participant, String label) {
		this.participant = participant;
		this.label = label;
	}

	public String getParticipant() {
		return participant;
	}

	/**
	 * @return the tier label, unique within its partition
	 */
	public String getLabel() {
		return label;
	}
}
