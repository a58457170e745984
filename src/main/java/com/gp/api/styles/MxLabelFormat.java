/*
 * Keeps a DecimalFormat pattern and builds a new formatter from it on each call.
 */
package com.gp.api.styles;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MxLabelFormat {
	
	public String pattern;
	
	public MxLabelFormat(String pattern){
		this.pattern = pattern;
	}
	
	public NumberFormat getNumberFormat(){
		// A malformed pattern makes DecimalFormat throw IllegalArgumentException.
		return new DecimalFormat(pattern);
	}
}
