/*
 * Wraps a Graphics2D and keeps the interactive state of the current row, column, annotation and
 * action. Each fill made while an annotation is set also records an MxArea with the shape in
 * device space, so getAreaAt hit tests still work after translate. Callers set the cell with
 * setInteractive before filling and clear it with resetInteractive afterwards; otherwise later
 * fills are recorded under the old annotation. The font is staged and only applied to the
 * Graphics2D by commit.
 */
package com.gp.client.graphics;

import com.gp.api.model.MxChartModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.text.NumberFormat;
import java.util.ArrayList;

public class MxGraphics {
	
	/**
	 * A filled shape of an interactive cell, in device space.
	 */
	public static class MxArea {
		public Shape shape;
		public int row;
		public int col;
		public String annotation;
		public String action;
	}
	
	/**
	 * A raw list of MxArea in fill order, so later entries were painted over earlier ones.
	 */
	public final ArrayList areas = new ArrayList();
	
	private final Graphics2D g;
	private final MxPieRenderer pieRenderer;
	/**
	 * Starts as the Graphics2D's font; setFont alone does not change what is drawn until commit.
	 */
	private Font font;
	/**
	 * Both indexes are -1 until a cell is set.
	 */
	private int rowIndex = -1;
	private int colIndex = -1;
	private String annotation;
	private String action;
	
	public MxGraphics(Graphics2D g){
		this.g = g;
		this.font = g.getFont();
		this.pieRenderer = new MxPieRenderer(this);
	}
	
	public void setFont(Font font){
		this.font = font;
	}
	
	public void commit(){
		g.setFont(font);
	}
	
	/**
	 * The metrics come from the Graphics2D's own font, so a font that was set but not committed is
	 * not reflected.
	 */
	public FontMetrics getFontMetrics(){
		return g.getFontMetrics();
	}
	
	public int getRowIndex(){
		return rowIndex;
	}
	
	public void setRowIndex(int rowIndex){
		this.rowIndex = rowIndex;
	}
	
	public int getColIndex(){
		return colIndex;
	}
	
	public void setColIndex(int colIndex){
		this.colIndex = colIndex;
	}
	
	public void translate(double dx,double dy){
		g.translate(dx,dy);
	}
	
	public boolean isAntialiasing(){
		// Any hint value other than ON, including none, reads as false.
		return g.getRenderingHint(RenderingHints.KEY_ANTIALIASING) == RenderingHints.VALUE_ANTIALIAS_ON;
	}
	
	public void setAntialiasing(boolean on){
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
	}
	
	public MxFillStyle getSolidFill$(Color color){
		return new MxFillStyle(color);
	}
	
	public MxPieRenderer getPieRenderer(){
		return pieRenderer;
	}
	
	/**
	 * Makes the cell at row and col the current one, with tags as the annotation of what is
	 * filled next.
	 */
	public void setInteractive(Object style,MxChartModel model,int row,int col,NumberFormat format,String tags){
		rowIndex = row;
		colIndex = col;
		annotation = tags;
	}
	
	public void setAnnotation(String annotation){
		this.annotation = annotation;
	}
	
	public void setUserAction(String action,String target){
		this.action = action;
	}
	
	/**
	 * Row and column stay set; clearing the annotation is what stops area recording.
	 */
	public void resetInteractive(){
		annotation = null;
		action = null;
	}
	
	/**
	 * The last area holding the point, or null.
	 */
	public MxArea getAreaAt(int x,int y){
		// Searching from the end returns the area painted last where shapes overlap.
		for(int i = areas.size() - 1; i >= 0; i--){
			MxArea area = (MxArea)areas.get(i);
			if(area.shape.contains(x,y)){
				return area;
			}
		}
		return null;
	}
	
	public void fill(Shape shape,Paint paint){
		g.setPaint(paint);
		g.fill(shape);
		// A fill made with no annotation leaves no area.
		if(annotation != null){
			MxArea area = new MxArea();
			// The current transform is applied so that the stored shape is in device pixels, the
			// same space getAreaAt is given.
			area.shape = g.getTransform().createTransformedShape(shape);
			area.row = rowIndex;
			area.col = colIndex;
			area.annotation = annotation;
			area.action = action;
			areas.add(area);
		}
	}
	
	public void draw(Shape shape,Color color){
		g.setColor(color);
		g.draw(shape);
	}
	
	public void drawString(String text,int x,int y,Color color){
		g.setColor(color);
		g.drawString(text,x,y);
	}
}
