/*
 * Collects a name and label for a new coding-scheme value in a small grid panel hosted by the
 * given dialog. OK validates the label, builds an SS3FieldValue with a fresh uuid, adds it to the
 * field found by fieldID in the segment panel's database, and points the event at that value's id.
 * It then flags the loaded collection as updated, closes the dialog and repaints. Cancel closes
 * the dialog with no change.
 */
package edu.bu.signstream.ui.panels.codingScheme;

import edu.bu.signstream.common.util.ErrorMessages;
import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.common.util.vo.ss3.codingScheme.SS3FieldValue;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEvent;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks the name and label of a new value of a coding-scheme field, adds it to the field and gives it to the event.
 */
public class NewCSValuePanel extends JPanel {

	private final JTextField nameField = new JTextField(12);
	private final JTextField labelField = new JTextField(12);

	public NewCSValuePanel(String fieldID, ChainedEvent event, SignStreamSegmentPanel segmentPanel, JDialog dialog) {
		// Three rows of two columns: the two label and text-field pairs, then the OK and Cancel
		// buttons, with 4-pixel gaps.
		super(new GridLayout(3, 2, 4, 4));
		setBorder(BorderFactory.createTitledBorder("New value"));
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");
		add(new JLabel("Name"));
		add(nameField);
		add(new JLabel("Label"));
		add(labelField);
		add(ok);
		add(cancel);

		ok.addActionListener(e -> {
			String label = labelField.getText().trim();
			String name = nameField.getText().trim();
			// Only the trimmed label is checked; on a mismatch an error is shown and the dialog
			// stays open so the input can be corrected.
			if (!label.matches(Util.LABEL_REGEX_PATTERN)) {
				SS3Singleton.getErrorMessages().showErrorMessage(ErrorMessages.VALUE_MUST_MATCH_CHARACTERS);
				return;
			}
			// A blank name falls back to the label, so an empty name with label L gives a value
			// named L and labelled L.
			SS3FieldValue value = new SS3FieldValue(Util.uuid(), name.isEmpty() ? label : name, label);
			segmentPanel.getSS3Database().getSS3CodingScheme().getField(fieldID).addValue(value);
			event.setID(value.getId());
			SS3Singleton.getApplicationStateController().setLoadedCollectionUpdated(true);
			dialog.dispose();
			segmentPanel.repaint();
		});
		cancel.addActionListener(e -> dialog.dispose());
	}
}
