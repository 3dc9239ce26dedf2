package edu.bu.signstream.common.util.vo.ss3.codingScheme;

import java.util.LinkedHashMap;

/**
 * The fields of a collection, keyed by field id.
 */
public class SS3CodingScheme {

	private final LinkedHashMap<String, SS3Field> fields = new LinkedHashMap<String, SS3Field>();

	public SS3Field getField(String id) {
		return fields.get(id);
	}

	public void addField(SS3Field field) {
		fields.put(field.getId(), field);
	}
}
