package com.gp.api.styles;

public class MxText {
	
	public String value;
	
	public MxText(String value){
		this.value = value;
	}
	
	/**
	 * The text with its line breaks turned into spaces.
	 */
	public String toNoCRString(){
		return value.replace("\r\n"," ").replace('\n',' ').replace('\r',' ');
	}
}
