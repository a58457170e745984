/*
 * Holds a title's text, which is empty by default.
 */
package com.gp.api.styles;

public class MxTitleStyle {
	
	public MxText text = new MxText("");
}
