package com.gp.client.chart.pie;

import com.gp.client.awt.MxRectangle;

import java.util.ArrayList;

/**
 * Moves the outside labels of one side of the pie apart, within bounds. Both sides are
 * adjusted alike.
 */
public class MxSliceLabelAdjuster {
	
	private final ArrayList slices = new ArrayList();
	
	public MxSliceLabelAdjuster(boolean left){
	}
	
	public void add(MxPieSlice slice){
		slices.add(slice);
	}
	
	/**
	 * Sorts the slices from the top label down.
	 */
	public void sort(){
		slices.sort((s1,s2) -> ((MxPieSlice)s1).labelInfo.y - ((MxPieSlice)s2).labelInfo.y);
	}
	
	/**
	 * Keeps every box inside bounds: pushes each box below the one before it, then, from the
	 * bottom, each box above the one after it.
	 */
	public void adjust(MxRectangle bounds){
		final int count = slices.size();
		MxPieLabelInfo info;
		int top = bounds.y;
		for(int i = 0; i < count; i++){
			info = ((MxPieSlice)slices.get(i)).labelInfo;
			info.x = Math.max(bounds.x,Math.min(info.x,bounds.x + bounds.width - info.width));
			info.y = Math.max(info.y,top);
			top = info.y + info.height;
		}
		int bottom = bounds.y + bounds.height;
		for(int i = count - 1; i >= 0; i--){
			info = ((MxPieSlice)slices.get(i)).labelInfo;
			info.y = Math.min(info.y,bottom - info.height);
			bottom = info.y;
		}
	}
}
