package edu.bu.signstream.ui.popup;

import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;

import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A dialog of the main window shown at a point of a panel.
 */
public class Popup extends JDialog {

	public Popup() {
		super(SS3Singleton.getSignStreamApplication());
	}

	/**
	 * Shows the popup at {@code location} of {@code panel}.
	 */
	public void display(JPanel panel, Point location) {
		Point onScreen = new Point(location);
		SwingUtilities.convertPointToScreen(onScreen, panel);
		setLocation(onScreen);
		setVisible(true);
	}
}
