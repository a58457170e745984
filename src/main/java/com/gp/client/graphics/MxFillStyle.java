/*
 * A fill colour with an optional second colour; a non-null second colour marks the fill as a
 * gradient.
 */
package com.gp.client.graphics;

import java.awt.Color;

public class MxFillStyle {
	
	/**
	 * Mid grey at half opacity.
	 */
	public static final Color ShadowColor = new Color(128,128,128,128);
	
	public Color color;
	public Color gradient;
	
	public MxFillStyle(Color color){
		this(color,null);
	}
	
	public MxFillStyle(Color color,Color gradient){
		this.color = color;
		this.gradient = gradient;
	}
	
	public Color getFillColor(){
		return color;
	}
	
	public boolean isGradient(){
		return gradient != null;
	}
}
