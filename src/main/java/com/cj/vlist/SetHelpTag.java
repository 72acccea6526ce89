/*
 * Copies its trimmed body into the nearest enclosing element tag's help and clears the body so
 * nothing reaches the page.
 */
package com.cj.vlist;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SetHelpTag extends BodyTagSupport {
	
	public int doAfterBody() throws JspException {

		ElementTag tag = (ElementTag)findAncestorWithClass(this, ElementTag.class);
		
		if (tag == null) throw new JspException("Could not find ancestor ElementTag");

		BodyContent bc = getBodyContent();		
		// No body content gives empty, not null, help.
		String body = (bc == null)?"":bc.getString();
		tag.setHelp(body.trim());
		if (bc != null) bc.clearBody();
		
		return SKIP_BODY;
		
	}
	
	public void release() {
	}	

}
