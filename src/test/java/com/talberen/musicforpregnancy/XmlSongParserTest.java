/*
 * Checks that XmlSongParser decodes entities in element text, reads only a song's own child
 * elements, gives an empty string for a missing tag, and returns null for text that is not
 * well-formed XML.
 */
package com.talberen.musicforpregnancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlSongParserTest {
	private final XmlSongParser parser = new XmlSongParser();

	@Test
	public void valuesAreTheTextOfEachSongsOwnChildren() {
		Document doc = parser.parseDocument("<music><song><title>A &amp; B</title><album><title>Inner</title></album></song>"
				+ "<song><album><title>Only inner</title></album></song></music>");
		Element first = (Element) doc.getElementsByTagName("song").item(0);
		Element second = (Element) doc.getElementsByTagName("song").item(1);
		assertEquals("A & B", parser.getValue(first, "title"));
		// The second song's only title sits inside album, so it is not one of the song's own
		// children.
		assertEquals("", parser.getValue(second, "title"));
		assertEquals("", parser.getValue(first, "sound_url"));
	}

	@Test
	public void textThatIsNotXmlGivesNoDocument() {
		assertNull(parser.parseDocument("<music><song></music>"));
	}
}
