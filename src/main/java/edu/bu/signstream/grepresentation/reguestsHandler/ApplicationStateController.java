package edu.bu.signstream.grepresentation.reguestsHandler;

import edu.bu.signstream.ui.SS3SignStreamApplication;

/**
 * Keeps the state of the loaded collection, shown in the main window's title.
 */
public class ApplicationStateController {

	private final SS3SignStreamApplication application;

	public ApplicationStateController(SS3SignStreamApplication application) {
		this.application = application;
	}

	/**
	 * Marks the collection changed (a star after the title) or saved.
	 */
	public void setLoadedCollectionUpdated(boolean updated) {
		application.setTitle(SS3SignStreamApplication.TITLE + (updated ? " *" : ""));
	}
}
