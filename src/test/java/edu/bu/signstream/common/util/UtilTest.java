/*
 * Tests Util's static helpers. The first test starts the whole program and checks how the current
 * range and step follow the video range, a selected event, an explicit selected range and the unit
 * step. The other tests call pure helpers directly: unit step cycling, sign bank label matching,
 * file name splitting, colour hex strings, relative paths, label trimming and fitting, and Version
 * ordering. The selected range and unit step are static state, so each test that changes them puts
 * them back in a finally block; otherwise later tests would see the wrong step.
 */
package edu.bu.signstream.common.util;

import static edu.bu.signstream.time.TimeUnit.MILLISECOND;
import static org.junit.jupiter.api.Assertions.*;

import edu.bu.signstream.Gui;
import edu.bu.signstream.common.files.SSResources;
import edu.bu.signstream.common.util.Util.UnitStep;
import edu.bu.signstream.common.util.vo.ss3.codingScheme.SS3FieldValue;
import edu.bu.signstream.grepresentation.fields.nonManualField.*;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.time.Duration;
import edu.bu.signstream.time.TimeRange;
import edu.bu.signstream.ui.SS3SignStreamApplication;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilTest {

	@Test
	void currentRangeAndStepFollowTheSelectionInTheStartedProgram() throws Exception {
		// Gui.start copies info.txt into the working directory and runs main, so the program's
		// paths are resolved against user.dir.
		SS3SignStreamApplication app = Gui.start();
		// Closing in finally disposes the window even when an assertion fails, so the next test
		// starts with no leftover window.
		try {
			Gui.edt(() -> {
				// The sign bank folder is the working directory plus "/signbank", normalized to an
				// absolute path.
				assertEquals(Path.of(System.getProperty("user.dir")).toAbsolutePath().normalize() + "/signbank", SSResources.signbankPath);
				TimeRange video = SS3Singleton.getVideoTimeRange();
				assertEquals(new TimeRange(1000, 6000, 10, MILLISECOND), video);
				// With nothing selected, the current range is the video range object itself, and
				// the step is that range's 10 ms.
				assertSame(video, Util.getCurrentRange());
				assertEquals(new Duration(10, MILLISECOND), Util.getStep());

				SignStreamSegmentPanel panel = app.getSignStreamSegmentPanel();
				// The fourth field of the first shown segment is used as the field that owns the
				// selected event.
				NonManualField field = (NonManualField) ((PresentationField) panel.getUtteranceView().getSegments().get(0)).getFields().get(3);
				// The event's times are made in this range, so after selection the step range is
				// this object (step 50), while the current range becomes the field wrapper's
				// range.
				TimeRange own = new TimeRange(2000, 3000, 50, MILLISECOND);
				ChainedEvent event = new ChainedEvent(panel);
				event.setStartTimeInfo(own.time(2000, MILLISECOND));
				event.setEndTimeInfo(own.time(2500, MILLISECOND));
				ChainedEventsCollection collection = new ChainedEventsCollection();
				collection.setValueEvent(event);
				SS3Singleton.getMediaToolBar().selectEvent(event, new ChainedEventsEntity(collection, panel, field), field);
				assertSame(field.getWrapper().timeRange(), Util.getCurrentRange());
				assertSame(own, Util.getStepRange());

				TimeRange selected = new TimeRange(1500, 2500, 100, MILLISECOND);
				// An explicit selected range wins over both the event and the video: the current
				// range is it, and the step is its 100 ms.
				Util.setSelectedRange(selected);
				try {
					assertSame(selected, Util.getCurrentRange());
					assertEquals(new Duration(100, MILLISECOND), Util.getStep());
					// A unit step other than DEFAULT replaces the range step. The step becomes
					// 1000 ms, and getStepInRange(own) also gives 1000 instead of own's 50.
					Util.setUnitStep(UnitStep.ONE_THOUSAND);
					assertEquals(new Duration(1000, MILLISECOND), Util.getStep());
					assertEquals(new Duration(1000, MILLISECOND), Util.getStepInRange(own));
				} finally {
					// Resetting the static selection and unit step keeps later tests on the video
					// range and the DEFAULT step.
					Util.setSelectedRange(null);
					Util.setUnitStep(UnitStep.DEFAULT);
				}
				SS3Singleton.getMediaToolBar().deselect();
				// After deselect the step range falls back to the video range.
				assertSame(video, Util.getStepRange());
			});
		} finally {
			Gui.close(app);
		}
	}

	@Test
	void unitStepsCycleBothWaysAndWrapAround() {
		// DEFAULT is the first constant, so nextUnitStep run values().length times visits every
		// constant in declaration order and wraps back to DEFAULT. prevUnitStep from DEFAULT wraps
		// to the last constant, ONE_HUNDRED_MILLION, and then to TEN_MILLION.
		try {
			Util.setUnitStep(UnitStep.DEFAULT);
			List<UnitStep> seen = new ArrayList<>();
			for (int i = 0; i < UnitStep.values().length; i++) {
				seen.add(Util.getUnitStep());
				Util.nextUnitStep();
			}
			assertEquals(List.of(UnitStep.values()), seen);
			assertEquals(UnitStep.DEFAULT, Util.getUnitStep());
			Util.prevUnitStep();
			assertEquals(UnitStep.ONE_HUNDRED_MILLION, Util.getUnitStep());
			Util.prevUnitStep();
			assertEquals(UnitStep.TEN_MILLION, Util.getUnitStep());
		} finally {
			Util.setUnitStep(UnitStep.DEFAULT);
		}
	}

	@Test
	void matchSignBankTriesExactThenSlashedLabelsWithoutTheBigPrefix() {
		// The third constructor argument is the label that matching reads: "", "5/5-C" and "B".
		SS3FieldValue empty = new SS3FieldValue("0", "none", ""), five = new SS3FieldValue("1", "five", "5/5-C"), b = new SS3FieldValue("2", "B", "B");
		ArrayList<SS3FieldValue> values = new ArrayList<>(List.of(empty, five, b));
		assertSame(b, Util.matchSignBank(values, "B"));
		// A "big-" prefix on the text is dropped, so "big-B" finds B. A slashed label matches one
		// of its whole parts, so "5-C" finds "5/5-C". The text's own parts are tried too, so "A/B"
		// finds B.
		assertSame(b, Util.matchSignBank(values, "big-B"));
		assertSame(five, Util.matchSignBank(values, "5-C"));
		assertSame(b, Util.matchSignBank(values, "A/B"));
		// The list lookup gives null for "A" even though the two-string form accepts any text
		// against an empty label.
		assertNull(Util.matchSignBank(values, "A"));
		assertTrue(Util.matchSignBank("", "A"));
		assertTrue(Util.matchSignBank("5/5-C", "5"));
		assertTrue(Util.matchSignBank("5/5-C", "5/5-C"));
		// Parts split only at the slash: "5" matches "5/5-C", but "C" does not.
		assertFalse(Util.matchSignBank("5/5-C", "C"));
		assertFalse(Util.matchSignBank("B", "A"));
	}

	@Test
	void fileNamesSplitIntoBaseNameAndLowerCaseExtension() {
		// The base name keeps inner dots, and the extension is what follows the last dot,
		// lower-cased.
		assertEquals("clip.v2", Util.getNameNoExtension("/data/films/clip.v2.MOV"));
		assertEquals("mov", Util.getExtension("/data/films/clip.v2.MOV"));
		// A dot in a directory name ("v.1") is not an extension, and neither is a leading dot
		// (".hidden").
		assertNull(Util.getExtension("/data/v.1/README"));
		assertNull(Util.getExtension("/data/.hidden"));
		assertEquals("README", Util.getNameNoExtension("/data/v.1/README"));
		// txt and mov count as binary files; xml does not.
		assertTrue(Util.isBinaryFile("clip.mov") && Util.isBinaryFile("notes.txt"));
		assertFalse(Util.isBinaryFile("bank.xml"));
	}

	@Test
	void coloursRoundTripThroughSixHexDigitsAndBadStringsGiveBlack() {
		Color c = new Color(10, 200, 255);
		// Each channel is written as two lower-case hex digits, zero-padded: 10, 200, 255 give 0a,
		// c8, ff.
		assertEquals("0ac8ff", Util.color2HexString(c));
		assertEquals(c, Util.hexString2Color("0ac8ff"));
		// Five digits or non-hex characters fall back to black instead of throwing.
		assertEquals(Color.BLACK, Util.hexString2Color("0ac8f"));
		assertEquals(Color.BLACK, Util.hexString2Color("zzc8ff"));
	}

	@Test
	void relativizePathGoesDownUpToASiblingOrGivesDot(@TempDir Path dir) {
		File a = dir.resolve("a").toFile(), b = dir.resolve("b").toFile();
		assertTrue(a.mkdir() && b.mkdir());
		assertEquals("a", Util.relativizePath(dir.toFile(), a));
		assertEquals("../b", Util.relativizePath(a, b));
		// The path is normalized first, so b/../a is the same folder as a and gives ".".
		assertEquals(".", Util.relativizePath(a, new File(b, "../a")));
	}

	@Test
	void labelsLoseMarkersAndAreCutToFitAWidth() {
		// Only leading and trailing asterisks and plus signs are removed; inner ones stay.
		assertEquals("a+b*c", Util.trimAsterisksAndPlusSigns("*+a+b*c+*"));
		// The font metrics come from an off-screen image, so the widths do not need a shown
		// window.
		FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		String label = "  A-VERY-LONG-GLOSS ";
		// The label is trimmed of spaces and then cut to the longest prefix that fits the width. A
		// zero width still keeps one character ("A").
		assertEquals("A-VERY-LONG", Util.getAdjustedLabel(label, fm, fm.stringWidth("A-VERY-LONG")));
		assertEquals("A-VERY-LONG-GLOSS", Util.getAdjustedLabel(label, fm, 1000));
		assertEquals("A", Util.getAdjustedLabel(label, fm, 0));
		int two = fm.stringWidth("AB");
		assertEquals(List.of("AB", "C"), Util.getAdjustedLabels("ABC", fm, two));
		// Lines break at spaces first, and a word wider than the width is cut: "AB CDE" at the
		// width of "AB" gives AB, CD, E.
		assertEquals(List.of("AB", "CD", "E"), Util.getAdjustedLabels("AB CDE", fm, two));
	}

	@Test
	void versionsOrderByMajorMinorBugAndCompatibilityIgnoresTheBug() {
		Version v = new Version("1.2.3");
		assertEquals(0, v.compareTo(new Version("1.2.3")));
		// Missing parts count as 0, so "1.2" equals "1.2.0" and "2" is above 1.2.3.
		assertEquals(0, new Version("1.2").compareTo(new Version("1.2.0")));
		assertTrue(v.lessThanStrict(new Version("1.2.4")));
		assertTrue(v.greaterThanStrict(new Version("1.1.9")));
		assertTrue(new Version("2").greaterThanStrict(v));
		// The compatible comparisons ignore the bug number: 1.2.3 is neither above 1.2.0 nor below
		// 1.2.9, but a different minor or major version counts.
		assertFalse(v.greaterThanCompatible(new Version("1.2.0")));
		assertFalse(v.lessThanCompatible(new Version("1.2.9")));
		assertTrue(v.greaterThanCompatible(new Version("1.1.9")));
		assertTrue(v.lessThanCompatible(new Version("2.0")));
	}
}
