package com.welvitor.bsn.common.xml;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Typed view over one DOM node. Children are picked by node type (such as ELEMENT_NODE), namespace
 * URI and name, and counted by their position among the children that match.
 */
public class Node {

	protected org.w3c.dom.Node domNode;

	/**
	 * A new element in a document of its own, to be filled and then added to a parent.
	 */
	public Node() {
		try {
			domNode = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.newDocument().createElement("Node");
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	public Node(Node node) {
		domNode = node.domNode;
	}

	public Node(org.w3c.dom.Node node) {
		domNode = node;
	}

	/**
	 * Wraps the document's root element.
	 */
	public Node(org.w3c.dom.Document doc) {
		domNode = doc.getDocumentElement();
	}

	private static boolean matches(org.w3c.dom.Node child, int type, String uri, String name) {
		String childUri = child.getNamespaceURI();
		String childName = child.getLocalName() == null ? child.getNodeName() : child.getLocalName();
		return child.getNodeType() == type && name.equals(childName)
				&& (uri == null ? childUri == null : uri.equals(childUri));
	}

	protected int getDomChildCount(int type, String uri, String name) {
		int count = 0;
		for (org.w3c.dom.Node child = domNode.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (matches(child, type, uri, name)) {
				count++;
			}
		}
		return count;
	}

	protected boolean hasDomChild(int type, String uri, String name) {
		return getDomChildCount(type, uri, name) > 0;
	}

	/**
	 * @throws IndexOutOfBoundsException when fewer children match
	 */
	protected org.w3c.dom.Node getDomChildAt(int type, String uri, String name, int index) {
		int count = 0;
		for (org.w3c.dom.Node child = domNode.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (matches(child, type, uri, name) && count++ == index) {
				return child;
			}
		}
		throw new IndexOutOfBoundsException(name + "[" + index + "]");
	}

	protected static String getDomNodeValue(org.w3c.dom.Node node) {
		return node.getTextContent();
	}

	protected void removeDomChildAt(int type, String uri, String name, int index) {
		domNode.removeChild(getDomChildAt(type, uri, name, index));
	}

	/**
	 * Sets the text of the first matching child, adding the child when there is none.
	 */
	protected void setDomChild(int type, String uri, String name, String value) {
		if (hasDomChild(type, uri, name)) {
			getDomChildAt(type, uri, name, 0).setTextContent(value);
		} else {
			domNode.appendChild(createTextElement(uri, name, value));
		}
	}

	/**
	 * Inserts before the index-th matching child, or appends when index is past the last one.
	 */
	protected void insertDomChildAt(int type, String uri, String name, int index, String value) {
		insertAt(type, uri, name, index, createTextElement(uri, name, value));
	}

	protected void replaceDomChildAt(int type, String uri, String name, int index, String value) {
		getDomChildAt(type, uri, name, index).setTextContent(value);
	}

	/**
	 * The value's content is copied into a new child element, which the value then stands for.
	 */
	protected void appendDomElement(String uri, String name, Node value) {
		value.domNode = domNode.appendChild(copyAs(uri, name, value));
	}

	protected void insertDomElementAt(String uri, String name, int index, Node value) {
		value.domNode = insertAt(org.w3c.dom.Node.ELEMENT_NODE, uri, name, index, copyAs(uri, name, value));
	}

	protected void replaceDomElementAt(String uri, String name, int index, Node value) {
		org.w3c.dom.Node old = getDomChildAt(org.w3c.dom.Node.ELEMENT_NODE, uri, name, index);
		value.domNode = copyAs(uri, name, value);
		domNode.replaceChild(value.domNode, old);
	}

	/**
	 * Gives a namespaced node the prefix declared for its namespace, or none when unqualified.
	 */
	protected void internalAdjustPrefix(org.w3c.dom.Node node, boolean qualified) {
		String uri = node.getNamespaceURI();
		if (uri != null) {
			node.setPrefix(qualified ? node.lookupPrefix(uri) : null);
		}
	}

	private org.w3c.dom.Node insertAt(int type, String uri, String name, int index, org.w3c.dom.Node newChild) {
		if (index < getDomChildCount(type, uri, name)) {
			return domNode.insertBefore(newChild, getDomChildAt(type, uri, name, index));
		}
		return domNode.appendChild(newChild);
	}

	private Element createTextElement(String uri, String name, String value) {
		Element element = domNode.getOwnerDocument().createElementNS(uri, name);
		element.setTextContent(value);
		return element;
	}

	private Element copyAs(String uri, String name, Node value) {
		org.w3c.dom.Document doc = domNode.getOwnerDocument();
		Element element = doc.createElementNS(uri, name);
		NamedNodeMap attrs = value.domNode.getAttributes();
		for (int i = 0; attrs != null && i < attrs.getLength(); i++) {
			element.setAttributeNode((org.w3c.dom.Attr) doc.importNode(attrs.item(i), true));
		}
		NodeList children = value.domNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			element.appendChild(doc.importNode(children.item(i), true));
		}
		return element;
	}
}
