/*
 * Handles mouse input for a non-manual field whose events are single time points, each labelled
 * with free text. A plain click selects the event under the cursor and reports it to the media
 * toolbar. An Alt-press creates a zero-length chained event at the clicked time and opens a text
 * popup; the event becomes a CustomPointChainedEventsEntity in the field only when the popup is
 * confirmed. A double left click reopens the popup to edit the selected event's text. Mouse moves
 * call getCursorType, which records in MOVE_DIRECTION which edge a later Alt-drag moves, so a move
 * over an edge must come before mouseDraggedAlt.
 */
package edu.bu.signstream.grepresentation.fields.customField;

import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEvent;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsEntity;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualField;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.main.ToolBarPanels;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;
import edu.bu.signstream.time.Rounding;
import edu.bu.signstream.time.Time;
import edu.bu.signstream.time.TimeRange;
import edu.bu.signstream.time.TimeUnit;
import edu.bu.signstream.ui.popup.TextEntryPopupGenerator;

import java.awt.Cursor;
import java.awt.Point;

import javax.swing.JPanel;

public class CustomPointFieldWrapper extends FieldWrapper{
    /**
     * Same object handed to the superclass, kept here with its NonManualField type so the
     * chained-event methods below need no casts.
     */
    protected final NonManualField nmField;

    public CustomPointFieldWrapper(NonManualField nmField, SignStreamSegmentPanel segmentPanel, TimeRange timeRange) {
        super(nmField,segmentPanel,timeRange);
        this.nmField=nmField;
    }
    @Override
    public void highlight(boolean highlight, String refID) {
        field.highlight(highlight, refID);
    }

    @Override
    public void unselectAll() {
        nmField.unselect();
    }

    @Override
    public boolean contains(int Y) {
        return field.contains(Y);
    }
    @Override
    public void addEventsEntity(EventsEntity entity){
        // The cast throws ClassCastException if the entity is not a ChainedEventsEntity.
        nmField.addChainedEventEntity((ChainedEventsEntity) entity);
    }
    @Override
    public void mouseClicked(Point point,JPanel panel) {
        final ToolBarPanels panels = segmentPanel.getToolBarPanels();
        final MediaToolBar mediaTb = panels.getMediaToolBar();
        // Entity and event are looked up at the same x; only the event is null-checked before both
        // go to the toolbar.
        final EventsEntity entity= nmField.getEntityAt(point.x);
        final Event event= nmField.getEventAt(point.x);
        if (event != null) {
            event.select();
            mediaTb.selectEvent(event, entity, nmField);
        }
    }
    @Override
    public void mouseRightClicked(Point point) {}
    @Override
    public void mouseLeftClicked(Point point) {}
    @Override
    public void mouseClickedAlt(Point point) {}
    @Override
    public void mouseReleased(Point point, JPanel panel) {}
    @Override
    public void mouseHoldReleased(Point point, JPanel panel) {}
    @Override
    public void mouseDblRightClicked(Point point, JPanel panel) {}

    @Override
    public void mousePressedAlt(Point point, JPanel panel) {
        SS3Singleton.getMediaToolBar().deselect();
        // The pixel x becomes an absolute time, floored within the field's current range and then
        // clamped to the media player's interval, so a press beyond the media's end lands on its
        // boundary.
        final Time time = TimeRange.ABSOLUTE.time(point.x, TimeUnit.COORDINATE).
                in(Util.getCurrentRange(getField()), Rounding.FLOOR).
                clamp(SS3Singleton.getMediaPlayer().interval());

        final ChainedEvent event= new ChainedEvent(segmentPanel);
        event.setStartTimeInfo(time);
        // Equal start and end make the event a single point.
        event.setEndTimeInfo(time);
        event.select();
        final CustomChainedEventsCollection collection = new CustomChainedEventsCollection();
        collection.setValueEvent(event);
        // The popup is placed at the event's x, 11 pixels above field.getY().
        final Point loc = new Point((int)event.getEndTimeCoordinate(), field.getY()-11);
        // The entity is built and added only in the confirm callback, so cancelling leaves the
        // field unchanged; both callbacks clear the field's new chained event and repaint.
        TextEntryPopupGenerator.getInstance("", panel , loc, (String label)-> {
            event.setText(label);
            final CustomPointChainedEventsEntity entity= new CustomPointChainedEventsEntity(collection,segmentPanel, nmField);
            nmField.addChainedEventEntity(entity);
            final MediaToolBar bar= SS3Singleton.getMediaToolBar(segmentPanel);
            bar.selectEvent(event, entity, nmField);
            // Flags the loaded collection as modified so the change is known to be unsaved.
            SS3Singleton.getApplicationStateController().setLoadedCollectionUpdated(true);
            nmField.setNewChainedEvent(null);
            segmentPanel.repaint();
        }, ()->{
            nmField.setNewChainedEvent(null);
            segmentPanel.repaint();
        });
        // The seek runs as soon as the popup is requested, not after the label is confirmed.
        SS3Singleton.getMediaPlayer().seek(time);
    }

    @Override
    public void mouseDblLeftClicked(Point point, JPanel panel) {
        // Prefers the toolbar's current selection; otherwise selects the event under the cursor,
        // and returns if there is none.
        Event event= SS3Singleton.getMediaToolBar(null).selectedEvent();
        if(event==null) {
            final MediaToolBar mediaTb = SS3Singleton.getMediaToolBar(null);
            final EventsEntity entity = nmField.getEntityAt(point.x);
             event = nmField.getEventAt(point.x);
            if (event == null) return;
            event.select();
            mediaTb.selectEvent(event, entity, nmField);

        }
        // Text editing only happens when isEntitySelected reports false.
        if(!isEntitySelected()){
            final ChainedEvent cEvent= (ChainedEvent ) event;
            final CustomPointChainedEventsEntity entity= (CustomPointChainedEventsEntity) SS3Singleton.getMediaToolBar(null).selectedEntity();
            // The popup opens only when the event is the entity's value event, and it starts
            // pre-filled with the current text.
            if(cEvent.equals(entity.getValue())) {
                final Point loc = new Point(point.x, field.getY() - 11);
                TextEntryPopupGenerator.getInstance(cEvent.getText(), panel, loc, (String label) -> {
                    cEvent.setText(label);
                    nmField.setNewChainedEvent(null);
                    segmentPanel.repaint();
                }, () -> {
                    nmField.setNewChainedEvent(null);
                    segmentPanel.repaint();
                });
            }
        }
    }

    /**
     * Moves one edge of the selected entity: MOVE_DIRECTION 1 moves the start, 2 moves the end.
     * The new time is re-expressed in the range of the other edge's time info and validated first.
     * A rejection shows the message and returns without seeking. With no selected entity, the
     * player still seeks to the time.
     */
    public void mouseDraggedAlt(Point p) {
        Time time = TimeRange.ABSOLUTE.time(p.x, TimeUnit.COORDINATE).
                in(Util.getCurrentRange(getField()), Rounding.FLOOR).
                clamp(SS3Singleton.getMediaPlayer().interval());
        final ChainedEventsEntity entity= (ChainedEventsEntity)nmField.getSelectedEntity();
        if(entity!=null){
            if (MOVE_DIRECTION == 1) {
                time = time.in(entity.getEndTimeInfo().range());
                final String resp=entity.canSetSelectedEventStartMovieTime(time);
                if(resp!=null){
                    SS3Singleton.getErrorMessages().showErrorMessage(resp);
                    return;
                }
                entity.setStartTimeInfo(time);
            } else if (MOVE_DIRECTION == 2) {
                time = time.in(entity.getStartTimeInfo().range());
                final String resp=entity.canSetSelectedEventEndMovieTime(time);
                if(resp!=null){
                    SS3Singleton.getErrorMessages().showErrorMessage(resp);
                    return;
                }
                entity.setEndTimeInfo(time);
            }
        }
        SS3Singleton.getMediaPlayer().seek(time);
    }
    @Override
    public void mouseMoved(Point point,JPanel panel) {
        // The cursor is recomputed on every move, which also refreshes MOVE_DIRECTION for a
        // following drag.
        panel.setCursor(new Cursor(getCursorType(point)));
        final Event event= nmField.getEventAt(point.x);
        if(event!=null)
            panel.setToolTipText(event.getToolTipText());
        else
            panel.setToolTipText("");
    }

    /**
     * Example for a point event at coordinate 100: x 97–99 selects the start edge (1), x 101–103
     * selects the end edge (2), and x 100 itself gives the default cursor. For a span from 100 to
     * 150, x 98–102 selects the start and x 148–152 selects the end. The start is tested first, so
     * it wins where narrow spans overlap. MOVE_DIRECTION is written only when a resize cursor is
     * returned; otherwise it keeps its previous value.
     */
    public int getCursorType(Point point) {
        final Event event= nmField.getSelectedEvent();
        if(event!=null) {
            final double startCoord = event.getStartTimeCoordinate();
            final double endCoord = event.getEndTimeCoordinate();
            if (startCoord == endCoord) {
                if (startCoord - 3 <= point.x && point.x <= (startCoord - 1)) {
                    MOVE_DIRECTION = 1;
                    return Cursor.E_RESIZE_CURSOR;
                }
                if ((startCoord + 1) <= point.x && point.x <= (startCoord + 3)) {
                    MOVE_DIRECTION = 2;
                    return Cursor.E_RESIZE_CURSOR;
                }
            } else {
                if (startCoord - 3 < point.x && point.x < startCoord + 3) {
                    MOVE_DIRECTION = 1;
                    return Cursor.E_RESIZE_CURSOR;
                }
                if (endCoord - 3 < point.x && point.x < endCoord + 3) {
                    MOVE_DIRECTION = 2;
                    return Cursor.E_RESIZE_CURSOR;
                }

            }
        }
        return Cursor.DEFAULT_CURSOR;

    }
}
