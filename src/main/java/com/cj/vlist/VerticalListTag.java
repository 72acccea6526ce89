/*
 * Collects element beans from nested element tags while the body runs, then at the end tag writes
 * a CSS block scoped to div#id followed by a div holding each link in insertion order. Body text
 * itself is discarded, and nothing is written when no element was added. Help is shown by
 * inserting a span before the link's closing anchor; one rule hides it and the hover rule reveals
 * it. All attributes and the list are cleared after each end tag and on release.
 */
package com.cj.vlist;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class VerticalListTag extends BodyTagSupport {

	private String id = null;
	private String className = null;
	private String style = null;
	private String width = null;
	private String height = null;
	private String linkBackground = null;
	private String linkHoverBackground = null;
	private String linkColor = null;
	private String linkHoverColor = null;
	private String helpStyle = null;
	private String helpClassName = null;

	/**
	 * Raw list of ElementBean in insertion order; it stays null until the first addElement, and a
	 * null or empty list means no output.
	 */
	private List elements = null;

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return this.id;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public String getStyle() {
		return this.style;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getClassName() {
		return this.className;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getWidth() {
		return this.width;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getHeight() {
		return this.height;
	}
	public void setLinkBackground(String linkBackground) {
		this.linkBackground = linkBackground;
	}
	public String getLinkBackground() {
		return this.linkBackground;
	}
	public void setLinkHoverBackground(String linkHoverBackground) {
		this.linkHoverBackground = linkHoverBackground;
	}
	public String getLinkHoverBackground() {
		return this.linkHoverBackground;
	}
	public void setLinkColor(String linkColor) {
		this.linkColor = linkColor;
	}
	public String getLinkColor() {
		return this.linkColor;
	}
	public void setLinkHoverColor(String linkHoverColor) {
		this.linkHoverColor = linkHoverColor;
	}
	public String getLinkHoverColor() {
		return this.linkHoverColor;
	}
	public void setHelpStyle(String helpStyle) {
		this.helpStyle = helpStyle;
	}
	public String getHelpStyle() {
		return this.helpStyle;
	}
	public void setHelpClassName(String helpClassName) {
		this.helpClassName = helpClassName;
	}
	public String getHelpClassName() {
		return this.helpClassName;
	}
	
	// ElementTag tag will call this method to add any new elements inside the "VerticalListTag" tag.
	public void addElement(ElementBean bean) {
		// The list is created on first use because doInitBody and dropData leave it null.
		if (this.elements == null)
			this.elements = new ArrayList();
		this.elements.add(bean);
	}

	/**
	 * Runs before the body, so elements left from an earlier use are gone before nested element
	 * tags add new ones.
	 */
	public void doInitBody() {
		// prepare the element list
		this.elements = null;
	}
	
	public int doAfterBody() throws JspException {
		// Text written directly in the body is thrown away; only elements gathered through
		// addElement reach the page.
		bodyContent.clearBody();
		return SKIP_BODY;
	}
	
	public int doEndTag() throws JspException {
		
		// With no elements, neither the style block nor the div is written.
		if (this.elements != null && this.elements.size() > 0) {		
			try {
				pageContext.getOut().write(getList());
			} catch (Exception e) {
				// Any write failure is rethrown as a JspException carrying the cause's text.
				throw new JspException("VerticalList: could not save body "+e.toString());
			}
		}
		// Runs whether or not output was written, so a reused instance keeps no attributes or
		// elements from this use.
		dropData();
		return EVAL_PAGE;
	}
	
	public void release() {
		dropData();
	}
	private void dropData() {
		this.id = null;
		this.className = null;
		this.style = null;
		this.width = null;
		this.height = null;
		this.linkBackground = null;
		this.linkHoverBackground = null;
		this.linkColor = null;
		this.linkHoverColor = null;
		this.helpStyle = null;
		this.helpClassName = null;
		this.elements = null;
	}

	private String getList() {

		String data = "\n";
		data += "<style type=\"text/css\">\n";
		
		data += "div#"+this.id+" {";
		
		String str = "";
		// A user style such as "color:red" gets a trailing semicolon so the appended rule stays
		// separate: "color:red;position:absolute;".
		if (this.style != null) {
			str = this.style;
 			if (str.length() >  0 && !str.endsWith(";")) str += ";";
 		}
 		str += "position:absolute;";
 			
 		if (this.width != null)
			str += "width:"+this.width+";";
			
		if (this.height != null)
			str += "height:"+this.height+";";

		data += str;
		
		data += "}\n";

		// now for the links
		
		data += "div#"+this.id+" a {";
		
		// Fixed base rules for every anchor; the color and background are appended after them when
		// they are set.
		str = "text-decoration:none;display:block;border-bottom-width:0px;border-left-width:0px;border-right-width:0px;border-top-width:0px;margin:0px 0px 1px;padding-left:10px;padding-right:10px;padding-top:5px;padding-bottom:5px;";					

		if (this.linkColor != null)
			str += "color:"+this.linkColor+";";

		if (this.linkBackground != null)
			str += "background:"+this.linkBackground+";";
		
		data += str;

		data += "}\n";
		
		// now for the HOVER links
		
		data += "div#"+this.id+" a:hover {";
		
		str = "";

		if (this.linkHoverBackground != null)
			str += "background:"+this.linkHoverBackground+";";
			
		if (this.linkHoverColor != null)
			str += "color:"+this.linkHoverColor+";";

		data += str;
		
		data += "}\n";

		// now for the closed help
		
		data += "div#"+this.id+" a span {display:none}\n";

		// now for the HOVER help
		
		data += "div#"+this.id+" a:hover span {";
		
		str = "";
		if (this.helpStyle != null) {
			str = this.helpStyle;
 			if (str.length() >  0 && !str.endsWith(";")) str += ";";
 		}
 		// The user help style comes first, then display and position; the width is taken from the
 		// list's own width.
 		str += "display:block;position:absolute;";

		if (this.width != null)
			str += "width:"+this.width+";";

		data += str;
		
		data += "}\n";
		data += "</style>\n";
		
		// This id must match the div#id selectors above for the rules to apply.
		data += "<div id=\""+this.id+"\"";
		if (this.className != null)
			data += " class=\""+this.className+"\"";
		data += ">";
		Iterator iterator = this.elements.iterator();
		while (iterator.hasNext()) {			
			ElementBean bean = (ElementBean)iterator.next();
			if (bean.getHelp() == null) {
				data += bean.getLink();
			} else {
				// Case-insensitive search for the closing anchor: for "<a href=x>Go</a>", x is 12,
				// so the output is "<a href=x>Go<span>help</span></a>".
				int x = bean.getLink().toUpperCase().indexOf("</A>");
				// Without a closing anchor past position 0, the help is dropped and the link is
				// written unchanged.
				if (x > 0) {
					data += bean.getLink().substring(0,x);
					data += "<span";
					if (this.helpClassName != null)
						data += " class=\""+this.helpClassName+"\"";
					data += ">";
					data += bean.getHelp();
					data += "</span></a>";
				} else {
					data += bean.getLink();
				}
			}		
			// Each entry is written on its own line.
			data += "\n";
		}
		
		data += "</div>\n";
			
		return data;
		
	}

}
