/*
 * Holds a grid of values indexed by row, then column, plus one selected column index that callers
 * read and set.
 */
package com.gp.api.model;

public class MxChartModel {
	
	private final double[][] values;
	private int colSelection = -1;
	
	public MxChartModel(double[][] values){
		this.values = values;
	}
	
	public int getColCount(){
		// Only the first row is measured, so every row should have that length; a grid with no
		// rows gives 0.
		return values.length == 0 ? 0 : values[0].length;
	}
	
	public double valueAt(int row,int col){
		return values[row][col];
	}
	
	/**
	 * The selected column, -1 for none.
	 */
	public int getColSelection(){
		return colSelection;
	}
	
	public void setColSelection(int colSelection){
		this.colSelection = colSelection;
	}
}
