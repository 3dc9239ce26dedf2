/*
 * Binds a field to the segment panel and time range it lives in, and declares the mouse gestures a
 * subclass must handle. The constructor registers the wrapper with its field, so the field can
 * reach its controller through getWrapper. Most handlers are abstract, but the Alt-drag and
 * Ctrl-Alt-click handlers default to doing nothing, so subclasses override only those they use.
 * Subclasses share the drag-edge flag and the list of dependent wrappers.
 */
package edu.bu.signstream.grepresentation.fields;

import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;
import edu.bu.signstream.time.TimeRange;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * The mouse controller of one field. The timeline of a pane hands each gesture to the wrapper whose field
 * holds the pointer.
 */
public abstract class FieldWrapper {

	protected final Field field;
	protected final SignStreamSegmentPanel segmentPanel;
	private final TimeRange timeRange;
	/** Edge moved by a drag: 1 the start, 2 the end. */
	protected int MOVE_DIRECTION = 0;
	protected final ArrayList<FieldWrapper> dependentWrappers = new ArrayList<FieldWrapper>();

	public FieldWrapper(Field field, SignStreamSegmentPanel segmentPanel, TimeRange timeRange) {
		this.field = field;
		this.segmentPanel = segmentPanel;
		this.timeRange = timeRange;
		// Replaces any wrapper the field already had, so the most recently built wrapper for a
		// field is the one getWrapper returns.
		field.setWrapper(this);
	}

	public Field getField() {
		return field;
	}

	public SignStreamSegmentPanel getSignStreamSegmentPanel() {
		return segmentPanel;
	}

	public TimeRange timeRange() {
		return timeRange;
	}

	/**
	 * @return whether the media toolbar holds an entity without one of its events
	 */
	protected boolean isEntitySelected() {
		// True only when an entity is held with none of its events picked; it is false when both
		// are set or when neither is.
		MediaToolBar mediaTb = SS3Singleton.getMediaToolBar(segmentPanel);
		return mediaTb.selectedEntity() != null && mediaTb.selectedEvent() == null;
	}

	public abstract void highlight(boolean highlight, String refID);

	public abstract void unselectAll();

	public abstract boolean contains(int Y);

	public abstract void addEventsEntity(EventsEntity entity);

	public abstract void mouseClicked(Point point, JPanel panel);

	public abstract void mouseRightClicked(Point point);

	public abstract void mouseLeftClicked(Point point);

	public abstract void mouseClickedAlt(Point point);

	public abstract void mousePressedAlt(Point point, JPanel panel);

	public abstract void mouseReleased(Point point, JPanel panel);

	public abstract void mouseHoldReleased(Point point, JPanel panel);

	public abstract void mouseDblLeftClicked(Point point, JPanel panel);

	public abstract void mouseDblRightClicked(Point point, JPanel panel);

	public abstract void mouseMoved(Point point, JPanel panel);

	/**
	 * Empty by default, so only wrappers that support Alt-drag need to override it.
	 */
	public void mouseDraggedAlt(Point point) {
	}

	public void mouseCtrlAltClicked(Point point, JPanel panel) {
	}
}
