/*
 * Builds and shows the main window with a segment panel over a new SS3Database, then parses the
 * sign bank. The frame is registered with SS3Singleton first, so other code can reach this frame,
 * and through the getters the panel and sign bank. Construction runs on the Swing event thread
 * through main.
 */
package edu.bu.signstream.ui;

import edu.bu.signstream.common.util.signbank.SignBankParser;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.signbank.SignBankCollection;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * SignStream's main window: a new collection in the segment panel, and the installed sign bank.
 */
public class SS3SignStreamApplication extends JFrame {

	public static Logger logger = Logger.getLogger("edu.bu.signstream.ui");
	public static final String TITLE = "SignStream - new collection";

	private final SignStreamSegmentPanel segmentPanel;
	private final SignBankCollection signBankCollection;

	public SS3SignStreamApplication() {
		super(TITLE);
		// Registered before the panel is built, so a Popup constructed from here on is owned by
		// this frame.
		SS3Singleton.setSignStreamApplication(this);
		segmentPanel = new SignStreamSegmentPanel(new SS3Database());
		setContentPane(segmentPanel);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		// Parsing happens only after the window is packed, centred and shown, and this frame is
		// passed to the parser.
		signBankCollection = new SignBankParser().parseSignBank(this, true);
	}

	public SignStreamSegmentPanel getSignStreamSegmentPanel() {
		return segmentPanel;
	}

	/**
	 * @return the sign bank parsed at start
	 */
	public SignBankCollection getSignBankCollection() {
		return signBankCollection;
	}

	/**
	 * Hides {@code popup} when the window loses focus.
	 */
	public void forcePopupInvisibleOnWindowLostFocus(JPopupMenu popup) {
		addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				popup.setVisible(false);
				// The listener removes itself after the first focus loss, so each call hides its
				// popup once and listeners do not accumulate.
				removeWindowFocusListener(this);
			}
		});
	}

	public static void main(String[] args) {
		// The frame is created on the event dispatch thread, as Swing requires for component
		// construction.
		SwingUtilities.invokeLater(SS3SignStreamApplication::new);
	}
}
