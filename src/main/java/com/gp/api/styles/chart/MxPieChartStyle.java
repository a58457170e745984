/*
 * Holds the pie chart's mutable settings and turns them into per-slice drawing choices. Depth
 * applies only in 3D, fills cycle by column through five colours, and label and tooltip text come
 * from the model's value through a caller's NumberFormat. Rim values are the percentage of the top
 * that lies inside the rim.
 */
package com.gp.api.styles.chart;

import com.gp.api.model.MxChartModel;
import com.gp.api.styles.MxAxisStyle;
import com.gp.api.styles.MxDataLabelStyle;
import com.gp.client.graphics.MxFillStyle;
import com.gp.client.graphics.MxLineStyle;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;

public class MxPieChartStyle {
	
	public enum Style {DEFAULT, SLICED}
	
	public enum Rim {
		/**
		 * NONE at 100 keeps the whole top, so there is no rim; LARGE keeps 80 percent.
		 */
		NONE(100), SMALL(95), MEDIUM(90), LARGE(80);
		
		private final int value;
		
		Rim(int value){
			this.value = value;
		}
		
		/**
		 * The size of the top inside the rim, in percent.
		 */
		public int value(){
			return value;
		}
	}
	
	public boolean is3D;
	public boolean isLeveled;
	public boolean isClockwise;
	public Style style = Style.DEFAULT;
	public Rim rim = Rim.NONE;
	public int pieDepth = 20;
	public MxAxisStyle axis = new MxAxisStyle();
	public MxDataLabelStyle dataLabels = new MxDataLabelStyle();
	public MxLineStyle lineStyle;
	public MxFillStyle[] fills = {
			new MxFillStyle(new Color(0x4F81BD)),
			new MxFillStyle(new Color(0xC0504D)),
			new MxFillStyle(new Color(0x9BBB59)),
			new MxFillStyle(new Color(0x8064A2)),
			new MxFillStyle(new Color(0xF79646))};
	
	public int getPieDepth(){
		// A flat pie reports depth 0 whatever pieDepth holds.
		return is3D ? pieDepth : 0;
	}
	
	public MxFillStyle getFillStyle(int col,int row){
		// Fills repeat by column and row plays no part: with five fills, column 6 gets fills[1].
		// An empty array makes the modulo throw ArithmeticException.
		return fills[col % fills.length];
	}
	
	public MxLineStyle getLineStyle(){
		return lineStyle;
	}
	
	public Font getDataLabelFont(){
		return dataLabels.font;
	}
	
	public Color getDataLabelForeground(){
		return dataLabels.foreground;
	}
	
	public String getDataLabel(MxChartModel model,int row,int col,NumberFormat format){
		// NONE gives null, which means no label.
		if(dataLabels.style != MxDataLabelStyle.DataLabels.VALUE){
			return null;
		}
		return format.format(model.valueAt(row,col));
	}
	
	/**
	 * The slice's tooltip: the title, the formatted value, then extra.
	 */
	public String getTags(MxChartModel model,int row,int col,NumberFormat format,String title,String extra){
		String value = format.format(model.valueAt(row,col)) + extra;
		// With an empty title only the value is left: 40 with an empty extra gives "40", and title
		// "Sales" gives "Sales: 40". A null title throws, and a null extra appends "null".
		return title.length() == 0 ? value : title + ": " + value;
	}
}
