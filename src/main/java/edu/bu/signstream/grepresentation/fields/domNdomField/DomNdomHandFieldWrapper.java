/*
 * Adapts a DomNdomHandField to the field-wrapper mouse interface. A plain click selects the event
 * under the cursor on the media toolbar, and every other mouse handler is empty. Adding entities
 * and containment checks pass straight to the wrapped field. unselectAll clears the field and then
 * each dependent wrapper.
 */
package edu.bu.signstream.grepresentation.fields.domNdomField;

import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualField;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.main.ToolBarPanels;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;
import edu.bu.signstream.time.TimeRange;

import java.awt.Point;

import javax.swing.JPanel;

public class DomNdomHandFieldWrapper extends FieldWrapper{
    /**
     * Wraps an existing NonManualField; the second constructor instead builds a new
     * DomNdomHandField from the segment panel and the parent presentation field.
     */
    public DomNdomHandFieldWrapper(NonManualField rlField, SignStreamSegmentPanel segmentPanel, TimeRange timeRange) {
        super(rlField, segmentPanel,timeRange);
    }
    public DomNdomHandFieldWrapper(SignStreamSegmentPanel segmentPanel, PresentationField parentField,TimeRange timeRange) {
        super(new DomNdomHandField(segmentPanel,parentField),segmentPanel,timeRange);
    }
    @Override
    public void addEventsEntity(EventsEntity entity) {
        getField().addEventsEntity(entity);
    }
    @Override
    public boolean contains(int Y) {
        return getField().contains(Y);
    }
    @Override
    public void highlight(boolean highlight , String refID) {}
    @Override
    public void mouseClicked(Point point,JPanel panel) {
        final ToolBarPanels panels = segmentPanel.getToolBarPanels();
        final MediaToolBar mediaTb = panels.getMediaToolBar();
        final EventsEntity entity= getField().getEntityAt(point.x);
        final Event event= getField().getEventAt(point.x);
        // Unlike the custom point wrapper, event.select() is not called here; only the toolbar is
        // told of the selection.
        if(event!=null){
            mediaTb.selectEvent(event, entity, getField());
        }
    }
    @Override
    public void mouseClickedAlt(Point point) {}
    @Override
    public void mousePressedAlt(Point point, JPanel panel) {}
    @Override
    public void mouseRightClicked(Point point) {}
    @Override
    public void mouseLeftClicked(Point point) {}

    @Override
    public void mouseReleased(Point point, JPanel panel) {

    }

    @Override
    public void mouseDblLeftClicked(Point point, JPanel panel) {}
    @Override
    public void mouseDblRightClicked(Point point, JPanel panel) {}
    @Override
    public void mouseMoved(Point point, JPanel panel) {}
    @Override
    public void unselectAll() {
        field.unselect();
        // Dependent wrappers are cleared after this field, and each applies its own unselectAll,
        // so clearing spreads down the chain.
        for(FieldWrapper wrapper:dependentWrappers){
            wrapper.unselectAll();
        }
    }
    @Override
    public void mouseHoldReleased(Point point, JPanel panel) {

    }

}
