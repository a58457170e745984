/*
 * Holds the horizontal alignment choices that MxTextRenderer uses to place each line.
 */
package com.gp.api.styles;

public class MxStandardConstants {
	
	public enum HAlignment {LEFT, CENTER, RIGHT}
}
