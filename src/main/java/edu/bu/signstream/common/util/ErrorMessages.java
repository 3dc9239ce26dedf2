package edu.bu.signstream.common.util;

import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;

import javax.swing.JOptionPane;

/**
 * The error texts shown to the user, and the dialog that shows them.
 */
public class ErrorMessages {

	/**
	 * The backslashes are dropped so the message lists the characters as the user types them, not
	 * as they are escaped in the regular expression.
	 */
	public static final String VALUE_MUST_MATCH_CHARACTERS = "The value may only hold letters, digits, spaces and the characters " + Util.EXTRA_REGEX_CHARACTERS.replace("\\", "");
	public static final String CHAINS_CANNOT_OVERLAP = "Events of a field cannot overlap.";
	public static final String CANT_LOCK_GLOSSES = "The gloss alignments cannot be locked: a neighbouring hand event is in the way.";
	public static final String START_AFTER_END = "The start of an event cannot be moved past its end.";
	public static final String END_BEFORE_START = "The end of an event cannot be moved before its start.";

	/**
	 * Shows a modal error dialog over the main window.
	 */
	public void showErrorMessage(String message) {
		JOptionPane.showMessageDialog(SS3Singleton.getSignStreamApplication(), message, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
