/*
 * Tests the media tool bar's first button, which locks a selected gloss's hand entry and handshape
 * to the gloss. A first press stretches both to the span from the start of the first hold to the
 * end of the last hold and marks all three entities locked; a second press clears the locks. Setup
 * builds the entities directly with absolute-range times, adds the hand entry to the first pane's
 * hand field, and selects the gloss value on the event thread before each test.
 */
package edu.bu.signstream.grepresentation.fields.nonManualField.mouseDelegateListeners;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.bu.signstream.Gui;
import edu.bu.signstream.common.util.ErrorMessages;
import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.glossField.GlossChainedEventsEntity;
import edu.bu.signstream.grepresentation.fields.handShapeField.HandShapeEntity;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEvent;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsCollection;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsEntity;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualField;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.time.TimeRange;
import edu.bu.signstream.time.TimeUnit;
import edu.bu.signstream.ui.SS3SignStreamApplication;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LockUnlockGlossPhonAlignmentsListenerTest {

	private SS3SignStreamApplication app;
	private SignStreamSegmentPanel panel;
	private NonManualField hand;
	private ChainedEventsEntity handEntry;
	private HandShapeEntity handShape;
	private GlossChainedEventsEntity gloss;

	/**
	 * ABSOLUTE has step 1, so the event's milliseconds are exactly start and end.
	 */
	private ChainedEvent event(long start, long end) {
		ChainedEvent event = new ChainedEvent(panel);
		event.setStartTimeInfo(TimeRange.ABSOLUTE.time(start, TimeUnit.MILLISECOND));
		event.setEndTimeInfo(TimeRange.ABSOLUTE.time(end, TimeUnit.MILLISECOND));
		return event;
	}

	private ChainedEventsCollection collection(ChainedEvent value) {
		ChainedEventsCollection collection = new ChainedEventsCollection();
		collection.setValueEvent(value);
		return collection;
	}

	/** A gloss 2000-3000 ms with holds from 1800 to 3200, its hand entry 2000-2500 in the first pane and a handshape 2100-2400. */
	@BeforeEach
	void start() throws Exception {
		app = Gui.start();
		panel = app.getSignStreamSegmentPanel();
		hand = (NonManualField) ((PresentationField) panel.getUtteranceView().getSegments().get(0)).getFields().get(0);
		handEntry = new ChainedEventsEntity(collection(event(2000, 2500)), panel, hand);
		// A handshape is a start event and an end event; its span reads the start of the first and
		// the end of the second.
		handShape = new HandShapeEntity(event(2100, 2200), event(2300, 2400));
		ChainedEvent glossValue = event(2000, 3000);
		// The two holds come before the value (1800 to 2000) and after it (3000 to 3200). The hand
		// entry and handshape passed in are what the lock stretches.
		gloss = new GlossChainedEventsEntity(collection(glossValue), panel, null, event(1800, 2000), event(3000, 3200), handEntry, handShape);
		Gui.edt(() -> {
			hand.getWrapper().addEventsEntity(handEntry);
			// Selecting the gloss value tells the tool bar which gloss the lock button works on.
			SS3Singleton.getMediaToolBar().selectEvent(glossValue, gloss, null);
		});
	}

	@AfterEach
	void close() throws Exception {
		Gui.close(app);
	}

	private void pressLockButton() throws Exception {
		// The lock button is the tool bar's first child, and doClick runs its action on the event
		// thread.
		Gui.edt(() -> ((JButton) SS3Singleton.getMediaToolBar().getComponent(0)).doClick());
	}

	/**
	 * Formats a span as "start-end" in milliseconds, taking the start of one event and the end of
	 * another.
	 */
	private String span(Event start, Event end) {
		return start.getStartTimeInfo().ms() + "-" + end.getEndTimeInfo().ms();
	}

	@Test
	void lockStretchesTheHandAndHandshapeToTheGlossWithItsHoldsAndUnlockClearsTheLocks() throws Exception {
		pressLockButton();
		// Both are stretched from 1800 (the first hold's start) to 3200 (the last hold's end), not
		// just to the gloss's 2000 to 3000.
		assertEquals("1800-3200", span(handEntry.getValue(), handEntry.getValue()));
		assertEquals("1800-3200", span(handShape.getEvents().get(0), handShape.getEvents().get(1)));
		assertTrue(gloss.isLockedGlossPhonAlignments() && handEntry.isLockedGlossPhonAlignments() && handShape.isLockedGlossPhonAlignments());
		// The second press on the same button undoes the lock, clearing the flag on all three
		// entities.
		pressLockButton();
		assertFalse(gloss.isLockedGlossPhonAlignments() || handEntry.isLockedGlossPhonAlignments() || handShape.isLockedGlossPhonAlignments());
	}

	@Test
	void lockIsRefusedWhenANeighbourOfTheHandEntryIsInTheWay() throws Exception {
		// A neighbour from 1500 to 1900 sits where the hand entry would have to grow, to 1800. The
		// lock is refused and nothing is stretched or flagged, so the check runs before any
		// change.
		Gui.edt(() -> hand.getWrapper().addEventsEntity(new ChainedEventsEntity(collection(event(1500, 1900)), panel, hand)));
		assertEquals(ErrorMessages.CANT_LOCK_GLOSSES, Gui.error(this::pressLockButton));
		assertEquals("2000-2500", span(handEntry.getValue(), handEntry.getValue()));
		assertEquals("2100-2400", span(handShape.getEvents().get(0), handShape.getEvents().get(1)));
		assertFalse(gloss.isLockedGlossPhonAlignments());
	}
}
