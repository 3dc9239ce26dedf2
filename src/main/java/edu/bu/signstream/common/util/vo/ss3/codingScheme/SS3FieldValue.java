package edu.bu.signstream.common.util.vo.ss3.codingScheme;

/**
 * A value of a coding-scheme field: its id, its name and the label shown on the timeline.
 */
public class SS3FieldValue {

	private final String id;
	private final String name;
	private final String label;

	public SS3FieldValue(String id, String name, String label) {
		this.id = id;
		this.name = name;
		this.label = label;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}
}
