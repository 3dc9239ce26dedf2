/*
 * Gives panels one shared background colour, built once and returned by a static getter.
 */
package edu.bu.signstream.common.util;

import java.awt.Color;

/**
 * Colours of SignStream's panels.
 */
public class UIPalette {

	private static final Color BACKGROUND = new Color(0xF4F4EC);

	public static Color getBackground() {
		return BACKGROUND;
	}
}
