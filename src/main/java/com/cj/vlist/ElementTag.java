package com.cj.vlist;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ElementTag extends BodyTagSupport {

	private String link = null;
	private String help = null;

	public void setHelp(String help) {
		this.help = help;
	}
	public String getHelp() {
		return this.help;
	}
	
	public void setLink(String link) {
		this.link = link;
	}	
	public String getLink() {
		return this.link;
	}
	
	/**
	 * Runs before the body, so link and help left from a previous use of this instance are dropped.
	 */
	public void doInitBody() {
		link = null;
		help = null;
	}
	
	/**
	 * Runs after the nested set tags have filled link and help. Any other body text is discarded.
	 */
	public int doAfterBody() throws JspException {

		VerticalListTag tag = (VerticalListTag)findAncestorWithClass(this, VerticalListTag.class);
		
		if (tag == null) throw new JspException("Could not find ancestor VerticalListTag");

		// do nothing if there is no link

		bodyContent.clearBody();
		// Without a link the element is left out of the list entirely.
		if (link == null) return SKIP_BODY;

		// otherwise setup element in vertical list
		
		ElementBean element = new ElementBean();
		
		element.setLink(link);
		if (help != null)
			element.setHelp(help);
		tag.addElement(element);
		
		return SKIP_BODY;
		
	}
	
	public void release() {
		link = null;
		help = null;
	}	

}
