package com.gp.client.chart.chart2d;

import com.gp.client.chart.pie.MxPieOval;

public class MxChart2d {
	
	/**
	 * The horizontal shift that moves a box of this width, whose left edge is a point on the
	 * pie's edge at angle, out of the pie: 0 at 0 degrees, -width at 180.
	 */
	public static int getCirceAdjustmentX(int angle,int width){
		return Math.round((MxPieOval.cos(angle) - 1) * width / 2);
	}
	
	/**
	 * The vertical shift that moves a box of this height, whose top is a point on the pie's
	 * edge at angle, out of the pie: -height at 90 degrees, 0 at 270.
	 */
	public static int getCirceAdjustmentY(int angle,int height){
		return Math.round((-MxPieOval.sin(angle) - 1) * height / 2);
	}
}
