/*
 * Pairs an axis label format with a title style; by default the format groups digits and keeps at
 * most two decimals.
 */
package com.gp.api.styles;

public class MxAxisStyle {
	
	public MxLabelFormat labelFormat = new MxLabelFormat("#,##0.##");
	public MxTitleStyle titleStyle = new MxTitleStyle();
}
