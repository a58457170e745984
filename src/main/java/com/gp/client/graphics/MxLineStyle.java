/*
 * Holds the colour MxPieSegment uses to outline slices.
 */
package com.gp.client.graphics;

import java.awt.Color;

public class MxLineStyle {
	
	public Color color;
	
	public MxLineStyle(Color color){
		this.color = color;
	}
}
