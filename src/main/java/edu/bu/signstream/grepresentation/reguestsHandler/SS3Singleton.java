/*
 * Keeps the running application in static fields so that any code can reach it and, through it,
 * the main segment panel's media toolbar, media player and video range, plus one shared
 * ErrorMessages and a title-state controller. setSignStreamApplication has to run before any
 * getter that goes through the application, since those getters read it without a check.
 */
package edu.bu.signstream.grepresentation.reguestsHandler;

import edu.bu.signstream.common.util.ErrorMessages;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaPlayer;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;
import edu.bu.signstream.time.TimeRange;
import edu.bu.signstream.ui.SS3SignStreamApplication;

/**
 * Static access to the running application and its parts.
 */
public class SS3Singleton {

	private static SS3SignStreamApplication application = null;
	private static ApplicationStateController applicationStateController = null;
	private static final ErrorMessages errorMessages = new ErrorMessages();

	/**
	 * The controller is rebuilt with each application, so it always writes the title of the
	 * application that was set last.
	 */
	public static void setSignStreamApplication(SS3SignStreamApplication app) {
		application = app;
		applicationStateController = new ApplicationStateController(app);
	}

	public static SS3SignStreamApplication getSignStreamApplication() {
		return application;
	}

	/**
	 * @return the media toolbar of {@code panel}, or of the application's panel when it is null
	 */
	public static MediaToolBar getMediaToolBar(SignStreamSegmentPanel panel) {
		// With no panel given, this falls back to the application's main segment panel.
		SignStreamSegmentPanel segmentPanel = panel != null ? panel : application.getSignStreamSegmentPanel();
		return segmentPanel.getToolBarPanels().getMediaToolBar();
	}

	public static MediaToolBar getMediaToolBar() {
		return getMediaToolBar(null);
	}

	public static ErrorMessages getErrorMessages() {
		return errorMessages;
	}

	public static MediaPlayer getMediaPlayer() {
		return getMediaToolBar().getMediaPlayer();
	}

	/**
	 * Goes from the application panel's toolbar to its player, then to the player's interval.
	 */
	public static TimeRange getVideoTimeRange() {
		return getMediaPlayer().interval();
	}

	public static ApplicationStateController getApplicationStateController() {
		return applicationStateController;
	}
}
