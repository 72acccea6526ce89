/*
 * Copies its trimmed body into the nearest enclosing element tag's link and clears the body so
 * nothing reaches the page.
 */
package com.cj.vlist;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SetLinkTag extends BodyTagSupport {
	
	public int doAfterBody() throws JspException {

		ElementTag tag = (ElementTag)findAncestorWithClass(this, ElementTag.class);
		
		if (tag == null) throw new JspException("Could not find ancestor ElementTag");

		BodyContent bc = getBodyContent();		
		// No body content gives an empty, non-null link, so the element tag still adds the
		// element.
		String body = (bc == null)?"":bc.getString();
		tag.setLink(body.trim());
		if (bc != null) bc.clearBody();
		
		return SKIP_BODY;
		
	}
	
	public void release() {
	}	

}
