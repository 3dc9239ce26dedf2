/*
 * Lays out one segment as a control panel on top and a Timeline in the centre. The Timeline paints
 * the segment's fields and a red line at the media position. It finds the field under the pointer
 * by the y coordinate and sends each mouse event to that field's wrapper. Across the press, drag,
 * release and click of one gesture it keeps shared state: the pressed wrapper, the press time, the
 * alt flag, the drag flag and the hold flag. Handled alt presses, drags, releases and clicks
 * repaint the whole segment panel, not only this pane.
 */
package edu.bu.signstream.grepresentation.view;

import edu.bu.signstream.common.util.UIPalette;
import edu.bu.signstream.common.util.Util;
import edu.bu.signstream.grepresentation.fields.Field;
import edu.bu.signstream.grepresentation.fields.FieldWrapper;
import edu.bu.signstream.grepresentation.fields.Segment;
import edu.bu.signstream.grepresentation.fields.presentation.PresentationField;
import edu.bu.signstream.grepresentation.view.main.SignStreamSegmentPanel;
import edu.bu.signstream.grepresentation.view.mediaControl.MediaPlayer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The pane of a segment: its control panel above the timeline of its fields.
 */
public class UtterancePane extends JPanel {

	public UtterancePane(Segment segment, SignStreamSegmentPanel segmentPanel) {
		super(new BorderLayout());
		setBorder(BorderFactory.createEtchedBorder());
		add(new SegmentControlPanel(segment, segmentPanel), BorderLayout.NORTH);
		add(new Timeline(segment.getPresentationField(), segmentPanel), BorderLayout.CENTER);
	}

	/**
	 * Paints the fields and the media position, and hands each mouse gesture to the wrapper of the field
	 * under the pointer.
	 */
	static class Timeline extends JPanel {

		private final PresentationField presentationField;
		private final SignStreamSegmentPanel segmentPanel;
		private FieldWrapper pressed = null;
		private long pressedAt = 0;
		private boolean pressedAlt = false;
		private boolean dragged = false;
		private boolean held = false;

		Timeline(PresentationField presentationField, SignStreamSegmentPanel segmentPanel) {
			this.presentationField = presentationField;
			this.segmentPanel = segmentPanel;
			setBackground(UIPalette.getBackground());
			setToolTipText("");
			MediaPlayer player = segmentPanel.getToolBarPanels().getMediaToolBar().getMediaPlayer();
			// The width is the utterance end as a pixel coordinate plus a 40-pixel margin; an end
			// of 5000 ms at 10 ms per pixel gives 500 + 40 = 540. The height gives one
			// Field.HEIGHT to each field.
			int width = (int) player.interval().time(player.interval().end(), player.interval().unit()).coordinate() + 40;
			setPreferredSize(new Dimension(width, presentationField.getFields().size() * Field.HEIGHT));
			MouseAdapter dispatcher = new MouseAdapter() {
				@Override
				public void mouseMoved(MouseEvent e) {
					FieldWrapper wrapper = wrapperAt(e.getY());
					if (wrapper != null) {
						wrapper.mouseMoved(e.getPoint(), Timeline.this);
					}
				}

				@Override
				public void mousePressed(MouseEvent e) {
					// The wrapper is fixed at the press, so later drags and the release go to it
					// even if the pointer moves over another field.
					pressed = wrapperAt(e.getY());
					pressedAt = e.getWhen();
					// Alt counts only without Ctrl, because Ctrl plus Alt is its own click
					// gesture.
					pressedAlt = e.isAltDown() && !e.isControlDown();
					dragged = false;
					if (pressed != null && pressedAlt) {
						pressed.mousePressedAlt(e.getPoint(), Timeline.this);
						segmentPanel.repaint();
					}
				}

				@Override
				public void mouseDragged(MouseEvent e) {
					dragged = true;
					if (pressed != null) {
						// Each drag with a pressed wrapper goes to mouseDraggedAlt, whatever
						// modifiers were held at the press.
						pressed.mouseDraggedAlt(e.getPoint());
						segmentPanel.repaint();
					}
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					if (pressed == null) {
						return;
					}
					// A release counts as a hold when there was no drag and no alt press, and at
					// least Util.MILLISECONDS_WAIT_LISTENERS ms have passed since the press. The
					// flag stays set until the next release, so mouseClicked ignores the click
					// that follows this release.
					held = !dragged && !pressedAlt && e.getWhen() - pressedAt >= Util.MILLISECONDS_WAIT_LISTENERS;
					if (held) {
						pressed.mouseHoldReleased(e.getPoint(), Timeline.this);
					} else {
						pressed.mouseReleased(e.getPoint(), Timeline.this);
					}
					segmentPanel.repaint();
				}

				@Override
				public void mouseClicked(MouseEvent e) {
					FieldWrapper wrapper = wrapperAt(e.getY());
					if (wrapper == null || held) {
						return;
					}
					// Checks run in this order: Ctrl plus Alt, then Alt alone, then the right
					// button by click count, then a left double click. A plain single left click
					// calls both mouseClicked and mouseLeftClicked.
					if (e.isControlDown() && e.isAltDown()) {
						wrapper.mouseCtrlAltClicked(e.getPoint(), Timeline.this);
					} else if (e.isAltDown()) {
						wrapper.mouseClickedAlt(e.getPoint());
					} else if (SwingUtilities.isRightMouseButton(e)) {
						if (e.getClickCount() == 2) {
							wrapper.mouseDblRightClicked(e.getPoint(), Timeline.this);
						} else {
							wrapper.mouseRightClicked(e.getPoint());
						}
					} else if (e.getClickCount() == 2) {
						wrapper.mouseDblLeftClicked(e.getPoint(), Timeline.this);
					} else {
						wrapper.mouseClicked(e.getPoint(), Timeline.this);
						wrapper.mouseLeftClicked(e.getPoint());
					}
					segmentPanel.repaint();
				}
			};
			addMouseListener(dispatcher);
			addMouseMotionListener(dispatcher);
		}

		/**
		 * Returns the first field, in list order, whose wrapper contains y, or null when no
		 * wrapper does.
		 */
		private FieldWrapper wrapperAt(int y) {
			for (Field field : presentationField.getFields()) {
				if (field.getWrapper().contains(y)) {
					return field.getWrapper();
				}
			}
			return null;
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g;
			// The fields are painted first, so the position line drawn afterwards lies on top of
			// them.
			for (Field field : presentationField.getFields()) {
				field.paint(g2, getWidth());
			}
			// Time.coordinate turns the media position into a pixel; for example, 1230 ms becomes
			// x = 123.
			int x = (int) segmentPanel.getToolBarPanels().getMediaToolBar().getMediaPlayer().position().coordinate();
			g2.setColor(Color.RED);
			g2.drawLine(x, 0, x, getHeight());
		}
	}
}
