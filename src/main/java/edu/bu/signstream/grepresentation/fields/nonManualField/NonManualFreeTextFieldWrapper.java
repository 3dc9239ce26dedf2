/*
 * Handles mouse input on a free-text nonmanual field: releasing the mouse turns the field's
 * pending chained event into a new event and asks for its text, and a double click reopens the
 * text of an existing event for editing. Both paths show a text popup 11 pixels above the field.
 * Accepting the popup stores the text, marks the loaded collection as updated and repaints.
 * Cancelling clears the field's pending event and repaints. The pending event is shared state on
 * nmField, and both paths reset it to null whichever way the popup closes.
 */
package edu.bu.signstream.grepresentation.fields.nonManualField;

import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;
import edu.bu.signstream.time.Time;
import edu.bu.signstream.time.TimeRange;
import edu.bu.signstream.ui.popup.TextEntryPopupGenerator;

import java.awt.Point;

import javax.swing.JPanel;

/**
 * Implements point-based mouse controller for FreeText nonmanual fields.
 */
public class NonManualFreeTextFieldWrapper extends NonManualFieldWrapper {
    /**
     * Instantiates a new nonmanual freetext field wrapper.
     * @param nmField the nonmanual freetext field
     * @param segmentPanel the segmentPanel
     * @param selectedRange the selected range
     */
    public NonManualFreeTextFieldWrapper(NonManualField nmField, SignStreamSegmentPanel segmentPanel, TimeRange selectedRange) {
        super(nmField, segmentPanel, selectedRange);
    }

    /**
     * Creates a new event in the specified region and prompts for its text.
     */
    @Override
    public void mouseReleased(Point p, JPanel panel) {
        lastPoint = null;
        // The pending event is set on the field before release; if it is null, no drag took place
        // and the release does nothing.
        NewChainedEvent newChainedEvent = nmField.getNewChainedEvent();
        if (newChainedEvent != null) {
            Time t1 = newChainedEvent.getStartTimeInfo();
            Time t2 = newChainedEvent.getEndTimeInfo();

            // A drag from right to left leaves the end before the start, so the two times are
            // swapped; for example, start 500 and end 200 become a 200 to 500 event.
            if (t2.lessThan(t1)) {
                Time t = t2;
                t2 = t1;
                t1 = t;
            }

            ChainedEvent nmEvent = new ChainedEvent(segmentPanel);
            nmEvent.setStartTimeInfo(t1);
            nmEvent.setEndTimeInfo(t2);
            nmEvent.select();

            ChainedEventsCollection chainedEventsCollection = new ChainedEventsCollection();
            chainedEventsCollection.setValueEvent(nmEvent);
            // The popup is placed at the x coordinate of the event's end time, 11 pixels above the
            // field.
            final Point tPoint = new Point((int) nmEvent.getEndTimeCoordinate(), field.getY() - 11);

            TextEntryPopupGenerator.getInstance("", panel, tPoint,
                str -> {
                    nmEvent.setText(str);
                    ChainedEventsEntity chainedEventsEntity = new ChainedEventsEntity(chainedEventsCollection,
                        segmentPanel, nmField);
                    chainedEventsEntity.updateParentEntity();
                    nmField.addChainedEventEntity(chainedEventsEntity);
                    // Clearing the pending event here stops the temporary drag event from showing
                    // next to the stored one.
                    nmField.setNewChainedEvent(null);

                    MediaToolBar mediaTb = SS3Singleton.getMediaToolBar(segmentPanel);
                    mediaTb.selectEvent(nmEvent, chainedEventsEntity, nmField);

                    SS3Singleton.getApplicationStateController().setLoadedCollectionUpdated(true);
                    segmentPanel.repaint();
                }, () -> {
                    // On cancel only the pending event is dropped; nmEvent and its collection are
                    // never attached to anything.
                    nmField.setNewChainedEvent(null);
                    segmentPanel.repaint();
                });

        }
    }

    /**
     * Edits the text of the selected event, or of the event at point p if none is selected.
     */
    @Override
    public void mouseDblLeftClicked(final Point p, JPanel panel) {
        // An event already selected in the media toolbar takes precedence over the one under the
        // cursor.
        Event event = SS3Singleton.getMediaToolBar(null).selectedEvent();
        if (event == null) {
            MediaToolBar mediaTb = SS3Singleton.getMediaToolBar(null);
            EventsEntity entity = nmField.getEntityAt(p.x);

            event = nmField.getEventAt(p.x);
            // A double click on empty space, with nothing selected, ends here and changes nothing.
            if (event == null) {
                return;
            }
            event.select();
            mediaTb.selectEvent(event, entity, nmField);
        }

        if (!isEntitySelected()) {
            // These casts depend on the selected event being a ChainedEvent and the toolbar's
            // selected entity being a ChainedEventsEntity.
            final ChainedEvent nmEvent = (ChainedEvent) event;
            ChainedEventsEntity entity = (ChainedEventsEntity) SS3Singleton.getMediaToolBar(null).selectedEntity();
            final Point tPoint = new Point(p.x, field.getY() - 11);

            // The popup only opens when the event is the entity's value event, and it starts with
            // the current text so the user edits it rather than retyping it.
            if (nmEvent.equals(entity.getValue())) {
                TextEntryPopupGenerator.getInstance(nmEvent.getText(), panel, tPoint,
                    str -> {
                        nmEvent.setText(str);
                        nmField.setNewChainedEvent(null);
                        SS3Singleton.getApplicationStateController().setLoadedCollectionUpdated(true);
                        segmentPanel.repaint();
                    }, () -> {
                        nmField.setNewChainedEvent(null);
                        segmentPanel.repaint();
                    });
            }
        }
    }
}
