package com.gp.client.chart.pie;

import com.gp.client.graphics.MxFillStyle;
import com.gp.client.graphics.MxLineStyle;
import com.gp.client.graphics.MxPieRenderer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;

/**
 * Draws the piece in slice from its vector's exterior, interior and depth: the top lies on the
 * ovals and the walls go depth pixels down.
 */
public class MxPieSegment {
	
	public MxPieSlice slice;
	private final MxSliceVector vector;
	
	public MxPieSegment(MxSliceVector vector){
		this.vector = vector;
	}
	
	/**
	 * In 3D the outer wall of a front piece and, for a ring, the inner wall of a back piece in
	 * the side colour; then the top.
	 */
	public void fill(MxPieRenderer renderer,MxFillStyle fill){
		MxPieOval exterior = vector.exterior;
		int quadrant = slice.getQuadrant();
		if(vector.depth > 0){
			Color color = fill.isGradient() ? fill.getFillColor() : fill.getFillColor().darker();
			if(quadrant == 2 || quadrant == 3){
				wall(renderer,exterior,color);
			}
			if(vector.interior != null && (quadrant == 0 || quadrant == 1)){
				wall(renderer,vector.interior,color);
			}
		}
		Paint paint = fill.color;
		if(fill.isGradient()){
			int y = exterior.y() + slice.offsetY;
			paint = new GradientPaint(0,y,fill.color,0,y + exterior.height(),fill.gradient);
		}
		renderer.init(null,paint);
		top(renderer);
		renderer.draw();
	}
	
	/**
	 * Outlines the top, with its radial sides at the slice's own ends only, and in 3D the lower
	 * edge of a front piece's outer wall; nothing without a line style.
	 */
	public void draw(MxPieRenderer renderer,MxLineStyle lineStyle,MxFillStyle fill){
		if(lineStyle == null){
			return;
		}
		Color color = lineStyle.color;
		edge(renderer,vector.exterior,0,color);
		if(vector.interior != null){
			edge(renderer,vector.interior,0,color);
		}
		if(slice.isFirst()){
			drawSide(renderer,slice.getStartAngle(),color);
		}
		if(slice.isLast()){
			drawSide(renderer,slice.getFinalAngle(),color);
		}
		int quadrant = slice.getQuadrant();
		if(vector.depth > 0 && (quadrant == 2 || quadrant == 3)){
			edge(renderer,vector.exterior,vector.depth,color);
		}
	}
	
	/**
	 * The radial side face at angle, from the interior (or the centre) to the exterior and depth down.
	 */
	public void fillSide(MxPieRenderer renderer,int angle,Color lineColor,Color fillColor){
		renderer.init(lineColor,fillColor);
		inner(renderer,angle,0);
		renderer.arc(vector.exterior,slice.offsetX,slice.offsetY,angle,0);
		renderer.arc(vector.exterior,slice.offsetX,slice.offsetY + vector.depth,angle,0);
		inner(renderer,angle,vector.depth);
		renderer.close();
		renderer.draw();
	}
	
	/**
	 * The radial line at angle, from the interior (or the centre) to the exterior.
	 */
	public void drawSide(MxPieRenderer renderer,int angle,Color color){
		renderer.init(color,null);
		inner(renderer,angle,0);
		renderer.arc(vector.exterior,slice.offsetX,slice.offsetY,angle,0);
		renderer.draw();
	}
	
	/**
	 * The vertical edge at the oval's point for angle, depth down.
	 */
	public void drawLine(MxPieRenderer renderer,MxPieOval oval,int angle,Color color){
		renderer.init(color,null);
		renderer.arc(oval,slice.offsetX,slice.offsetY,angle,0);
		renderer.arc(oval,slice.offsetX,slice.offsetY + vector.depth,angle,0);
		renderer.draw();
	}
	
	private void top(MxPieRenderer renderer){
		if(vector.interior == null){
			renderer.center(vector.exterior,slice.offsetX,slice.offsetY);
		}else{
			renderer.arc(vector.interior,slice.offsetX,slice.offsetY,slice.getFinalAngle(),-slice.getSweepAngle());
		}
		renderer.arc(vector.exterior,slice.offsetX,slice.offsetY,slice.getStartAngle(),slice.getSweepAngle());
		renderer.close();
	}
	
	private void inner(MxPieRenderer renderer,int angle,int dy){
		if(vector.interior == null){
			renderer.center(vector.exterior,slice.offsetX,slice.offsetY + dy);
		}else{
			renderer.arc(vector.interior,slice.offsetX,slice.offsetY + dy,angle,0);
		}
	}
	
	private void wall(MxPieRenderer renderer,MxPieOval oval,Color color){
		renderer.init(null,color);
		renderer.arc(oval,slice.offsetX,slice.offsetY,slice.getStartAngle(),slice.getSweepAngle());
		renderer.arc(oval,slice.offsetX,slice.offsetY + vector.depth,slice.getFinalAngle(),-slice.getSweepAngle());
		renderer.close();
		renderer.draw();
	}
	
	private void edge(MxPieRenderer renderer,MxPieOval oval,int dy,Color color){
		renderer.init(color,null);
		renderer.arc(oval,slice.offsetX,slice.offsetY + dy,slice.getStartAngle(),slice.getSweepAngle());
		renderer.draw();
	}
}
