package edu.bu.signstream.ui.popup;

import edu.bu.signstream.common.util.ErrorMessages;
import edu.bu.signstream.common.util.UIPalette;
import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;

import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.function.Consumer;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * A simple text field popup to get input from a user.
 */
class TextEntryPopup extends Popup {
  /** Whether enter, escape or a focus loss has already called `onEnter` or `onCancel` */
  private boolean answered = false;

  /**
   * Init a new text entry popup.
   *
   * @param old The previous value to show in the text field
   * @param onEnter Fn to call on enter key with the entered string (if valid)
   * @param onCancel Fn to call on escape key, empty or invalid entry
   */
  public TextEntryPopup(String old, Consumer<String> onEnter, Runnable onCancel) {
    setUndecorated(true);

    JTextField label = new JTextField(old);
    label.setPreferredSize(new Dimension(250, 17));
    label.setBackground(UIPalette.getBackground());
    add(label);

    label.addKeyListener(
        new KeyAdapter() {
          @Override
          public void keyReleased(KeyEvent e) {
            int key = e.getKeyCode();
            if (key == KeyEvent.VK_ESCAPE) {
              // Set before the callbacks so the focus loss caused by hiding the popup does not
              // call `onCancel` a second time.
              answered = true;
              onCancel.run();
              TextEntryPopupGenerator.deleteInstance();
            }

            if (key == KeyEvent.VK_ENTER) {
              eval(label, onEnter, onCancel);
            }
          }
        });

    label.addFocusListener(
        new FocusAdapter() {
          @Override
          public void focusLost(FocusEvent e) {
            // If focus lost while still visible and unanswered, evaluate the current text
            if (isVisible() && !answered) {
              eval(label, onEnter, onCancel);
            } else if (!answered) {
              // Hidden without an answer, so the entry is treated as cancelled rather than
              // committed.
              onCancel.run();
            }

            TextEntryPopupGenerator.deleteInstance();
          }
        });

    pack();
    // Deferred because the constructor runs before `display` shows the popup, so the request is
    // made once the popup is on screen.
    SwingUtilities.invokeLater(label::requestFocus);
  }

  /**
   * Check if a string is valid and call either `onEnter` or `onCancel`.
   */
  private void eval(JTextField label, Consumer<String> onEnter, Runnable onCancel) {
    // Set first so a focus loss caused by the error message or by hiding the popup cannot evaluate
    // the text again.
    answered = true;
    String text = label.getText().trim();

    if (text.isEmpty()) {
      onCancel.run();
    } else {
      // Only trimmed, non-empty text that matches the label pattern reaches `onEnter`.
      boolean matches = text.matches(Util.LABEL_REGEX_PATTERN);
      if (!matches) {
        SS3Singleton.getErrorMessages().showErrorMessage(ErrorMessages.VALUE_MUST_MATCH_CHARACTERS);
        onCancel.run();
        TextEntryPopupGenerator.deleteInstance();
        return;
      } else {
        onEnter.accept(text);
      }
    }

    TextEntryPopupGenerator.deleteInstance();
  }
}
