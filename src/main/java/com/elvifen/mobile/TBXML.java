package com.elvifen.mobile;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Walks an XML document element by element: the first child or next sibling of a given name, and
 * an element's text.
 */
public class TBXML {
	private final TBXMLElement root;

	public static class TBXMLElement {
		private final Element element;

		TBXMLElement(Element element) {
			this.element = element;
		}
	}

	public static class TBXMLException extends Exception {
		public TBXMLException(Throwable cause) {
			super(cause);
		}
	}

	public TBXML(String xml) throws TBXMLException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Rejects any DOCTYPE, so the text cannot declare entities; such a document fails with
			// TBXMLException.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			root = new TBXMLElement(document.getDocumentElement());
		} catch (Exception e) {
			// Any parser setup or parse failure is wrapped, so callers handle one checked type.
			throw new TBXMLException(e);
		}
	}

	public TBXMLElement rootXMLElement() {
		return root;
	}

	/** The first child of parent named name; null when there is none or parent is null. */
	public TBXMLElement childElement(String name, TBXMLElement parent) {
		return parent == null ? null : named(name, parent.element.getFirstChild());
	}

	/** The next sibling of element named name; null when there is none. */
	public TBXMLElement nextSibling(String name, TBXMLElement element) {
		return element == null ? null : named(name, element.element.getNextSibling());
	}

	public String textForElement(TBXMLElement element) {
		// Joins the text of all descendants. Unlike the navigation methods, this takes no null
		// element.
		return element.element.getTextContent();
	}

	private static TBXMLElement named(String name, Node node) {
		// Scans the node and its following siblings, skipping text and comment nodes; each match
		// gets a new wrapper.
		for (; node != null; node = node.getNextSibling()) {
			if (node instanceof Element && name.equals(((Element) node).getTagName())) {
				return new TBXMLElement((Element) node);
			}
		}
		return null;
	}
}
