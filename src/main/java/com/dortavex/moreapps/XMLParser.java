package com.dortavex.moreapps;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Fetches the offer wall's XML and reads its elements for MoreAppsListView.
 */
public class XMLParser {

	/**
	 * A plain java.net connection, so the JVM's proxy settings apply; null when the page can't be
	 * had.
	 */
	public String getXmlFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			in.close();
			// The body is always decoded as UTF-8, whatever charset the server names.
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Malformed input throws instead of giving a partial Document. A body of just "<html" is one
	 * example, as in the offer test.
	 */
	public Document getDomElement(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
	}

	/**
	 * The text of the first child element of that name, "" when there is none.
	 */
	public String getValue(Element item, String name) {
		// getElementsByTagName matches descendants at any depth, in document order, not only
		// direct children.
		NodeList nodes = item.getElementsByTagName(name);
		if (nodes.getLength() == 0) {
			return "";
		}
		// getTextContent joins the text of all nodes below the match.
		return nodes.item(0).getTextContent();
	}
}
