package com.beldabex.android.xml;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * XML parsing utility functions.
 */
public class XMLUtil {

	public static final String REF_LESS_THAN = "&lt;";
	public static final String REF_GREATER_THAN = "&gt;";
	public static final String REF_AMPERSAND = "&amp;";
	public static final String REF_QUOTE = "&quot;";
	public static final String REF_APOSTROPHE = "&apos;";

	public static final String CHAR_LESS_THAN = "<";
	public static final String CHAR_GREATER_THAN = ">";
	public static final String CHAR_AMPERSAND = "&";
	public static final String CHAR_QUOTE = "\"";
	public static final String CHAR_APOSTROPHE = "'";

	// Use this regular expression in conjunction with,
	// e.g., String.replaceAll(), to cleanse an XML String
	// for parsing (replacing illegal characters with references).
	public static final String CHAR_MATCHER = "([&<>\"'])";

	public static final String XML_CONTENT_TYPE = "application/xml";
	
	/**
	 * Return the value of the supplied Node, or the supplied default value.
	 * 
	 * @param node the supplied Node.
	 * @param defaultValue the value to return if the Node's value is empty.
	 * @return the value of the supplied Node, or the supplied default value.
	 */
	public static String getNodeValue(Node node, String defaultValue) {
		// An empty string counts the same as null here, so a node whose first text child is ""
		// also yields defaultValue.
		String value = getNodeValue(node);
		if (TextUtils.isEmpty(value)) {
			value = defaultValue;
		}
		return value;
	}
	
	/**
	 * Return the value of the supplied Node.
	 * 
	 * @param node the supplied Node.
	 * @return the value of the supplied Node, or null.
	 */
	public static String getNodeValue(Node node) {
		// Returns only the first Text child; text split by a comment or child element is not
		// joined, and a node with no Text child gives null.
		String value = null;
		if (node != null) {
			NodeList nl = node.getChildNodes();
			int len = nl.getLength();
			for (int c = 0; c < len; c++) {
				Node n = nl.item(c);
				// CDATASection extends Text, so a CDATA child is also picked up here.
				if (n instanceof Text) {
					value = ((Text) n).getNodeValue();
					break;
				}
			}
		}
		return value;
	}
	
	/**
	 * Return a list of direct child elements of the supplied Node.
	 * 
	 * @param node the supplied Node.
	 * @return a list of direct child elements of the supplied Node.
	 */
	public static List<Node> getChildNodes(Node node) {
		// A null node gives an empty list, never null; text, comment and other non-element
		// children are skipped.
		List<Node> cn = new LinkedList<Node>();
		if (node != null) {
			NodeList nl = node.getChildNodes();
			int len = nl.getLength();
			for (int c = 0; c < len; c++) {
				if (nl.item(c) instanceof Element) {
					cn.add(nl.item(c));
				}
			}
		}
		return cn;
	}
	
	/**
	 * Return an instance of a non-validating DocumentBuilder.
	 * 
	 * @return an instance of a DocumentBuilder.
	 * @throws SAXException if an instance is unobtainable.
	 */
	public static DocumentBuilder getDocBuilder() throws SAXException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(false);
		dbf.setNamespaceAware(false);
		// Comments are dropped at parse time, so text on either side of a comment can end up as a
		// single Text node.
		dbf.setIgnoringComments(true);
		// Do not resolve external entities; not every parser supports these features.
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ignored) {
		}
		DocumentBuilder docBuilder = null;
		try {
			// Each call builds a new factory and builder, so callers never share a DocumentBuilder
			// across threads.
			docBuilder = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// Wrapped so every caller deals with SAXException alone instead of a configuration
			// exception as well.
			throw new SAXException(e);
		}
		return docBuilder;
	}
	
	/**
	 * Return a Document object populated from the supplied InputStream.
	 * 
	 * @param istream the supplied InputStream.
	 * @return a Document object populated from the supplied InputStream.
	 * @throws SAXException if one is obtainable from the instance.
	 * @throws IOException if one is obtainable from the instance.
	 */
	public static Document getDoc(InputStream istream) throws SAXException,
			IOException {
		DocumentBuilder db = XMLUtil.getDocBuilder();
		// The stream is read by the parser but not closed here; closing stays with the caller.
		return db.parse(istream);
	}

	/**
	 * Return an empty, in-memory Document instance.
	 * 
	 * This can be populated by successive calls to createElement().
	 * 
	 * @return an empty, in-memory Document instance.
	 * @throws SAXException if an instance is unobtainable.
	 */
	public static Document getEmptyDoc() throws SAXException {
		return XMLUtil.getDocBuilder().newDocument();
	}

	/**
	 * Create an XML Element, append it to the supplied parent Element, and
	 * set its value to the supplied parameter value.
	 * 
	 * @param doc an instance of a Document.
	 * @param elementName the XML tag name of the Element.
	 * @param elementValue the value of the Element, or null.
	 * @param parent the parent Element of this Element, or null.
	 * @return the new Element.
	 * @throws IllegalArgumentException if one or more required parameters is
	 *             invalid.
	 */
	public static Element createElement(Document doc, String elementName,
			String elementValue, Element parent) {
		Element elem = XMLUtil.createElement(doc, elementName, parent);
		if (elementValue != null) {
			// An empty string still adds an empty text node; only null leaves the element without
			// a child.
			elem.appendChild(doc.createTextNode(elementValue));
		}
		return elem;
	}

	/**
	 * Create an XML Element, append it to the supplied parent Element, and
	 * set its value to the supplied parameter value using CDATA section to
	 * store its value without parsing.
	 * 
	 * @param doc an instance of a Document.
	 * @param elementName the XML tag name of the Element.
	 * @param elementValue the value of the Element, or null.
	 * @param parent the parent Element of this Element, or null.
	 * @return the new Element.
	 * @throws IllegalArgumentException if one or more required parameters is
	 *             invalid.
	 */
	public static Element createCDATAElement(Document doc, String elementName,
			String elementValue, Element parent) {
		Element elem = XMLUtil.createElement(doc, elementName, parent);
		if (elementValue != null) {
			// The value goes in unescaped, as a CDATA section.
			elem.appendChild(doc.createCDATASection(elementValue));
		}
		return elem;
	}

	/**
	 * Create an XML Element and append it to the supplied parent Element.
	 * 
	 * @param doc an instance of a Document.
	 * @param elementName the XML tag name of the Element.
	 * @param parent the parent Element of this Element, or null.
	 * @return the new Element.
	 * @throws IllegalArgumentException if one or more required parameters is
	 *             invalid.
	 */
	public static Element createElement(Document doc, String elementName,
			Element parent) {
		// Checked before any node is created, so a bad argument leaves the parent untouched.
		if (doc == null || TextUtils.isEmpty(elementName)) {
			throw new IllegalArgumentException();
		}
		Element elem = doc.createElement(elementName);
		if (parent != null) {
			// With a null parent the element is created but stays detached until the caller
			// appends it.
			parent.appendChild(elem);
		}
		return elem;
	}
}
