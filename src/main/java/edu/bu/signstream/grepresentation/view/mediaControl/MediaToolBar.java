package edu.bu.signstream.grepresentation.view.mediaControl;

import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.glossField.GlossChainedEventsEntity;
import edu.bu.signstream.grepresentation.fields.nonManualField.mouseDelegateListeners.LockUnlockGlossPhonAlignmentsListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The media toolbar: it holds the selected event, its entity and its field, and the button that locks
 * a selected gloss's alignments.
 */
public class MediaToolBar extends JToolBar {

	private final MediaPlayer mediaPlayer;
	private final JButton lockButton = new JButton("Lock/unlock gloss alignments");
	private Event selectedEvent = null;
	private EventsEntity selectedEntity = null;
	private Field selectedField = null;

	public MediaToolBar(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
		setFloatable(false);
		lockButton.addActionListener(new LockUnlockGlossPhonAlignmentsListener());
		lockButton.setEnabled(false);
		add(lockButton);
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * Clears the previous selection and selects {@code event} of {@code entity} in {@code field} (which may be null).
	 */
	public void selectEvent(Event event, EventsEntity entity, Field field) {
		deselect();
		event.select();
		selectedEvent = event;
		selectedEntity = entity;
		selectedField = field;
		if (field != null) {
			field.select(event, entity);
		}
		lockButton.setEnabled(entity instanceof GlossChainedEventsEntity);
	}

	public void deselect() {
		if (selectedField != null) {
			if (selectedField.getWrapper() != null) {
				selectedField.getWrapper().unselectAll();
			} else {
				selectedField.unselect();
			}
		}
		if (selectedEvent != null) {
			selectedEvent.unselect();
		}
		selectedEvent = null;
		selectedEntity = null;
		selectedField = null;
		lockButton.setEnabled(false);
	}

	public Event selectedEvent() {
		return selectedEvent;
	}

	public EventsEntity selectedEntity() {
		return selectedEntity;
	}

	public Field selectedField() {
		return selectedField;
	}

	/**
	 * @return the wrapper of the selected field, or null
	 */
	public FieldWrapper activeField() {
		return selectedField == null ? null : selectedField.getWrapper();
	}
}
