package com.gp.client.chart.pie;

import com.gp.client.graphics.MxGraphics;

import java.awt.Color;
import java.awt.geom.Line2D;

/**
 * The box of an outside label, and the point its leader line starts from.
 */
public class MxPieLabelInfo {
	
	public int x;
	public int y;
	public int width;
	public int height;
	public int lineX;
	public int lineY;
	public int cx;
	public int cy;
	
	public MxPieLabelInfo(int x,int y,int width,int height,int lineX,int lineY,int cx,int cy){
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.lineX = lineX;
		this.lineY = lineY;
		this.cx = cx;
		this.cy = cy;
	}
	
	public boolean intersects(MxPieLabelInfo other){
		return x < other.x + other.width && other.x < x + width && y < other.y + other.height && other.y < y + height;
	}
	
	/**
	 * The leader from (lineX, lineY) to the middle of the box's side that faces the centre.
	 */
	public void drawLine(MxGraphics g,Color color){
		int sideX = x + width / 2 < cx ? x + width : x;
		g.draw(new Line2D.Float(lineX,lineY,sideX,y + height / 2),color);
	}
}
