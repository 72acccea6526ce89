/*
 * Carries one list entry: its link markup and optional help text; a null help makes the vertical
 * list emit the link unchanged.
 */
package com.cj.vlist;

public class ElementBean {

	private String link 	= null;
	private String help = null;
	
	public ElementBean() {
	}
	public ElementBean(String link, String help) {
		this.link = link;
		this.help = help;
	}
	
	public void setLink(String link) {
		this.link = link;		
	}
	public String getLink() {
		return this.link;
	}	
	public void setHelp(String help) {
		this.help = help;
	}
	public String getHelp() {
		return this.help;
	}
	

}
