package edu.bu.signstream.common.util.signbank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.bu.signstream.Gui;
import edu.bu.signstream.grepresentation.view.signbank.SignBankCollection;
import edu.bu.signstream.grepresentation.view.signbank.SignBankOccurrence;
import edu.bu.signstream.ui.SS3SignStreamApplication;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SignBankParserTest {

	/**
	 * This is relative to the working directory, the same folder the program takes as its sign
	 * bank path.
	 */
	private static final Path DIR = Path.of("signbank");
	private static final String LOCAL = "localSignBank.xml", GLOBAL = "globalSignBank.xml";
	/**
	 * v[i] fills TAGS[i]. The first six values are the four handshapes, SIGN_TYPE and TWO_HANDED;
	 * the padding in occ then gives PARTICIPANT "ann" and F to the six flags.
	 */
	private static final String[] TAGS = { "D_START_HS", "ND_START_HS", "D_END_HS", "ND_END_HS", "SIGN_TYPE", "TWO_HANDED",
		"PARTICIPANT", "PASSIVE_BASE_ARM", "MARKED_HANDS", "LEFT_RIGHT_HS", "START_END_HS", "START_END_LEFT_HS", "START_END_RIGHT_HS" };

	/** One occurrence: {@code values} gives the four handshapes ("-" for none), the sign type and TWO_HANDED. */
	private static String occ(String id, String values) {
		// {@code values} must hold exactly six words. For example, "B - B - LEXICAL F" plus the
		// padding gives the 13 values for the 13 tags.
		String[] v = (values + " ann F F F F F F").split(" ");
		StringBuilder s = new StringBuilder("<OCCURRENCE ID='" + id + "'><IMAGES/><VIDEOS/>");
		for (int i = 0; i < TAGS.length; i++) {
			s.append('<').append(TAGS[i]).append('>').append(v[i].equals("-") ? "" : v[i]).append("</").append(TAGS[i]).append('>');
		}
		return s + "</OCCURRENCE>";
	}

	/** A main gloss with one variant (id {@code id + "v"}) holding {@code occurrences}. */
	private static String gloss(String id, String label, String variant, String... occurrences) {
		return "<MAIN_GLOSS ID='" + id + "' DEFAULT_VARIANT_ID='" + id + "v'><LABEL>" + label + "</LABEL><VARIANTS><VARIANT ID='" + id
			+ "v' DEFAULT_OCCURRENCE_ID='' OCCURRENCE_COUNT='1'><LABEL>" + variant + "</LABEL><OCCURRENCES>" + String.join("", occurrences)
			+ "</OCCURRENCES></VARIANT></VARIANTS></MAIN_GLOSS>";
	}

	private static void bank(String file, String version, String author, String... glosses) throws Exception {
		// The author also prefixes the dates and the redirect, so the test can tell which
		// attribute landed in which field.
		Files.writeString(DIR.resolve(file), "<SIGNBANK SCHEMA_VERSION='" + version + "' AUTHOR='" + author + "' DATE_CREATED='" + author
			+ "-created' DATE_MODIFIED='" + author + "-modified' REDIRECT='http://example.org/" + author + "'><MAIN_GLOSSES>"
			+ String.join("", glosses) + "</MAIN_GLOSSES></SIGNBANK>");
	}

	private static void priorities(String... files) throws Exception {
		// The files are listed in the given order; the join turns two names into two FILE
		// elements.
		Files.writeString(DIR.resolve("priorityList.xml"), "<PRIORITY_FILES><FILE NAME='" + String.join("'/><FILE NAME='", files) + "'/></PRIORITY_FILES>");
	}

	@BeforeEach
	void writeSignBank() throws Exception {
		Files.copy(Path.of(System.getProperty("basedir", "../.."), "info.txt"), Path.of("info.txt"), StandardCopyOption.REPLACE_EXISTING);
		Files.createDirectories(DIR);
		// o2 is COMPOUND and o4 FINGERSPELLED; the start test expects both to be left out.
		bank(LOCAL, "1.2.0", "ann", gloss("g1", "BOOK", "BOOK", occ("o1", "B - B - LEXICAL F"), occ("o2", "B - B - COMPOUND F")),
			gloss("g2", "HOUSE", "HOUSE-ROOF", occ("o3", "B B 5 5 LEXICAL T")),
			gloss("g3", "JOHN", "J-O-H-N", occ("o4", "J - J - FINGERSPELLED F")));
		// 1.2.9 is compatible with the maximum 1.2.0: only major and minor count.
		bank(GLOBAL, "1.2.9", "bob", gloss("g4", "BOOKCASE", "SHELF", occ("o5", "C C C C LEXICAL T")),
			gloss("g5", "CAT", "CAT", occ("o6", "F - F - LEXICAL F")), gloss("g1", "BOOK", "BOOK", occ("o7", "B - B - LEXICAL F")));
		// The files at 0.9.0 and 2.0.0 fall outside the accepted versions and should each raise
		// one warning.
		bank("oldSignBank.xml", "0.9.0", "old", gloss("g8", "DOG", "DOG", occ("o8", "D - D - LEXICAL F")));
		bank("newSignBank.xml", "2.0.0", "new", gloss("g9", "FROG", "FROG", occ("o9", "F - F - LEXICAL F")));
		priorities(LOCAL, GLOBAL, "oldSignBank.xml", "newSignBank.xml");
	}

	@AfterEach
	void deleteSignBank() throws Exception {
		try (Stream<Path> paths = Files.walk(DIR)) {
			// Reverse order deletes files before their folders, since a folder that still holds
			// files cannot be deleted.
			paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
	}

	private static SignBankCollection parse() {
		return new SignBankParser().parseSignBank(null, false);
	}

	/** The ids lookup finds; handshapes (as lookup orders them) are searched when given. */
	private static Set<String> look(SignBankCollection c, String text, boolean exact, boolean one, boolean two, String... hs) {
		// The list is padded to four with nulls, and handshape search is on only when some
		// handshape is given.
		String[] h = Arrays.copyOf(hs, 4);
		return c.lookup(text, exact, hs.length > 0, one, two, h[0], h[1], h[2], h[3]).stream().map(SignBankOccurrence::getOccurrenceID).collect(Collectors.toSet());
	}

	private static Set<String> names(List<SignBankResource> resources) {
		return resources.stream().map(SignBankResource::getSignBankFileName).collect(Collectors.toSet());
	}

	private static void walk(Component c, StringBuilder text, JButton[] ok) {
		if (c instanceof JLabel) {
			text.append(((JLabel) c).getText()).append('\n');
		} else if (c instanceof JButton && "OK".equals(((JButton) c).getText())) {
			ok[0] = (JButton) c;
		}
		for (Component child : ((Container) c).getComponents()) {
			walk(child, text, ok);
		}
	}

	@Test
	void startLoadsTheUsableFilesAndWarnsOfTheOthers() throws Exception {
		List<String> warnings = new CopyOnWriteArrayList<>();
		AtomicBoolean done = new AtomicBoolean();
		// Warnings show as modal dialogs while the program starts, so this thread must already be
		// running to press OK, or Gui.start would block.
		Thread answerer = new Thread(() -> {
			while (!done.get()) {
				try {
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows()) {
							if (w instanceof JDialog && w.isShowing() && "Warning message".equals(((JDialog) w).getTitle())) {
								StringBuilder text = new StringBuilder();
								JButton[] ok = { null };
								walk(w, text, ok);
								warnings.add(text.toString());
								ok[0].doClick();
							}
						}
					});
					Thread.sleep(50);
				} catch (Exception e) {
					return;
				}
			}
		});
		answerer.setDaemon(true);
		answerer.start();
		SS3SignStreamApplication app = Gui.start();
		try {
			SignBankCollection c = null;
			// Parsing may finish after start returns; this polls up to 200 times at 50 ms, about
			// 10 seconds.
			for (int i = 0; i < 200 && c == null; i++) {
				c = Gui.edt(() -> app.getSignBankCollection());
				Thread.sleep(c == null ? 50 : 0);
			}
			assertNotNull(c, "the start never finished parsing the sign bank");
			// Only the too old and too new files warn; the local 1.2.0 and global 1.2.9 files
			// load.
			assertEquals(2, warnings.size(), warnings.toString());
			String text = String.join("", warnings);
			assertTrue(text.contains("the newSignBank.xml is too new") && text.contains("the oldSignBank.xml is too old"), text);

			// The keys are main gloss labels. BOOK, found in both files, is one key, and DOG and
			// FROG are absent.
			assertEquals(Set.of("BOOK", "HOUSE", "JOHN", "BOOKCASE", "CAT"), c.getMainGlossesList().keySet());
			assertNotNull(c.getOccurrenceWithID("g1", "g1v", "o1"));
			assertNull(c.getOccurrenceWithID("g1", "g1v", "o2"), "a compound occurrence is left out");
			assertTrue(c.contains("J-O-H-N").getOccurrencesList().isEmpty(), "a fingerspelled occurrence is left out");

			SignBankResourceCollection resources = c.getSignBankResourceCollection();
			assertEquals(Set.of(LOCAL, GLOBAL), names(resources.getResourcesList()));
			SignBankResource local = resources.getResourceByFileName(LOCAL);
			assertEquals("ann ann-created ann-modified http://example.org/ann",
				String.join(" ", local.getSignBankAuthor(), local.getDateCreated(), local.getDateModified(), local.getRedirect()));
			assertEquals("bob", resources.getResourceByFileName(GLOBAL).getSignBankAuthor());
			assertTrue(c.canSearchSignBank());
			assertTrue(c.canAddToSignBank());
			// Both files with GLOBAL in their names come out as non-editable here, and the next
			// test relies on that.
			assertEquals(Set.of(GLOBAL), names(resources.getNonEditableResourcesList()));
			assertEquals(Set.of(LOCAL), names(resources.getEditableResourcesList()));
		} finally {
			done.set(true);
			Gui.close(app);
		}
	}

	@Test
	void withOnlyGlobalFilesTheSignBankIsSearchableButNotEditable() throws Exception {
		bank("moreGLOBALsigns.xml", "1.0", "eve", gloss("g10", "EGG", "EGG", occ("o10", "E - E - LEXICAL F")));
		priorities(GLOBAL, "moreGLOBALsigns.xml");
		SignBankCollection c = parse();
		assertTrue(c.canSearchSignBank());
		// With no editable file, nothing can be added.
		assertFalse(c.canAddToSignBank());
		assertTrue(c.getSignBankResourceCollection().getEditableResourcesList().isEmpty());
		assertEquals(2, c.getSignBankResourceCollection().getNonEditableResourcesList().size());
	}

	@Test
	void aMissingOrRootlessPriorityListGivesAnEmptySignBank() throws Exception {
		Files.delete(DIR.resolve("priorityList.xml"));
		SignBankCollection c = parse();
		assertTrue(c.getMainGlossesList().isEmpty());
		assertFalse(c.canSearchSignBank());
		// A list whose root is not PRIORITY_FILES is read as holding no files.
		Files.writeString(DIR.resolve("priorityList.xml"), "<FILES><FILE NAME='" + LOCAL + "'/></FILES>");
		c = parse();
		assertTrue(c.getMainGlossesList().isEmpty());
		assertTrue(c.getSignBankResourceCollection().getResourcesList().isEmpty());
	}

	@Test
	void anOccurrenceWithoutImagesVideosOrHandshapesOrAVariantWithoutLabelStillLoads() throws Exception {
		// The replace removes only the variant label, because the main gloss label is followed by
		// VARIANTS, not OCCURRENCES.
		bank(LOCAL, "1.2.0", "ann", gloss("g1", "BOOK", "BOOK", "<OCCURRENCE ID='o1'><SIGN_TYPE>LEXICAL</SIGN_TYPE></OCCURRENCE>"),
			gloss("g2", "HOUSE", "HOUSE", occ("o2", "B - B - LEXICAL F")).replace("<LABEL>HOUSE</LABEL><OCCURRENCES>", "<OCCURRENCES>"));
		SignBankCollection c = parse();
		assertNotNull(c.getOccurrenceWithID("g2", "g2v", "o2"));
		// A missing handshape element reads as an empty string.
		assertEquals("", c.getOccurrenceWithID("g1", "g1v", "o1").getDomStartHS());
		assertEquals(Set.of("o1"), look(c, "BOOK", true, true, true));
	}

	@Test
	void lookupMatchesMainGlossOrVariantLabelsExactlyOrPartly() {
		SignBankCollection c = parse();
		// Exact matching ignores case. o7, the global file's BOOK occurrence, is not among the
		// results.
		assertEquals(Set.of("o1"), look(c, "book", true, true, true));
		// A partial match also picks up BOOKCASE.
		assertEquals(Set.of("o1", "o5"), look(c, "BOOK", false, true, true));
		// Variant labels count too: SHELF is BOOKCASE's variant.
		assertEquals(Set.of("o5"), look(c, "shelf", true, true, true));
		// ROOF is only part of the variant HOUSE-ROOF, so it matches partly but not exactly.
		assertEquals(Set.of("o3"), look(c, "ROOF", false, true, true));
		assertTrue(look(c, "ROOF", true, true, true).isEmpty());
		assertTrue(look(c, "FROG", false, true, true).isEmpty(), "a too new file is skipped");
	}

	@Test
	void lookupKeepsOneOrTwoHandedSigns() {
		SignBankCollection c = parse();
		// o1 is marked F for two-handed and o5 T, so each flag keeps one of them, and with both
		// off nothing is kept.
		assertEquals(Set.of("o1"), look(c, "BOOK", false, true, false));
		assertEquals(Set.of("o5"), look(c, "BOOK", false, false, true));
		assertTrue(look(c, "BOOK", false, false, false).isEmpty());
	}

	@Test
	void lookupMatchesHandshapesThroughSlashedAlternatives() {
		SignBankCollection c = parse();
		// "B/5" matches the end handshape B of BOOK and 5 of HOUSE.
		assertEquals(Set.of("o1", "o3"), look(c, "", false, true, true, null, null, "B/5"));
		// Two-handed only: the non-dominant handshape counts.
		assertEquals(Set.of("o3"), look(c, "", false, false, true, null, "B"));
		// One-handed only: the non-dominant handshape is not looked at.
		assertEquals(Set.of("o1", "o6"), look(c, "", false, true, false, null, "Y"));
		// No occurrence of BOOK starts with the dominant handshape Y.
		assertTrue(look(c, "BOOK", true, true, true, "Y").isEmpty());
	}

	@Test
	void containsAndGetOccurrenceWithIDFindTheirSign() {
		SignBankCollection c = parse();
		// The main gloss and variant labels are matched without regard to case, and must both
		// belong to the same sign.
		assertEquals("g4v", c.contains("bookcase", "Shelf").getVariantID());
		assertNull(c.contains("BOOK", "SHELF"));
		assertSame(c.contains("BOOKCASE", "SHELF"), c.contains("shelf"));
		assertEquals(LOCAL, c.getOccurrenceWithID("g1", "g1v", "o1").getSIgnBankResourceFileName());
		// One main gloss holds occurrences from both files, and each occurrence keeps its own file
		// name.
		assertEquals(GLOBAL, c.getOccurrenceWithID("g1", "g1v", "o7").getSIgnBankResourceFileName());
		// The ids must line up: o5 exists, but not under g4 with variant g1v.
		assertNull(c.getOccurrenceWithID("g4", "g1v", "o5"));
		assertTrue(c.toString().contains("BOOKCASE"));
	}

	@Test
	void deleteRemovesOnlyThatOccurrence() {
		SignBankCollection c = parse();
		c.deleteSignBankOccurrence(c.getOccurrenceWithID("g1", "g1v", "o1"));
		assertNull(c.getOccurrenceWithID("g1", "g1v", "o1"));
		assertNotNull(c.getOccurrenceWithID("g1", "g1v", "o7"));
		// BOOK leaves the local filter because o2 was never loaded, so o1 was its last local
		// occurrence.
		assertEquals(Set.of("HOUSE"), c.getMainGlossesListFilterByResource(c.getSignBankResourceCollection().getResourceByFileName(LOCAL)).keySet());
	}

	@Test
	void filterByResourceKeepsTheMainGlossesHoldingAnOccurrenceOfThatFile() {
		SignBankCollection c = parse();
		SignBankResourceCollection resources = c.getSignBankResourceCollection();
		// BOOK is in both filters, since it has occurrences in both files.
		assertEquals(Set.of("BOOK", "HOUSE"), c.getMainGlossesListFilterByResource(resources.getResourceByFileName(LOCAL)).keySet());
		assertEquals(Set.of("BOOK", "BOOKCASE", "CAT"), c.getMainGlossesListFilterByResource(resources.getResourceByFileName(GLOBAL)).keySet());
	}
}
