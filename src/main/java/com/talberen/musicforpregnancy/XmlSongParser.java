/*
 * Turns a song list held as XML text into a DOM Document and reads single fields from it.
 * parseDocument builds the tree, and the caller then passes each song element with a tag name to
 * getValue, which returns that child's text.
 */
package com.talberen.musicforpregnancy;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads the song list XML. A document that does not parse gives null.
 */
public class XmlSongParser {
	
	public Document parseDocument(String xml) {
		try {
			// getTextContent later returns text with entities already decoded, so &amp; comes back
			// as &.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The text of e's first child element named tag, or "" when it has none.
	 */
	public String getValue(Element e, String tag) {
		NodeList children = e.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			// Only direct children are checked, so a title nested inside an album child is not
			// found.
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(tag)) {
				return child.getTextContent();
			}
		}
		return "";
	}
}
