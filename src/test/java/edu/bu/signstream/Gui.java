package edu.bu.signstream;

import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.UtterancePane;
import edu.bu.signstream.ui.SS3SignStreamApplication;
import edu.bu.signstream.ui.popup.Popup;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the program as a user does: starts it as main does, sends mouse gestures to a pane's timeline,
 * answers the text popup and reads the error dialogs.
 */
public final class Gui {

	public static final int ALT = InputEvent.ALT_DOWN_MASK;
	public static final int CTRL_ALT = InputEvent.ALT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK;

	/** The y of each field of a pane's timeline. */
	public static final int HAND = 10, INTERVAL = 34, POINT = 58, FREE_TEXT = 82;

	public interface Action {
		void run() throws Exception;
	}

	/** Copies the program's info.txt to the working directory and starts the program as main does. */
	public static SS3SignStreamApplication start() throws Exception {
		// REPLACE_EXISTING lets every start copy over the info.txt an earlier test left. When
		// basedir is unset, it is taken as two directories up.
		Files.copy(Path.of(System.getProperty("basedir", "../.."), "info.txt"), Path.of("info.txt"), StandardCopyOption.REPLACE_EXISTING);
		SS3SignStreamApplication.main(new String[0]);
		// An empty task on the event thread returns only after the tasks that main queued before
		// it have run, so the singleton is set up by the next line.
		SwingUtilities.invokeAndWait(() -> {});
		return SS3Singleton.getSignStreamApplication();
	}

	public static void close(SS3SignStreamApplication app) throws Exception {
		SwingUtilities.invokeAndWait(app::dispose);
	}

	/**
	 * When already on the event thread this calls directly, because invokeAndWait throws an Error
	 * if called from that thread.
	 */
	public static <T> T edt(Callable<T> call) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
		// Single-element arrays carry the result and the exception out of the lambda, which can
		// only capture effectively final locals.
		Object[] result = { null };
		Exception[] thrown = { null };
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = call.call();
			} catch (Exception e) {
				thrown[0] = e;
			}
		});
		// Exceptions are rethrown as they are, not wrapped in the InvocationTargetException that
		// invokeAndWait gives. Errors such as failed assertions still come out wrapped.
		if (thrown[0] != null) {
			throw thrown[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public static void edt(Action action) throws Exception {
		edt(() -> {
			action.run();
			return null;
		});
	}

	/** The timeline of the pane at {@code index}. */
	public static JPanel timeline(SS3SignStreamApplication app, int index) throws Exception {
		return edt(() -> (JPanel) ((UtterancePane) app.getSignStreamSegmentPanel().getUtteranceView().getComponent(index)).getComponent(1));
	}

	public static void mouse(Component c, int id, int x, int y, int modifiers, int clicks, int button, long when) throws Exception {
		// dispatchEvent runs the component's listeners at once on the event thread, so the event
		// has been handled when this returns.
		edt(() -> c.dispatchEvent(new MouseEvent(c, id, when, modifiers, x, y, clicks, false, button)));
	}

	/** Presses at x1, drags to x2 and releases, with {@code modifiers} held. */
	public static void drag(Component c, int x1, int x2, int y, int modifiers) throws Exception {
		long now = System.currentTimeMillis();
		mouse(c, MouseEvent.MOUSE_PRESSED, x1, y, modifiers | InputEvent.BUTTON1_DOWN_MASK, 1, MouseEvent.BUTTON1, now);
		// A drag event carries no button and click count 0, and is stamped 10 ms after the press.
		mouse(c, MouseEvent.MOUSE_DRAGGED, x2, y, modifiers | InputEvent.BUTTON1_DOWN_MASK, 0, MouseEvent.NOBUTTON, now + 10);
		// The release drops BUTTON1_DOWN_MASK, since the button is no longer down.
		mouse(c, MouseEvent.MOUSE_RELEASED, x2, y, modifiers, 1, MouseEvent.BUTTON1, now + 20);
	}

	/** Presses and releases at x, {@code held} ms apart, then clicks {@code clicks} times. */
	public static void click(Component c, int x, int y, int modifiers, int clicks, long held) throws Exception {
		long now = System.currentTimeMillis();
		// The press and release are {@code held} ms apart; tests pass 400 for a hold. The click is
		// stamped at the release.
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, modifiers | InputEvent.BUTTON1_DOWN_MASK, clicks, MouseEvent.BUTTON1, now);
		mouse(c, MouseEvent.MOUSE_RELEASED, x, y, modifiers, clicks, MouseEvent.BUTTON1, now + held);
		mouse(c, MouseEvent.MOUSE_CLICKED, x, y, modifiers, clicks, MouseEvent.BUTTON1, now + held);
	}

	/** The first showing component of {@code type} in any window whose label or button text is {@code text} (any when null). */
	public static <T extends Component> T find(Class<T> type, String text) throws Exception {
		return edt(() -> {
			for (Window w : Window.getWindows()) {
				T found = w.isShowing() ? find(w, type, text) : null;
				if (found != null) {
					return found;
				}
			}
			return null;
		});
	}

	private static <T extends Component> T find(Component c, Class<T> type, String text) {
		String label = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText() : null;
		if (type.isInstance(c) && c.isShowing() && (text == null || text.equals(label))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Types {@code text} in the showing text popup and presses Enter (or Escape when {@code enter} is false). */
	public static void answer(String text, boolean enter) throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Popup && w.isShowing()) {
					// The text field is taken to be the first component of the popup's content
					// pane.
					JTextField field = (JTextField) ((Popup) w).getContentPane().getComponent(0);
					field.setText(text);
					int key = enter ? KeyEvent.VK_ENTER : KeyEvent.VK_ESCAPE;
					// Only a key release is sent, so this answers a popup only if it acts on
					// releases of Enter or Escape.
					field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
					return;
				}
			}
			throw new AssertionError("no text popup is showing");
		});
	}

	/** Runs {@code action} on the event thread and returns the message of the error dialog it shows, or null. */
	public static String error(Action action) throws Exception {
		String[] message = { null };
		boolean[] done = { false };
		// The action shows a modal dialog and blocks inside edt until that dialog closes, so the
		// dialog must be found and closed from another thread.
		Thread closer = new Thread(() -> {
			while (!done[0] && message[0] == null) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
						message[0] = String.valueOf(((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
						// The dialog is disposed on the event thread, where the modal dialog's own
						// event loop runs it.
						SwingUtilities.invokeLater(w::dispose);
					}
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon thread cannot keep the JVM alive if it never stops.
		closer.setDaemon(true);
		closer.start();
		edt(action);
		// The wait lets a dialog that shows up shortly after the action returns still be caught.
		Thread.sleep(100);
		done[0] = true;
		// The join ensures the closer has stopped writing before the message is read.
		closer.join();
		return message[0];
	}
}
