/*
 * Holds mutable settings for data labels: whether values are shown, inside or outside placement,
 * automatic control, font and colour.
 */
package com.gp.api.styles;

import java.awt.Color;
import java.awt.Font;

public class MxDataLabelStyle {
	
	public enum DataLabels {NONE, VALUE}
	
	public enum Placement {
		INSIDE, OUTSIDE;
		
		public boolean isInside(){
			return this == INSIDE;
		}
	}
	
	public DataLabels style = DataLabels.VALUE;
	public Placement placement = Placement.OUTSIDE;
	public boolean autoControl;
	public Font font = new Font(Font.SANS_SERIF,Font.PLAIN,11);
	public Color foreground = Color.BLACK;
}
