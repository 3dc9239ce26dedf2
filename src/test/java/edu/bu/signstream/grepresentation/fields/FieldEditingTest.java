/*
 * Edits the first pane's timeline the way a user does, with synthetic mouse events and answers to
 * the text popup. It draws, edits, gives values to, moves and deletes events, and checks the error
 * dialogs that refuse bad edits. The fields of the first shown segment are read by index: 0 hand,
 * 1 custom interval, 2 point and 3 free text, which are the rows hit at Gui's HAND, INTERVAL,
 * POINT and FREE_TEXT heights. Each test starts a fresh program and disposes it afterwards, so no
 * events carry over between tests. On this timeline x 350 ends up as 3500 ms, 10 ms per pixel.
 */
package edu.bu.signstream.grepresentation.fields;

import static edu.bu.signstream.Gui.ALT;
import static edu.bu.signstream.Gui.CTRL_ALT;
import static edu.bu.signstream.Gui.FREE_TEXT;
import static edu.bu.signstream.Gui.HAND;
import static edu.bu.signstream.Gui.INTERVAL;
import static edu.bu.signstream.Gui.POINT;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.bu.signstream.Gui;
import edu.bu.signstream.common.util.ErrorMessages;
import edu.bu.signstream.common.util.vo.ss3.codingScheme.SS3Field;
import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEvent;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsCollection;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsEntity;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualField;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;
import edu.bu.signstream.time.TimeRange;
import edu.bu.signstream.time.TimeUnit;
import edu.bu.signstream.ui.SS3SignStreamApplication;
import edu.bu.signstream.ui.panels.codingScheme.NewCSValuePanel;
import edu.bu.signstream.ui.popup.TextEntryPopupGenerator;

import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FieldEditingTest {

	private SS3SignStreamApplication app;
	private JPanel timeline;
	private List<Field> fields;

	@BeforeEach
	void start() throws Exception {
		app = Gui.start();
		timeline = Gui.timeline(app, 0);
		fields = ((PresentationField) app.getSignStreamSegmentPanel().getUtteranceView().getSegments().get(0)).getFields();
	}

	@AfterEach
	void close() throws Exception {
		Gui.close(app);
	}

	/**
	 * The first event of the entity at that index; for these fields it holds the event's text,
	 * times and ID.
	 */
	private ChainedEvent event(int field, int index) {
		return (ChainedEvent) fields.get(field).getEntities().get(index).getEvents().get(0);
	}

	private void draw(int x1, int x2, int y, String text) throws Exception {
		// An Alt drag draws a new event and opens the text popup, and Enter commits the text.
		Gui.drag(timeline, x1, x2, y, ALT);
		Gui.answer(text, true);
	}

	/**
	 * Two press/release/click sequences, with click counts 1 and then 2, so the second click reads
	 * as a double click.
	 */
	private void doubleClick(int x, int y) throws Exception {
		Gui.click(timeline, x, y, 0, 1, 0);
		Gui.click(timeline, x, y, 0, 2, 0);
	}

	private void addValueByHold(int x, String name, String label) throws Exception {
		// A plain click and then a click held 400 ms open the value menu. The new value panel is
		// reached by child index: 1 is the name field, 3 the label field and 4 the button that
		// submits.
		Gui.click(timeline, x, INTERVAL, 0, 1, 0);
		Gui.click(timeline, x, INTERVAL, 0, 1, 400);
		JLabel addNew = Gui.find(JLabel.class, "Add new value");
		Gui.mouse(addNew, MouseEvent.MOUSE_CLICKED, 1, 1, 0, 1, MouseEvent.BUTTON1, System.currentTimeMillis());
		NewCSValuePanel panel = Gui.find(NewCSValuePanel.class, null);
		Gui.edt(() -> {
			((JTextField) panel.getComponent(1)).setText(name);
			((JTextField) panel.getComponent(3)).setText(label);
		});
		Gui.edt(() -> ((JButton) panel.getComponent(4)).doClick());
	}

	@Test
	void customIntervalIsDrawnEditedGivenAValueAndDeleted() throws Exception {
		// Dragging 350 to 450 gives 3500 to 4500 ms. After drawing, the player sits at 6000, the
		// end of the last interval (x 600), and the title's "*" marks unsaved changes.
		draw(350, 450, INTERVAL, "first");
		draw(500, 600, INTERVAL, "second");
		assertEquals(2, fields.get(1).getEntities().size());
		assertEquals(3500, event(1, 0).getStartTimeInfo().ms());
		assertEquals(4500, event(1, 0).getEndTimeInfo().ms());
		assertEquals("first", event(1, 0).getText());
		assertEquals(6000, SS3Singleton.getMediaPlayer().position().ms());
		assertTrue(app.getTitle().endsWith("*"));

		// A double click inside the interval reopens the popup for that event, and the answer
		// replaces its text.
		doubleClick(400, INTERVAL);
		Gui.answer("first edited", true);
		assertEquals("first edited", event(1, 0).getText());

		// Adding a value puts it into the coding scheme's custom interval field, and the held
		// event takes that value's ID.
		addValueByHold(400, "raised brows", "br");
		SS3Field csField = app.getSignStreamSegmentPanel().getSS3Database().getSS3CodingScheme().getField(SS3Database.CUSTOM_INTERVAL_FIELD_ID);
		assertEquals("br", csField.getValuesAsList().get(0).getLabel());
		assertEquals(csField.getValuesAsList().get(0).getId(), event(1, 0).getID());

		// A long press on the second interval offers the existing "raised brows" value; picking it
		// gives both events the same ID.
		Gui.click(timeline, 550, INTERVAL, 0, 1, 0);
		Gui.click(timeline, 550, INTERVAL, 0, 1, 400);
		JLabel value = Gui.find(JLabel.class, "raised brows");
		Gui.mouse(value, MouseEvent.MOUSE_CLICKED, 1, 1, 0, 1, MouseEvent.BUTTON1, System.currentTimeMillis());
		assertEquals(event(1, 0).getID(), event(1, 1).getID());

		// A Ctrl+Alt click opens the context menu. Delete removes the clicked entity, and the
		// earlier one stays at index 0.
		Gui.click(timeline, 550, INTERVAL, CTRL_ALT, 1, 0);
		Gui.edt(() -> Gui.find(JMenuItem.class, "Delete").doClick());
		assertEquals(1, fields.get(1).getEntities().size());
		assertEquals("first edited", event(1, 0).getText());
	}

	@Test
	void intervalRulesRefuseOverlapsEdgesPastTheOtherEdgeAndBadText() throws Exception {
		draw(350, 450, INTERVAL, "first");
		draw(500, 600, INTERVAL, "second");
		// 400 to 480 would overlap the first interval (3500 to 4500), so the drag is refused and
		// nothing is added.
		assertEquals(ErrorMessages.CHAINS_CANNOT_OVERLAP, Gui.error(() -> Gui.drag(timeline, 400, 480, INTERVAL, ALT)));
		assertEquals(2, fields.get(1).getEntities().size());

		// Clicking selects the first interval. Hovering its right edge at 450 shows the resize
		// cursor, and dragging that edge to 470 moves the end to 4700.
		Gui.click(timeline, 400, INTERVAL, 0, 1, 0);
		Gui.mouse(timeline, MouseEvent.MOUSE_MOVED, 450, INTERVAL, 0, 0, 0, System.currentTimeMillis());
		assertEquals(Cursor.E_RESIZE_CURSOR, timeline.getCursor().getType());
		Gui.drag(timeline, 450, 470, INTERVAL, 0);
		assertEquals(4700, event(1, 0).getEndTimeInfo().ms());
		// Moving the end to 520 would pass the second interval's start at 5000, so the move is
		// refused and the end stays at 4700.
		assertEquals(ErrorMessages.CHAINS_CANNOT_OVERLAP, Gui.error(() -> Gui.drag(timeline, 470, 520, INTERVAL, 0)));
		assertEquals(4700, event(1, 0).getEndTimeInfo().ms());
		Gui.mouse(timeline, MouseEvent.MOUSE_MOVED, 350, INTERVAL, 0, 0, 0, System.currentTimeMillis());
		// Dragging the left edge from 350 to 480 would put the start after the 4700 end, so it is
		// refused and the start stays at 3500.
		assertEquals(ErrorMessages.START_AFTER_END, Gui.error(() -> Gui.drag(timeline, 350, 480, INTERVAL, 0)));
		assertEquals(3500, event(1, 0).getStartTimeInfo().ms());

		Gui.drag(timeline, 650, 700, INTERVAL, ALT);
		// A tilde is refused. Blank text and an Escape answer add nothing, so the count stays at
		// 2.
		assertEquals(ErrorMessages.VALUE_MUST_MATCH_CHARACTERS, Gui.error(() -> Gui.answer("bad~", true)));
		Gui.drag(timeline, 650, 700, INTERVAL, ALT);
		Gui.answer("  ", true);
		Gui.drag(timeline, 650, 700, INTERVAL, ALT);
		Gui.answer("dropped", false);
		assertEquals(2, fields.get(1).getEntities().size());

		// A bad label is refused and the coding scheme gets no value. The panel stays open until
		// Cancel closes it.
		assertEquals(ErrorMessages.VALUE_MUST_MATCH_CHARACTERS, Gui.error(() -> addValueByHold(400, "bad", "br~")));
		assertTrue(app.getSignStreamSegmentPanel().getSS3Database().getSS3CodingScheme().getField(SS3Database.CUSTOM_INTERVAL_FIELD_ID).getValues().isEmpty());
		Gui.edt(() -> Gui.find(JButton.class, "Cancel").doClick());
		assertNull(Gui.find(NewCSValuePanel.class, null));
	}

	@Test
	void theTextPopupAnswersEnterEscapeOrBadTextOnlyOnce() throws Exception {
		// calls[0] counts the accept callback and calls[1] the cancel callback of a popup opened
		// directly.
		int[] calls = new int[2];
		for (String answer : new String[] { "value", "escape", "bad~" }) {
			Gui.edt(() -> TextEntryPopupGenerator.getInstance("", timeline, new Point(10, 10), text -> calls[0]++, () -> calls[1]++));
			// Waits up to 2 s (100 times 20 ms) for the popup's text field to take focus before
			// answering.
			for (int i = 0; i < 100 && !(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() instanceof JTextField); i++) {
				Thread.sleep(20);
			}
			Gui.error(() -> Gui.answer(answer, !answer.equals("escape")));
			// The pause and the empty event-thread call let queued events finish before the next
			// round.
			Thread.sleep(200);
			Gui.edt(() -> {});
		}
		// "value" accepts once. "escape" cancels once, and "bad~" shows an error and then ends in
		// the cancel callback. Each answer fires exactly one callback.
		assertArrayEquals(new int[] { 1, 2 }, calls);
	}

	@Test
	void customPointIsAddedEditedAndMovedAsOne() throws Exception {
		// An Alt click at x 500 adds a point at 5000 ms.
		Gui.click(timeline, 500, POINT, ALT, 1, 0);
		Gui.answer("pt", true);
		doubleClick(500, POINT);
		Gui.answer("pt 2", true);
		assertEquals("pt 2", event(2, 0).getText());
		Gui.mouse(timeline, MouseEvent.MOUSE_MOVED, 502, POINT, 0, 0, 0, System.currentTimeMillis());
		// A press 2 px from the point grabs it. Dragging to 530 moves start and end together to
		// 5300.
		Gui.drag(timeline, 502, 530, POINT, 0);
		assertEquals(5300, event(2, 0).getStartTimeInfo().ms());
		assertEquals(5300, event(2, 0).getEndTimeInfo().ms());
	}

	@Test
	void freeTextIsDrawnAndEdited() throws Exception {
		// Drawn right to left, the free text still gets the smaller time (320, so 3200) as its
		// start.
		draw(420, 320, FREE_TEXT, "note");
		assertEquals(3200, event(3, 0).getStartTimeInfo().ms());
		assertEquals(4200, event(3, 0).getEndTimeInfo().ms());
		doubleClick(350, FREE_TEXT);
		Gui.answer("note 2", true);
		assertEquals("note 2", event(3, 0).getText());
	}

	@Test
	void handFieldSelectsTheClickedEntryAndClearsItWhenAnotherIsSelected() throws Exception {
		NonManualField hand = (NonManualField) fields.get(0);
		ChainedEvent entry = new ChainedEvent(app.getSignStreamSegmentPanel());
		entry.setStartTimeInfo(TimeRange.ABSOLUTE.time(2000, TimeUnit.MILLISECOND));
		entry.setEndTimeInfo(TimeRange.ABSOLUTE.time(3000, TimeUnit.MILLISECOND));
		ChainedEventsCollection collection = new ChainedEventsCollection();
		collection.setValueEvent(entry);
		Gui.edt(() -> hand.getWrapper().addEventsEntity(new ChainedEventsEntity(collection, app.getSignStreamSegmentPanel(), hand)));
		Gui.click(timeline, 250, HAND, 0, 1, 0);
		MediaToolBar toolBar = SS3Singleton.getMediaToolBar();
		assertSame(entry, toolBar.selectedEvent());
		assertSame(hand, toolBar.selectedField());
		assertSame(entry, hand.getSelectedEvent());
		draw(350, 450, INTERVAL, "other");
		assertNull(hand.getSelectedEvent());
		assertTrue(!entry.isSelected());
	}
}
