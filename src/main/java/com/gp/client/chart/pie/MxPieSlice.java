/*
 * Describes one slice, or one 3D piece, by its start, stop, sweep and middle angles in degrees,
 * its pixel offset, its label and its linked neighbour pieces. An exploded slice gets its offset
 * only when prebind runs, and the label methods add that offset, so prebind must come before
 * drawing. Labels are placed from a measured MxTextRenderer box, either midway across the top or
 * just outside the exterior's edge.
 */
package com.gp.client.chart.pie;

import com.gp.client.chart.chart2d.MxChart2d;
import com.gp.client.graphics.MxGraphics;
import com.gp.client.text.MxTextRenderer;

import java.awt.Color;

/**
 * One column's slice, or in 3D one piece of it.
 */
public class MxPieSlice {
	
	public int index;
	public int start;
	public int stop;
	public int angle;
	public int middle;
	public int offsetX;
	public int offsetY;
	public String label;
	public MxPieLabelInfo labelInfo;
	public MxPieSlice prev;
	public MxPieSlice next;
	
	/**
	 * The explosion distance in pixels; only the four-argument constructor sets it, and the
	 * six-argument one leaves it 0.
	 */
	private int offset;
	private boolean exploded;
	// 0 whole, 1 first piece, 2 last piece, 3 middle piece.
	private final int segmentPosition;
	
	/**
	 * A whole slice with position 0 counts as both first and last, and its offsets stay 0 until
	 * prebind.
	 */
	public MxPieSlice(int index,int start,int sweep,int offset){
		this(index,start,sweep,0,0,0);
		this.offset = offset;
	}
	
	public MxPieSlice(int index,int start,int sweep,int offsetX,int offsetY,int segmentPosition){
		this.index = index;
		this.start = start;
		this.stop = start + sweep;
		this.angle = sweep;
		// Integer halving rounds down for positive sweeps: start 36 with sweep 73 gives middle 72.
		this.middle = start + sweep / 2;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.segmentPosition = segmentPosition;
	}
	
	public int getStartAngle(){
		return start;
	}
	
	public int getSweepAngle(){
		return angle;
	}
	
	public int getFinalAngle(){
		return stop;
	}
	
	/**
	 * Middles 0 to 89 give 0, and so on up to 3 for 270 to 359; a middle of 360 or more gives 4 or
	 * more.
	 */
	public int quadrant(){
		return MxPieOval.quadrant(middle);
	}
	
	public int getQuadrant(){
		return quadrant();
	}
	
	/**
	 * Positions 0 and 1 start the slice, and 0 and 2 end it, so a middle piece is neither first
	 * nor last.
	 */
	public boolean isFirst(){
		return segmentPosition == 0 || segmentPosition == 1;
	}
	
	public boolean isLast(){
		return segmentPosition == 0 || segmentPosition == 2;
	}
	
	public void explode(){
		exploded = true;
	}
	
	/**
	 * Moves an exploded slice offset pixels out along its middle angle, the vertical part
	 * scaled as the exterior is.
	 */
	public void prebind(MxPieOval exterior,MxPieOval interior){
		// A slice that is not exploded keeps the offsets the constructor gave it.
		if(exploded){
			offsetX = Math.round(MxPieOval.cos(middle) * offset);
			// The float math keeps the fraction until rounding: middle 18, offset 10 on a 100 by
			// 60 exterior gives (10, -2). The minus sign is there because screen y grows downward.
			offsetY = Math.round(-MxPieOval.sin(middle) * offset * exterior.b() / exterior.a());
		}
	}
	
	public void drawLabelsInside(MxGraphics g,MxTextRenderer renderer,MxPieOval exterior,MxPieOval interior,int depth,Color color){
		// The anchor sits at half the summed radii, which is halfway to the edge for a full pie
		// and midway across the band for a ring.
		float cos = MxPieOval.cos(middle);
		float sin = MxPieOval.sin(middle);
		float a = exterior.a();
		float b = exterior.b();
		if(interior != null){
			a += interior.a();
			b += interior.b();
		}
		// The box is centred on the anchor: a ring of radii 100 and 50 at middle 180 puts the
		// label's centre 75 left of cx.
		int x = Math.round(cos * a / 2) + exterior.cx() + offsetX - renderer.requiredWidth() / 2;
		int y = Math.round(-sin * b / 2) + exterior.cy() + offsetY - renderer.requiredHeight() / 2;
		renderer.draw(g,x,y,color);
	}
	
	public void drawLabelsOutside(MxGraphics g,MxTextRenderer renderer,MxPieOval exterior,int depth,Color color){
		// This starts at the exterior's edge point for the middle angle, moved along with the
		// slice.
		int x = Math.round(MxPieOval.cos(middle) * exterior.a()) + exterior.cx() + offsetX;
		int y = Math.round(-MxPieOval.sin(middle) * exterior.b()) + exterior.cy() + offsetY;
		// The shifts keep the box off the pie: at 180 degrees the box ends at the edge point, and
		// at 90 degrees it sits above it.
		x += MxChart2d.getCirceAdjustmentX(middle,renderer.requiredWidth());
		y += MxChart2d.getCirceAdjustmentY(middle,renderer.requiredHeight());
		// On the lower half sin is negative, so y grows by the visible wall, up to the full depth
		// at 270; depth 20 there adds 20.
		if(middle > 180){
			y -= Math.round(MxPieOval.sin(middle) * depth);
		}
		renderer.draw(g,x,y,color);
	}
}
