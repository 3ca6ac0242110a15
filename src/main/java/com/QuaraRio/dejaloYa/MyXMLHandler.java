package com.QuaraRio.dejaloYa;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the gallery XML: the text of each <name> element is a picture's address, e.g.
 * <maintag><item><name>http://host/1.jpg</name></item></maintag>. The list of the last document
 * parsed is left in sitesList.
 */
public class MyXMLHandler extends DefaultHandler {

	public static SitesList sitesList = null;

	private boolean inName = false;
	private final StringBuilder currentValue = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		sitesList = new SitesList();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (elementName(localName, qName).equalsIgnoreCase("name")) {
			inName = true;
			currentValue.setLength(0);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (inName && elementName(localName, qName).equalsIgnoreCase("name")) {
			inName = false;
			sitesList.setName(currentValue.toString().trim());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (inName) {
			currentValue.append(ch, start, length);
		}
	}

	private static String elementName(String localName, String qName) {
		return localName == null || localName.isEmpty() ? qName : localName;
	}
}
