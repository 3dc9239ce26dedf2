/*
 * Starts the application through Gui.start and checks the opened window: two segment panes, each
 * on partition 1 with its own signer tier, each holding four fields in a fixed wrapper order, and
 * an empty main gloss list. Gui.close runs in finally, so a failed assertion does not leave the
 * window open.
 */
package edu.bu.signstream.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.bu.signstream.Gui;
import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.fields.customField.CustomIntervalFieldWrapper;
import edu.bu.signstream.grepresentation.fields.customField.CustomPointFieldWrapper;
import edu.bu.signstream.grepresentation.fields.domNdomField.DomNdomHandFieldWrapper;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualFreeTextFieldWrapper;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.view.SegmentControlPanel;
import edu.bu.signstream.grepresentation.view.UtterancePane;

import java.util.List;

import org.junit.jupiter.api.Test;

class SS3SignStreamApplicationTest {

	@Test
	void startOpensAPaneWithFourFieldsForEachSegmentOfTheFirstPartition() throws Exception {
		SS3SignStreamApplication app = Gui.start();
		try {
			assertTrue(app.isShowing());
			List<Field> segments = app.getSignStreamSegmentPanel().getUtteranceView().getSegments();
			assertEquals(2, segments.size());
			for (int i = 0; i < 2; i++) {
				// Pane i is taken as the i-th child of the utterance view, and its first child
				// must be the control panel, so a layout change fails here with a cast error.
				UtterancePane pane = (UtterancePane) app.getSignStreamSegmentPanel().getUtteranceView().getComponent(i);
				SegmentControlPanel control = (SegmentControlPanel) pane.getComponent(0);
				assertEquals("partition 1", control.getTemporalPartitionComboBox().getSelectedItem());
				// The first pane must show signer A's tier and the second signer B's, so pane
				// order follows signer order.
				assertEquals(i == 0 ? "signer A:tier 1A" : "signer B:tier 1B", control.getSegmentComboBox().getSelectedItem());
				List<Field> fields = ((PresentationField) segments.get(i)).getFields();
				assertEquals(4, fields.size());
				assertTrue(fields.get(0).getWrapper() instanceof DomNdomHandFieldWrapper);
				assertTrue(fields.get(1).getWrapper() instanceof CustomIntervalFieldWrapper);
				assertTrue(fields.get(2).getWrapper() instanceof CustomPointFieldWrapper);
				assertTrue(fields.get(3).getWrapper() instanceof NonManualFreeTextFieldWrapper);
			}
			// Startup must leave the main gloss list empty.
			assertTrue(app.getSignBankCollection().getMainGlossesList().isEmpty());
		} finally {
			Gui.close(app);
		}
	}
}
