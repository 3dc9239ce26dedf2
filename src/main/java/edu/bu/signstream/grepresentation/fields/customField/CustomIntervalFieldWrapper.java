/*
 * Turns mouse gestures on a custom interval field row into creating, resizing, labeling and coding
 * chained events, and hands entity and event lookup by x coordinate to the wrapped NonManualField.
 * An Alt-press stores a pending NewChainedEvent at the pointer's time. An Alt-drag either moves
 * that pending event's end or moves one boundary of the selected entity. The boundary is chosen by
 * MOVE_DIRECTION, which getCursorType sets while the mouse moves. On release the pending event
 * becomes a ChainedEvent, and it is added as a new entity only after its text is entered in a
 * popup. Double left clicks edit an event's text, a held release offers coding-scheme values, and
 * the media player seeks to the time being edited.
 */
package edu.bu.signstream.grepresentation.fields.customField;

import edu.bu.signstream.common.util.ErrorMessages;
import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.common.util.vo.ss3.codingScheme.SS3CodingScheme;
import edu.bu.signstream.common.util.vo.ss3.codingScheme.SS3Field;
import edu.bu.signstream.common.util.vo.ss3.codingScheme.SS3FieldValue;
import edu.bu.signstream.grepresentation.fields.Event;
import edu.bu.signstream.grepresentation.fields.EventsEntity;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEvent;
import edu.bu.signstream.grepresentation.fields.nonManualField.ChainedEventsEntity;
import edu.bu.signstream.grepresentation.fields.nonManualField.MouseDblRightClickedDelegate;
import edu.bu.signstream.grepresentation.fields.nonManualField.NewChainedEvent;
import edu.bu.signstream.grepresentation.fields.nonManualField.NonManualField;
import edu.bu.signstream.grepresentation.reguestsHandler.SS3Singleton;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.main.ToolBarPanels;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaToolBar;
import edu.bu.signstream.time.Rounding;
import edu.bu.signstream.time.Time;
import edu.bu.signstream.time.TimeRange;
import edu.bu.signstream.time.TimeUnit;
import edu.bu.signstream.ui.panels.codingScheme.NewCSValuePanel;
import edu.bu.signstream.ui.popup.TextEntryPopupGenerator;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class CustomIntervalFieldWrapper extends FieldWrapper
{
	protected final NonManualField nmField;
	private MouseDblRightClickedDelegate rDblClickDelegate;
	/**
	 * Only cleared on release; nothing shown here reads it.
	 */
	private Point lastPoint = null;

	public CustomIntervalFieldWrapper(NonManualField nmField, SignStreamSegmentPanel segmentPanel, TimeRange timeRange)
	{
		super(nmField, segmentPanel, timeRange);
		this.nmField = nmField;
		rDblClickDelegate = new MouseDblRightClickedDelegate(nmField);
	}
	
	/**
	 * The id is looked up among the current coding scheme's values for this field; an unknown id
	 * yields an empty string rather than null.
	 */
	public String getFieldLabel(String id)
	{
		SS3CodingScheme dbScheme = getSignStreamSegmentPanel().getSS3Database().getSS3CodingScheme();
		SS3Field field = dbScheme.getField(this.field.getFieldID());

		if (field.getValues().containsKey(id))
		{
			return field.getValues().get(id).getLabel();
		}
	
		return "";
	}
	
	@Override
	public void highlight(boolean highlight, String refID)
	{
		field.highlight(highlight, refID);
	}
	
	public void unselectAll()
	{
		nmField.unselect();
	}
	
	public boolean contains(int Y)
	{
		return field.contains(Y);
	}

	public void addEventsEntity(EventsEntity entity)
	{
		nmField.addChainedEventEntity((ChainedEventsEntity) entity);
	}
	
	//select one value
	public void mouseClicked(Point point, JPanel panel)
	{
		ToolBarPanels panels = segmentPanel.getToolBarPanels();
		MediaToolBar mediaTb = panels.getMediaToolBar();

		// Entity and event are looked up separately at the same x; selection happens only when an
		// event is hit.
		EventsEntity entity = nmField.getEntityAt(point.x);
		Event event = nmField.getEventAt(point.x);


		if (event != null)
		{
			event.select();
			mediaTb.selectEvent(event, entity, nmField);
		}
	}
	public void mouseRightClicked(Point point) {}
	public void mouseLeftClicked(Point point) {}

	//----------------------------------------------------------------------------
	//start a new event to add
	public void mouseClickedAlt(Point point) {}
	public void mousePressedAlt(Point point, JPanel panel)
	{
		SS3Singleton.getMediaToolBar().deselect();

		// The pixel x is turned into an absolute time, re-expressed in the field's current range
		// rounding down, and clamped to the media interval, so the new event cannot start outside
		// the playable media.
		Time time = TimeRange.ABSOLUTE.time(point.x, TimeUnit.COORDINATE).in(Util.getCurrentRange(getField()), Rounding.FLOOR).clamp(SS3Singleton.getMediaPlayer().interval());
		NewChainedEvent newEvent = new NewChainedEvent(time, segmentPanel);

		int numberOfEntities = nmField.getEntities().size();

		// With no entities there are no neighbors to check, so the pending event is stored without
		// them.
		if (numberOfEntities == 0)
		{
			nmField.setNewChainedEvent(newEvent);
		}
		else
		{
			EventsEntity nextEntity = nmField.getNextEntity(time);
			EventsEntity prevEntity = nmField.getPreviousEntity(time);

			// A press before the previous entity's end falls inside that chain, so it is refused.
			// Nothing is stored and the player does not seek.
			if (prevEntity != null && prevEntity.getEndTimeInfo().greaterThan(time))
			{
				SS3Singleton.getErrorMessages().showErrorMessage(ErrorMessages.CHAINS_CANNOT_OVERLAP);
				return;
			}

			// Both neighbors are stored so that drawNewEvent can keep the dragged end between
			// them.
			newEvent.setNextEntity(nextEntity);
			newEvent.setPreviousEntity(prevEntity);
			
			nmField.setNewChainedEvent(newEvent);
		}
		SS3Singleton.getMediaPlayer().seek(time);
	}

	//----------------------------------------------------------------------------
	//edit the text of the selected event
	public void mouseDblLeftClicked(Point point, JPanel panel)
	{
		// The current selection is used if there is one; otherwise the event under the pointer is
		// selected, and the method returns if there is none.
		Event event = SS3Singleton.getMediaToolBar(null).selectedEvent();
		
		if (event == null)
		{		
			MediaToolBar mediaTb = SS3Singleton.getMediaToolBar(null);
	
			EventsEntity entity = nmField.getEntityAt(point.x);
			event = nmField.getEventAt(point.x);
	
			if (event == null)
			{
				return;
			}
			event.select();
			mediaTb.selectEvent(event, entity, nmField);
		}
	
		// Text is edited only when a single event, not a whole entity, is selected, and only when
		// that event is the entity's value event.
		if (!isEntitySelected())
		{
			ChainedEvent cEvent = (ChainedEvent) event;
			CustomIntervalChainedEventsEntity entity = (CustomIntervalChainedEventsEntity) SS3Singleton.getMediaToolBar(null).selectedEntity();
			if (cEvent.equals(entity.getValue()))
			{
				// The text popup appears 11 pixels above the top of the field.
				Point loc = new Point(point.x, field.getY() - 11);
				TextEntryPopupGenerator.getInstance(cEvent.getText(), panel, loc,  
						(resp) -> {
							cEvent.setText(resp); 
							// Both the OK and the cancel callbacks clear any pending new event and
							// repaint, but only OK marks the collection as updated.
							nmField.setNewChainedEvent(null);
							SS3Singleton.getApplicationStateController().setLoadedCollectionUpdated(true);
							segmentPanel.repaint(); },
						() -> { 
							nmField.setNewChainedEvent(null);
							segmentPanel.repaint(); } );
			}
		}
	}
	public void mouseDblRightClicked(Point point, JPanel panel) {}
	public void mouseCtrlAltClicked(final Point point, final JPanel panel)
	{
		EventsEntity ent = nmField.getEntityAt(point.x);
		if (ent == null) return;
		// With the whole entity selected, the delegate's entity dialog is used; otherwise the
		// event under the pointer is passed with its entity.
		ChainedEventsEntity entity = (ChainedEventsEntity) ent;
		
		if (isEntitySelected())
		{
			rDblClickDelegate.entityDblClick(entity, point, panel);
		}
		else
		{
			ChainedEvent cEvent = (ChainedEvent) nmField.getEventAt(point.x);
			rDblClickDelegate.dblClick(cEvent, entity, point, panel);
		}
	}

	//----------------------------------------------------------------------------
	//needed functionality for moving existing events and 
	//for adding/editing events 
	public void mouseMoved(Point point, JPanel panel)
	{
		// getCursorType also sets MOVE_DIRECTION as a side effect, and mouseDraggedAlt later reads
		// it, so a drag moves whichever boundary the pointer last hovered over.
		panel.setCursor(new Cursor(getCursorType(point)));
		Event event = nmField.getEventAt(point.x);
		if (event != null)
		{
			panel.setToolTipText(event.getToolTipText());
		}
		else
		{
			panel.setToolTipText("");
		}

	}
	
	public int getCursorType(Point point)
	{
		Event event = nmField.getSelectedEvent();

		if (event != null)
		{
			double startCoord = event.getStartTimeCoordinate();
			double endCoord = event.getEndTimeCoordinate();

			// A zero-length event has both boundaries on one pixel, so the zones are split. For
			// example, with start = end = 100, x from 97 to 99 moves the start, x from 101 to 103
			// moves the end, and x = 100 gives the default cursor.
			if (startCoord == endCoord)
			{
				if (startCoord - 3 <= point.x && point.x <= startCoord - 1)
				{
					MOVE_DIRECTION = 1;
					return Cursor.E_RESIZE_CURSOR;
				}
				else if (startCoord + 1 <= point.x && point.x <= startCoord + 3)
				{
					MOVE_DIRECTION = 2;
					return Cursor.E_RESIZE_CURSOR;
				}
				else
				{
					return Cursor.DEFAULT_CURSOR;
				}
			}
			else if (startCoord - 3 < point.x && point.x < startCoord + 3)
			{
				MOVE_DIRECTION = 1;
				return Cursor.E_RESIZE_CURSOR;
			}
			else if (endCoord - 3 < point.x && point.x < endCoord + 3)
			{
				MOVE_DIRECTION = 2;
				return Cursor.E_RESIZE_CURSOR;
			}
			else
			{
				return Cursor.DEFAULT_CURSOR;
			}
		}
		return Cursor.DEFAULT_CURSOR;
	}
	
	/**
	 * Moves the pending new event's end to the drag time, kept no earlier than the previous
	 * entity's end (rounded up) and no later than the next entity's start (rounded down). It
	 * returns false when nothing is pending, which tells the caller to move a boundary of the
	 * selected entity instead.
	 */
	private boolean drawNewEvent(Time time)
	{
		NewChainedEvent newEvent = nmField.getNewChainedEvent();
		if (newEvent != null)
		{
			EventsEntity nextEntity = newEvent.getNextEntity();
			EventsEntity prevEntity = newEvent.getPreviousEntity();
			if (prevEntity != null)
			{
				Time prevEnd = prevEntity.getEndTimeInfo();

				if (time.lessThan(prevEnd))
				{
					time = prevEnd.in(Util.getCurrentRange(getField()), Rounding.CEIL);
				}
			}
			if (nextEntity != null)
			{
				Time nextStart = nextEntity.getStartTimeInfo();

				if (time.greaterThan(nextStart))
				{
					time = nextStart.in(Util.getCurrentRange(getField()), Rounding.FLOOR);
				}
			}

			// The end may still lie before the start after a leftward drag; mouseReleased swaps
			// them.
			newEvent.setEndTimeInfo(time);
			SS3Singleton.getMediaPlayer().seek(time);

			return true;
		}
		else
		{
			return false;
		}
	}


	public void mouseDraggedAlt(Point p)
	{
		Time time = TimeRange.ABSOLUTE.time(p.x, TimeUnit.COORDINATE).in(Util.getCurrentRange(getField()), Rounding.FLOOR).clamp(SS3Singleton.getMediaPlayer().interval());

		if (!drawNewEvent(time))
		{
			ChainedEventsEntity entity = (ChainedEventsEntity) nmField.getSelectedEntity();
			
			if (entity != null)
			{
				if (MOVE_DIRECTION == 1) //moving start event boundary
				{
					// Before validation, the time is expressed in the same range as the boundary
					// that stays fixed.
					time = time.in(entity.getEndTimeInfo().range());
					String resp = entity.canSetSelectedEventStartMovieTime(time);

					// A non-null response is an error message: the boundary is left unchanged and
					// the player does not seek.
					if (resp != null)
					{
						SS3Singleton.getErrorMessages().showErrorMessage(resp);
						return;
					}
					entity.setStartTimeInfo(time);
				}
				if (MOVE_DIRECTION == 2) //moving end event boundary
				{
					time = time.in(entity.getStartTimeInfo().range());

					String resp = entity.canSetSelectedEventEndMovieTime(time);

					if (resp != null)
					{
						SS3Singleton.getErrorMessages().showErrorMessage(resp);
						return;
					}
					entity.setEndTimeInfo(time);
				}
			}

			// The player seeks to the drag time even when no entity is selected.
			setMovieTime(time);
		}
	}

	private void setMovieTime(Time movieTimeInfo)
	{
		SS3Singleton.getMediaPlayer().seek(movieTimeInfo);
	}

	public void mouseReleased(Point point, JPanel panel)
	{
		lastPoint = null;
		NewChainedEvent newEvent = nmField.getNewChainedEvent();

		if (newEvent != null)
		{
			Time start = newEvent.getStartTimeInfo();
			Time end = newEvent.getEndTimeInfo();

			// Swapped so that a drag to the left still gives start <= end.
			if (end.lessThan(start))
			{
				Time temp = end;
				end = start;
				start = temp;
			}

			ChainedEvent event = new ChainedEvent(segmentPanel);
			event.setStartTimeInfo(start);
			event.setEndTimeInfo(end);
			event.select();

			// The new event becomes the value event of a new collection. The entity is built and
			// added only in the OK callback, so pressing Esc discards the drawn interval.
			CustomChainedEventsCollection collection = new CustomChainedEventsCollection();
			collection.setValueEvent(event);
			
			// The text popup is anchored at the event's end coordinate, 11 pixels above the field.
			Point loc = new Point((int) event.getEndTimeCoordinate(), field.getY() - 11);
			TextEntryPopupGenerator.getInstance("", panel, loc,  
					(resp) -> { 
						event.setText(resp); //set text after typed
						CustomIntervalChainedEventsEntity entity = new CustomIntervalChainedEventsEntity(collection, segmentPanel, nmField);
						nmField.addChainedEventEntity(entity);
						MediaToolBar bar = SS3Singleton.getMediaToolBar(segmentPanel);
						bar.selectEvent(event, entity, nmField);
						SS3Singleton.getApplicationStateController().setLoadedCollectionUpdated(true);
						nmField.setNewChainedEvent(null);
						
						segmentPanel.repaint(); },
					() -> { 	//still do this if esc'ing
						nmField.setNewChainedEvent(null);

						segmentPanel.repaint(); } );
		
		}
	}

	//----------------------------------------------------------------------------
	//Adding/editing events 
	public void mouseHoldReleased(Point point, final JPanel panel)
	{
		Event event = SS3Singleton.getMediaToolBar(null).selectedEvent();
		
		if (event == null)
		{
			MediaToolBar mediaTb = SS3Singleton.getMediaToolBar(null);

			EventsEntity entity = nmField.getEntityAt(point.x);
			event = nmField.getEventAt(point.x);

			if (event == null)
			{
				return;
			}
			event.select();
			mediaTb.selectEvent(event, entity, nmField);
		}

		// Builds a popup with one label per coding-scheme value of this field and a final "Add new
		// value" entry, which is shown only when the selected event is its entity's value event.
		if (!isEntitySelected())
		{
			//use default id field/value
			String fieldID = field.getFieldID();

			SS3CodingScheme dbScheme = segmentPanel.getSS3Database().getSS3CodingScheme();
			// This local variable hides the inherited field member for the rest of the block, so
			// field.getFieldID() above is the only use of the inherited one here.
			SS3Field field = dbScheme.getField(fieldID);

			ArrayList<SS3FieldValue> values = field.getValuesAsList();
			final JPopupMenu popup = new JPopupMenu();

			ChainedEvent cEvent = (ChainedEvent) event;
			ChainedEventsEntity entity = (ChainedEventsEntity) SS3Singleton.getMediaToolBar(null).selectedEntity();

			if (cEvent.equals(entity.getValue()))
			{
				for (int i = 0; i < values.size(); i++)
				{
					final SS3FieldValue value = values.get(i);
					final JLabel label = new JLabel(value.getName());
	
					label.addMouseListener(new MouseAdapter()
					{
						public void mouseClicked(MouseEvent e)
						{
							if (cEvent != null)
							{
								String id = value.getId();
								// Clicking a value stores its id on the event, marks the
								// collection updated, repaints and closes the popup.
								cEvent.setID(id);
								SS3Singleton.getApplicationStateController().setLoadedCollectionUpdated(true);
								
								panel.repaint();
							}
							popup.setVisible(false);
						}
	
						public void mouseEntered(MouseEvent e)
						{
							label.setForeground(Color.RED);
						}
	
						public void mouseExited(MouseEvent e)
						{
							label.setForeground(Color.BLACK);
						}
					});
					
					popup.add(label);
					
				}
	
				//add an additional option to the cs label popup which will let the user add a new value
				final JLabel addNew = new JLabel("Add new value");
				addNew.addMouseListener(new MouseAdapter()
				{
					public void mouseClicked(MouseEvent e)
					{
						if (cEvent != null)
						{
							popup.setVisible(false);
	
							// An undecorated dialog hosts the new-value panel. It is sized from
							// the panel before being shown, centered horizontally on the click
							// point, and converted to screen coordinates.
							final JDialog valueDialog = new JDialog();
							valueDialog.setUndecorated(true);
				            valueDialog.setResizable(false);
				            
				            NewCSValuePanel valuePanel = new NewCSValuePanel(fieldID, cEvent, nmField.getSignStreamSegmentPanel(), valueDialog);

				            valueDialog.setSize(valuePanel.getPreferredSize()); //Set here to ensure size exists below
				            valueDialog.add(valuePanel);
				           
				            Dimension d = valueDialog.getPreferredSize();
				            int width = (int)d.getWidth(); 
				            int x = (int)point.getX() - width/2;
				            int y = (int)point.getY(); 
							Point loc = new Point(x,y); 
							SwingUtilities.convertPointToScreen(loc, panel);
							valueDialog.setLocation(loc);
							valueDialog.setVisible(true);
	
							// The collection is marked updated as the dialog is opened, whatever
							// the dialog later does.
							SS3Singleton.getApplicationStateController().setLoadedCollectionUpdated(true);
	
							panel.repaint();
						}
					}
	
					public void mouseEntered(MouseEvent e)
					{
						addNew.setForeground(Color.RED);
					}
	
					public void mouseExited(MouseEvent e)
					{
						addNew.setForeground(Color.BLACK);
					}
				});
				
				popup.add(addNew);
				popup.setPreferredSize(popup.getPreferredSize());
				popup.show(panel, (int) point.getX(), (int) point.getY());
				popup.setVisible(true);
				
				// The popup is hidden when the application window loses focus.
				SS3Singleton.getSignStreamApplication().forcePopupInvisibleOnWindowLostFocus(popup);
			}
		}
	}

}
