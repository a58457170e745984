/*
 * A mutable integer rectangle, given by its top-left corner and its size.
 */
package com.gp.client.awt;

public class MxRectangle {
	
	public int x;
	public int y;
	public int width;
	public int height;
	
	public MxRectangle(int x,int y,int width,int height){
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
