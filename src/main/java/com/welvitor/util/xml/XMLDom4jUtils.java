/*
 * Wraps dom4j reading, writing and lookups so that parse, write and missing-value failures surface
 * as XMLDocException. Documents come in from a stream or a string, or are built with
 * createDocument and appendChild. They are read back through children and the getters, and toXML
 * writes them as compact text.
 */
package com.welvitor.util.xml;

import com.welvitor.util.DateUtilities;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

/**
 * dom4j文档的读写与取值。必需的属性或内容缺少时抛出XMLDocException
 */
public final class XMLDom4jUtils {

	public static final String DEFAULT_ENCODING = "UTF-8";

	private XMLDom4jUtils() {
	}

	/**
	 * @param encoding 流的字符集，为null时按XML声明
	 */
	public static Document fromXML(InputStream is, String encoding) throws XMLDocException {
		try {
			SAXReader reader = new SAXReader();
			// With no encoding given, the parser takes the charset from the XML declaration or
			// uses its own default.
			if (encoding != null) {
				reader.setEncoding(encoding);
			}
			return reader.read(is);
		} catch (Exception e) {
			// Any reader failure, parse errors included, is wrapped with the original kept as its
			// cause.
			throw new XMLDocException("Parse xml error.", e);
		}
	}

	public static Document fromXML(String xml, String encoding) throws XMLDocException {
		try {
			SAXReader reader = new SAXReader();
			reader.setEncoding(encoding);
			return reader.read(new StringReader(xml));
		} catch (Exception e) {
			throw new XMLDocException("Parse xml error.", e);
		}
	}

	public static String toXML(Document document, String encoding) throws XMLDocException {
		try {
			// Compact output has no indentation or line breaks; the encoding only names the
			// charset in the written declaration, since the result is a String.
			OutputFormat format = OutputFormat.createCompactFormat();
			format.setEncoding(encoding);
			StringWriter out = new StringWriter();
			XMLWriter writer = new XMLWriter(out, format);
			writer.write(document);
			// Closing flushes the writer before the buffer is read.
			writer.close();
			return out.toString();
		} catch (Exception e) {
			throw new XMLDocException("Write xml error.", e);
		}
	}

	public static Document createDocument() {
		return DocumentHelper.createDocument();
	}

	public static Element appendChild(Element parent, String name) {
		return parent.addElement(name);
	}

	public static List children(Element parent, String name) {
		return parent.elements(name);
	}

	public static String getAttribute(Element element, String name, boolean required) throws XMLDocException {
		// An attribute present with an empty value counts as found; only an absent one is null.
		String value = element.attributeValue(name);
		if (required && value == null) {
			throw new XMLDocException(new StringBuffer().append("Attribute not found: ").append(name).toString());
		}
		return value;
	}

	public static String getContent(Element element, boolean required) throws XMLDocException {
		String content = element.getText();
		// Content made only of whitespace counts as present, because it is not trimmed.
		if (required && content.length() == 0) {
			throw new XMLDocException(new StringBuffer().append("Content not found: ").append(element.getName()).toString());
		}
		return content;
	}

	public static Date getContentAsDate(Element element, boolean required) throws XMLDocException {
		String content = getContent(element, required);
		// An empty optional element gives null instead of a parse error.
		if (content.length() == 0) {
			return null;
		}
		try {
			// The text must start with the full yyyy-MM-dd HH:mm:ss pattern; a date with no time
			// fails, and the failure is wrapped.
			return DateUtilities.getInstance().parse(content);
		} catch (Exception e) {
			throw new XMLDocException("Date format error: " + content, e);
		}
	}
}
