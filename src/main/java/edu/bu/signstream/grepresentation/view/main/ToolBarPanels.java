/*
 * Wraps the media toolbar in a BorderLayout panel and returns it through getMediaToolBar, the path
 * the views use to reach the media player.
 */
package edu.bu.signstream.grepresentation.view.main;

import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The toolbars above the utterance view.
 */
public class ToolBarPanels extends JPanel {

	private final MediaToolBar mediaToolBar;

	public ToolBarPanels(MediaToolBar mediaToolBar) {
		super(new BorderLayout());
		this.mediaToolBar = mediaToolBar;
		add(mediaToolBar, BorderLayout.CENTER);
	}

	public MediaToolBar getMediaToolBar() {
		return mediaToolBar;
	}
}
