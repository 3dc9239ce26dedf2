package edu.bu.signstream.common.util.vo.ss3.codingScheme;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A field of the coding scheme and the values it may take, in the order they were added.
 */
public class SS3Field {

	private final String id;
	private final String name;
	private final LinkedHashMap<String, SS3FieldValue> values = new LinkedHashMap<String, SS3FieldValue>();

	public SS3Field(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the values keyed by their id
	 */
	public LinkedHashMap<String, SS3FieldValue> getValues() {
		return values;
	}

	public ArrayList<SS3FieldValue> getValuesAsList() {
		return new ArrayList<SS3FieldValue>(values.values());
	}

	public void addValue(SS3FieldValue value) {
		values.put(value.getId(), value);
	}
}
