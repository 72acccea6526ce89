/*
 * Checks the vertical list tags end to end by serving pages from embedded Tomcat and comparing the
 * HTML it returns. The class setup starts one server over a temporary document root holding the
 * example page, and the class teardown stops it. Each test either fetches that example page or
 * hands a list to render, which writes the list into a new JSP under the taglib directive and
 * reads back the response through get.
 */
package com.cj.vlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Renders pages with the tags through embedded Tomcat, which finds vlist.tld in target/classes.
 */
public class VerticalListTagTest {

	private static final String TAGLIB = "<%@ taglib uri=\"http://cj.com/vlist\" prefix=\"v\" %>";
	/**
	 * Expected stylesheet written ahead of a list with id "m" and no other styling attributes.
	 */
	private static final String STYLE = "\n<style type=\"text/css\">\n"
			+ "div#m {position:absolute;}\n"
			+ "div#m a {text-decoration:none;display:block;border-bottom-width:0px;border-left-width:0px;border-right-width:0px;border-top-width:0px;margin:0px 0px 1px;padding-left:10px;padding-right:10px;padding-top:5px;padding-bottom:5px;}\n"
			+ "div#m a:hover {}\n"
			+ "div#m a span {display:none}\n"
			+ "div#m a:hover span {display:block;position:absolute;}\n"
			+ "</style>\n";

	private static Tomcat tomcat;
	private static Path docBase;
	/**
	 * Shared by all tests so every rendered page gets its own file name.
	 */
	private static int pages = 0;

	@BeforeClass
	public static void start() throws Exception {
		docBase = Files.createTempDirectory("vlist");
		// Needed by examplePageRendersTheList, which fetches index.jsp directly.
		Files.copy(Paths.get("src/example/index.jsp"), docBase.resolve("index.jsp"));
		tomcat = new Tomcat();
		tomcat.setBaseDir(new File("target/tomcat").getAbsolutePath());
		// Port 0 lets the system pick a free port, and get reads the real one back from the
		// connector.
		tomcat.setPort(0);
		Context context = tomcat.addWebapp("", docBase.toString());
		((StandardJarScanner)context.getJarScanner()).setScanAllDirectories(true);
		// Creates the default connector, without which the started server would not listen for
		// requests.
		tomcat.getConnector();
		tomcat.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		// Stop comes before destroy, as Tomcat's lifecycle requires.
		tomcat.stop();
		tomcat.destroy();
	}

	private static String get(String name) throws Exception {
		URL url = new URL("http://localhost:"+tomcat.getConnector().getLocalPort()+"/"+name);
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		// Pages that fail still return their error body, so tagsOutsideTheirParentFailThePage can
		// search it for the message.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		try (Scanner scanner = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes the whole body one token, and an empty body yields "".
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		}
	}

	// Writes the list into a page of its own and returns what the container renders for it.
	private static String render(String list) throws Exception {
		String name = "page"+(pages++)+".jsp";
		Files.write(docBase.resolve(name), (TAGLIB+list).getBytes(StandardCharsets.UTF_8));
		return get(name);
	}

	@Test
	public void examplePageRendersTheList() throws Exception {
		assertEquals("\n<html>\n<body>\n\n<style type=\"text/css\">\n"
				+ "div#menu {position:absolute;width:160px;}\n"
				+ "div#menu a {text-decoration:none;display:block;border-bottom-width:0px;border-left-width:0px;border-right-width:0px;border-top-width:0px;margin:0px 0px 1px;padding-left:10px;padding-right:10px;padding-top:5px;padding-bottom:5px;color:#036;background:#eef;}\n"
				+ "div#menu a:hover {background:#369;color:#fff;}\n"
				+ "div#menu a span {display:none}\n"
				+ "div#menu a:hover span {font-size:11px;display:block;position:absolute;width:160px;}\n"
				+ "</style>\n"
				+ "<div id=\"menu\"><a href=\"index.jsp\">Home<span>Back to the start page</span></a>\n"
				+ "<a href=\"news.jsp\">News</a>\n"
				+ "<a href=\"contact.jsp\">Contact\n"
				+ "</div>\n\n</body>\n</html>\n", get("index.jsp"));
	}

	@Test
	public void helpGoesBeforeTheFirstClosingAnchorAndIsLostWithoutOne() throws Exception {
		// The first link is cut at "</A>", matched regardless of case, so " tail</a>" is dropped
		// and H goes just before it; the second link has no closing anchor, so "lost" never
		// appears.
		assertEquals(STYLE+"<div id=\"m\"><a href=\"x\">X<span>H</span></a>\n<a href=\"y\">Y\n</div>\n",
				render("<v:verticalList id=\"m\">"
				+ "<v:element><v:setLink><a href=\"x\">X</A> tail</a></v:setLink><v:setHelp>H</v:setHelp></v:element>"
				+ "<v:element><v:setLink><a href=\"y\">Y</v:setLink><v:setHelp>lost</v:setHelp></v:element>"
				+ "</v:verticalList>"));
	}

	@Test
	public void elementsWithoutLinkAreLeftOutAndAnEmptyListWritesNothing() throws Exception {
		// A list whose elements all lack a link writes neither the style nor the div.
		assertEquals("", render("<v:verticalList id=\"m\"><v:element><v:setHelp>orphan</v:setHelp></v:element></v:verticalList>"));
		assertEquals("", render("<v:verticalList id=\"m\"> </v:verticalList>"));
	}

	@Test
	public void eachElementStartsWithoutTheLinkAndHelpOfTheOneBefore() throws Exception {
		// B gets no span although A had help, and the help-only third element is skipped.
		assertEquals(STYLE+"<div id=\"m\"><a href=\"a\">A<span>Help A</span></a>\n<a href=\"b\">B</a>\n</div>\n",
				render("<v:verticalList id=\"m\">"
				+ "<v:element><v:setLink><a href=\"a\">A</a></v:setLink><v:setHelp>Help A</v:setHelp></v:element>"
				+ "<v:element><v:setLink><a href=\"b\">B</a></v:setLink></v:element>"
				+ "<v:element><v:setHelp>orphan</v:setHelp></v:element>"
				+ "</v:verticalList>"));
	}

	@Test
	public void tagsOutsideTheirParentFailThePage() throws Exception {
		// Each tag needs its enclosing tag, and the error page names the missing ancestor class.
		assertTrue(render("<v:element><v:setLink>x</v:setLink></v:element>").contains("Could not find ancestor VerticalListTag"));
		assertTrue(render("<v:setLink>x</v:setLink>").contains("Could not find ancestor ElementTag"));
	}
}
