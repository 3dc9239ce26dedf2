/*
 * Builds the panel for one database. A TimeRange runs from the gloss window's start to its end in
 * milliseconds, with the fixed pixel scale as its step. A MediaPlayer over that range sits in a
 * MediaToolBar at the top, and the UtteranceView sits in a scroll pane below.
 */
package edu.bu.signstream.grepresentation.view.main;

import edu.bu.signstream.common.util.vo.ss3.db.SS3Database;
import edu.bu.signstream.common.util.vo.ss3.db.SS3GlossWindow;
import edu.bu.signstream.grepresentation.view.UtteranceView;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaPlayer;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;
import edu.bu.signstream.time.Time;
import edu.bu.signstream.time.TimeRange;
import edu.bu.signstream.time.TimeUnit;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The main panel of a collection: the media toolbar above the utterance view.
 */
public class SignStreamSegmentPanel extends JPanel {

	private final SS3Database database;
	private final ToolBarPanels toolBarPanels;
	private final UtteranceView utteranceView;

	public SignStreamSegmentPanel(SS3Database database) {
		super(new BorderLayout());
		this.database = database;
		SS3GlossWindow glossWindow = database.getSS3GlossWindow();
		// With MILLISECONDS_PER_PIXEL as the step, times rounded into this range land on 10 ms
		// steps counted from the start.
		TimeRange utterance = new TimeRange(glossWindow.getStartMs(), glossWindow.getEndMs(), Time.MILLISECONDS_PER_PIXEL, TimeUnit.MILLISECOND);
		toolBarPanels = new ToolBarPanels(new MediaToolBar(new MediaPlayer(utterance)));
		add(toolBarPanels, BorderLayout.NORTH);
		// This must come after toolBarPanels is set, because the view and its panes reach the
		// media player through getToolBarPanels while they are being built.
		utteranceView = new UtteranceView(this);
		add(new JScrollPane(utteranceView), BorderLayout.CENTER);
	}

	public ToolBarPanels getToolBarPanels() {
		return toolBarPanels;
	}

	public SS3Database getSS3Database() {
		return database;
	}

	public UtteranceView getUtteranceView() {
		return utteranceView;
	}
}
