/*
 * Callers set the text and the font metrics, call compute to split and measure, then read
 * requiredWidth and requiredHeight and call draw. The sizes stay stale until compute runs again.
 * Each line is placed within the widest line's width according to the chosen alignment.
 */
package com.gp.client.text;

import com.gp.api.styles.MxStandardConstants;
import com.gp.client.graphics.MxGraphics;

import java.awt.Color;
import java.awt.FontMetrics;

/**
 * Measures and draws a text of one or more lines, split at \n.
 */
public class MxTextRenderer {
	
	private String text;
	private FontMetrics metrics;
	private MxStandardConstants.HAlignment alignH = MxStandardConstants.HAlignment.LEFT;
	/**
	 * Empty until compute, so requiredHeight starts at 0.
	 */
	private String[] lines = {};
	private int width;
	
	public void setText(String text){
		this.text = text;
	}
	
	public void setFontMetrics(FontMetrics metrics){
		this.metrics = metrics;
	}
	
	public void setAlignH(MxStandardConstants.HAlignment alignH){
		this.alignH = alignH;
	}
	
	public void compute(){
		// split drops trailing empty strings: "a\n" gives one line, and "" gives one empty line.
		lines = text.split("\n");
		width = 0;
		for(int i = 0; i < lines.length; i++){
			// The widest line sets the width: lines of 30 and 45 pixels give 45.
			width = Math.max(width,metrics.stringWidth(lines[i]));
		}
	}
	
	public int getLineHeight(){
		return metrics.getHeight();
	}
	
	public int requiredWidth(){
		return width;
	}
	
	public int requiredHeight(){
		// Three lines at a height of 15 pixels need 45.
		return lines.length * getLineHeight();
	}
	
	/**
	 * Draws the lines with (x, y) the top-left of the box, each aligned within requiredWidth.
	 */
	public void draw(MxGraphics g,int x,int y,Color color){
		int lineX;
		for(int i = 0; i < lines.length; i++){
			lineX = x;
			if(alignH == MxStandardConstants.HAlignment.CENTER){
				// A 30-pixel line in a 45-wide box moves right by 7, because the integer halving
				// drops the remainder.
				lineX += (width - metrics.stringWidth(lines[i])) / 2;
			}else if(alignH == MxStandardConstants.HAlignment.RIGHT){
				lineX += width - metrics.stringWidth(lines[i]);
			}
			// drawString takes a baseline, so the ascent turns the box top into line i's baseline.
			g.drawString(lines[i],lineX,y + i * getLineHeight() + metrics.getAscent(),color);
		}
	}
}
