package edu.bu.signstream.grepresentation.fields.presentation;

import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.fields.Segment;

import java.util.ArrayList;

/**
 * The field under a segment that parents its timeline fields, stacked in the order they are added.
 */
public class PresentationField extends Field {

	private final ArrayList<Field> fields = new ArrayList<Field>();

	public PresentationField(Segment segment) {
		super(segment.getFieldID(), segment.getName(), segment);
	}

	public ArrayList<Field> getFields() {
		return fields;
	}

	public void addField(Field field) {
		field.setBounds(fields.size() * HEIGHT, HEIGHT);
		fields.add(field);
	}
}
