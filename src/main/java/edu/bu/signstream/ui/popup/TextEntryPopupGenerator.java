package edu.bu.signstream.ui.popup;

import java.awt.Point;
import java.util.function.Consumer;

import javax.swing.JPanel;

/**
 * A singleton popup to get a string input from a user.
 * Only one popup exists at a time, so multiple popups cannot stack up.
 */
public class TextEntryPopupGenerator {
  /** The singleton instance of this popup */
  private static TextEntryPopup popupInstance = null;

  /**
   * Lazily create a new popup for the given values.
   * displays if one doesn't already exist.
   *
   * @param old The previous value to show in the text field
   * @param panel The panel to display the popup on
   * @param loc The (x, y) coord to place the popup at
   * @param onEnter Fn to call on enter key with the entered string (if valid)
   * @param onCancel Fn to call on escape key, empty or invalid entry
   */
  public static void getInstance(
      String old,
      JPanel panel,
      Point loc,
      Consumer<String> onEnter,
      Runnable onCancel) {
    // While a popup is open, further calls are ignored: their values are dropped and their
    // callbacks are never called.
    if (popupInstance == null) {
      popupInstance = new TextEntryPopup(old, onEnter, onCancel);
      popupInstance.display(panel, loc);
    }
  }

  /**
   * Delete this singleton instance so a new one can be created.
   */
  public static void deleteInstance() {
    if (popupInstance != null) {
      // Hiding the popup can cause a focus loss that calls back into this method. The null check
      // makes such repeated calls harmless.
      popupInstance.setVisible(false);
    }
    popupInstance = null;
  }
}
