/*
 * Toggles the alignment lock between a selected gloss entity and the hand and handshape entities
 * that depend on it. When locking, it works out the gloss's full span, from the start of the
 * initial hold (or the value event) to the end of the final hold (or the value event). It then
 * resizes the dependent entities to that span before it sets the lock flags. When unlocking, it
 * only clears the flags. The lock state of the gloss decides which branch runs, because the new
 * state is its negation.
 */
package edu.bu.signstream.grepresentation.fields.nonManualField.mouseDelegateListeners;

import edu.bu.signstream.common.util.ErrorMessages;
import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.glossField.GlossChainedEventsEntity;
import edu.bu.signstream.grepresentation.fields.handShapeField.HandShapeEntity;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsEntity;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolbarCommons;
import edu.bu.signstream.time.Time;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles the alignment lock of the selected glossPhonEntity and its dependent hand entities.
 */
public class LockUnlockGlossPhonAlignmentsListener implements ActionListener {
    /** {@inheritDoc} */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The media toolbar's selected entity has to be a GlossChainedEventsEntity for this cast
        // to hold.
        GlossChainedEventsEntity glossPhonEntity = (GlossChainedEventsEntity) SS3Singleton.getMediaToolBar(null)
            .selectedEntity();
        boolean locked = !glossPhonEntity.isLockedGlossPhonAlignments();
        ChainedEventsEntity dependentHandEntity = glossPhonEntity.getDependentHandEntity();
        HandShapeEntity dependentHandShapeEntity = glossPhonEntity.getDependentHandShapeEntity();

        if (locked) {
            // locking
            // lock the entities to the collective timespan of the gloss value event, initial & final
            // holds.
            Event valueEvent = glossPhonEntity.getValueOrTextValueEvent();

            Event initialHold = glossPhonEntity.getInitialHold();
            // A hold stretches the span beyond the value event. For an initial hold at 100 to 200
            // and a value event at 200 to 500 with no final hold, the span is 100 to 500.
            Time valStart = initialHold != null ? initialHold.getStartTimeInfo() : valueEvent.getStartTimeInfo();
            Event finalHold = glossPhonEntity.getFinalHold();
            Time valStop = finalHold != null ? finalHold.getEndTimeInfo() : valueEvent.getEndTimeInfo();

            if (dependentHandEntity != null) {
                ChainedEventsEntity moveToLeft = dependentHandEntity.getPreviousEntity();
                ChainedEventsEntity moveToRight = dependentHandEntity.getNextEntity();

                // Resizing must not overlap the neighbouring hand entities. In the example above,
                // a previous entity that ends at 150 fails the check. The method then returns
                // before any flag or time has changed, so nothing is locked.
                if ((moveToLeft != null && !moveToLeft.getEndTimeInfo().lessThanOrEq(valStart)) ||
                    (moveToRight != null && !moveToRight.getStartTimeInfo().greaterThanOrEq(valStop))) {
                    SS3Singleton.getErrorMessages().showErrorMessage(ErrorMessages.CANT_LOCK_GLOSSES);
                    return;
                }

                // resize the entity to match the value of the gloss event...
                dependentHandEntity.getValueOrTextValueEvent().setStartTimeInfo(valStart);
                dependentHandEntity.getValueOrTextValueEvent().setEndTimeInfo(valStop);

                // The handshape entity gets the same span through MediaToolbarCommons rather than
                // by setting its times directly.
                if (dependentHandShapeEntity != null) {
                    MediaToolbarCommons.setHandshapeStartTime(dependentHandShapeEntity, valStart);
                    MediaToolbarCommons.setHandshapeEndTime(dependentHandShapeEntity, valStop);
                }

                dependentHandEntity.setLockedGlossPhonAlignments(locked);

                if (dependentHandShapeEntity != null) {
                    dependentHandShapeEntity.setLockedGlossPhonAlignments(locked);
                }

                SS3Singleton.getSignStreamApplication().getSignStreamSegmentPanel().repaint();
            }

            // With no dependent hand entity, only the gloss is flagged here: the handshape
            // entity's flag is left as it was and no repaint is made.
            glossPhonEntity.setLockedGlossPhonAlignments(locked);
        } else {
            // Unlocking needs no time checks, because clearing the flags does not move any event.
            glossPhonEntity.setLockedGlossPhonAlignments(locked);

            if (dependentHandEntity != null) {
                dependentHandEntity.setLockedGlossPhonAlignments(locked);
            }

            if (dependentHandShapeEntity != null) {
                dependentHandShapeEntity.setLockedGlossPhonAlignments(locked);
            }

            SS3Singleton.getSignStreamApplication().getSignStreamSegmentPanel().repaint();
        }
    }
}
