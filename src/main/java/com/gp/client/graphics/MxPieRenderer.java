package com.gp.client.graphics;

import com.gp.client.chart.pie.MxPieOval;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;

/**
 * Builds one path at a time over its MxGraphics, then fills and strokes it.
 */
public class MxPieRenderer {
	
	private final MxGraphics g;
	private Path2D.Float path;
	private Color lineColor;
	private Paint fillPaint;
	
	public MxPieRenderer(MxGraphics g){
		this.g = g;
	}
	
	/**
	 * Starts a new path; either colour may be null.
	 */
	public void init(Color lineColor,Paint fillPaint){
		this.path = new Path2D.Float();
		this.lineColor = lineColor;
		this.fillPaint = fillPaint;
	}
	
	public void center(MxPieOval oval,int dx,int dy){
		if(path.getCurrentPoint() == null){
			path.moveTo(oval.cx() + dx,oval.cy() + dy);
		}else{
			path.lineTo(oval.cx() + dx,oval.cy() + dy);
		}
	}
	
	/**
	 * Adds the arc of the oval from start over sweep degrees, joined to the path; a sweep of 0
	 * adds one point.
	 */
	public void arc(MxPieOval oval,int dx,int dy,int start,int sweep){
		path.append(new Arc2D.Float(oval.x() + dx,oval.y() + dy,2 * oval.a(),oval.height(),start,sweep,Arc2D.OPEN),true);
	}
	
	public void close(){
		path.closePath();
	}
	
	public void draw(){
		if(fillPaint != null){
			g.fill(path,fillPaint);
		}
		if(lineColor != null){
			g.draw(path,lineColor);
		}
	}
}
