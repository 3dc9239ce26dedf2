/*
 * Tests the segment control panel at the top of each utterance pane, whose combo boxes choose a
 * temporal partition and a "signer:tier" segment. shown() lists the labels of the segments in pane
 * order. The combo boxes are driven on the event thread, and each pane's control panel is its
 * child at index 0.
 */
package edu.bu.signstream.grepresentation.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.bu.signstream.Gui;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.ui.SS3SignStreamApplication;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SegmentChoiceTest {

	private SS3SignStreamApplication app;

	@BeforeEach
	void start() throws Exception {
		app = Gui.start();
	}

	@AfterEach
	void close() throws Exception {
		Gui.close(app);
	}

	private SegmentControlPanel control(int pane) throws Exception {
		// The control panel is read again after each switch, since the tests check the combo box
		// it holds after that switch.
		return Gui.edt(() -> (SegmentControlPanel) ((UtterancePane) app.getSignStreamSegmentPanel().getUtteranceView().getComponent(pane)).getComponent(0));
	}

	private List<String> shown() {
		return app.getSignStreamSegmentPanel().getUtteranceView().getSegments().stream()
			.map(s -> ((Segment) s.getParentField()).getSS3GlossWindowSegment().getLabel()).collect(Collectors.toList());
	}

	@Test
	void aPaneSwitchesPartitionAndSegmentAndRefusesASegmentShownElsewhere() throws Exception {
		SegmentControlPanel first = control(0);
		// Tier 1B is already shown in the second pane, so the choice is refused: the panes stay
		// the same and the combo box goes back to tier 1A.
		Gui.edt(() -> first.getSegmentComboBox().setSelectedItem("signer B:tier 1B"));
		assertEquals(List.of("tier 1A", "tier 1B"), shown());
		assertEquals("signer A:tier 1A", first.getSegmentComboBox().getSelectedItem());

		// Switching the first pane to partition 2 shows that partition's tier 2A there and leaves
		// the second pane alone.
		Gui.edt(() -> first.getTemporalPartitionComboBox().setSelectedItem("partition 2"));
		assertEquals(List.of("tier 2A", "tier 1B"), shown());
		assertEquals("signer A:tier 2A", control(0).getSegmentComboBox().getSelectedItem());

		SegmentControlPanel second = control(1);
		// Once tier 1A is no longer shown, the second pane is allowed to take it.
		Gui.edt(() -> second.getSegmentComboBox().setSelectedItem("signer A:tier 1A"));
		assertEquals(List.of("tier 2A", "tier 1A"), shown());
		assertEquals("signer A:tier 1A", control(1).getSegmentComboBox().getSelectedItem());
	}

	@Test
	void aSegmentKeepsItsEventsWhileItsPaneShowsAnother() throws Exception {
		// An interval drawn in tier 1A is not shown while the pane shows partition 2, and it is
		// still there after switching back to partition 1.
		Gui.drag(Gui.timeline(app, 0), 350, 450, Gui.INTERVAL, Gui.ALT);
		Gui.answer("kept", true);
		Gui.edt(() -> control(0).getTemporalPartitionComboBox().setSelectedItem("partition 2"));
		assertEquals(0, ((PresentationField) app.getSignStreamSegmentPanel().getUtteranceView().getSegments().get(0)).getFields().get(1).getEntities().size());
		Gui.edt(() -> control(0).getTemporalPartitionComboBox().setSelectedItem("partition 1"));
		assertEquals(List.of("tier 1A", "tier 1B"), shown());
		assertEquals("kept", ((PresentationField) app.getSignStreamSegmentPanel().getUtteranceView().getSegments().get(0)).getFields().get(1)
			.getEntities().get(0).getEvents().get(0).getText());
	}
}
