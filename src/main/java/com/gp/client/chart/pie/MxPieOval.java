package com.gp.client.chart.pie;

/**
 * The ellipse of the pie's top. Angles are degrees, counter-clockwise from three o'clock, and
 * the point at angle t is (cx + a cos t, cy - b sin t).
 */
public class MxPieOval {
	
	private final float cx;
	private final float cy;
	private float a;
	private float b;
	
	public MxPieOval(int x,int y,int width,int height){
		this.a = width / 2f;
		this.b = height / 2f;
		this.cx = x + a;
		this.cy = y + b;
	}
	
	public int x(){
		return Math.round(cx - a);
	}
	
	public int y(){
		return Math.round(cy - b);
	}
	
	public int height(){
		return Math.round(2 * b);
	}
	
	public int a(){
		return Math.round(a);
	}
	
	public int b(){
		return Math.round(b);
	}
	
	public int cx(){
		return Math.round(cx);
	}
	
	public int cy(){
		return Math.round(cy);
	}
	
	/**
	 * Scales both radii about the centre.
	 */
	public void scaleBy(float sx,float sy){
		a *= sx;
		b *= sy;
	}
	
	public static float cos(int deg){
		return (float)Math.cos(Math.toRadians(deg));
	}
	
	public static float sin(int deg){
		return (float)Math.sin(Math.toRadians(deg));
	}
	
	public static int norm(int deg){
		return (deg % 360 + 360) % 360;
	}
	
	/**
	 * deg / 90, so 360 gives 4.
	 */
	public static int quadrant(int deg){
		return deg / 90;
	}
}
