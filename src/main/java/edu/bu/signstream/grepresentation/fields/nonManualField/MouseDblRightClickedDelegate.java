package edu.bu.signstream.grepresentation.fields.nonManualField;

import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;

import java.awt.Point;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * The menu of an entity of a non-manual field, whose Delete removes the entity from the field.
 */
public class MouseDblRightClickedDelegate {

	private final NonManualField nmField;

	public MouseDblRightClickedDelegate(NonManualField nmField) {
		this.nmField = nmField;
	}

	/**
	 * Opens the menu of the entity of {@code event}.
	 */
	public void dblClick(ChainedEvent event, ChainedEventsEntity entity, Point point, JPanel panel) {
		entityDblClick(entity, point, panel);
	}

	/**
	 * Opens the menu of {@code entity}.
	 */
	public void entityDblClick(ChainedEventsEntity entity, Point point, JPanel panel) {
		JPopupMenu menu = new JPopupMenu();
		JMenuItem delete = new JMenuItem("Delete");
		delete.addActionListener(e -> {
			SS3Singleton.getMediaToolBar(nmField.getSignStreamSegmentPanel()).deselect();
			nmField.getEntities().remove(entity);
			SS3Singleton.getApplicationStateController().setLoadedCollectionUpdated(true);
			nmField.getSignStreamSegmentPanel().repaint();
		});
		menu.add(delete);
		menu.show(panel, point.x, point.y);
	}
}
