package com.welvitor.bsn.common.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Loads an XML file into a DOM document.
 */
public abstract class Document {

	public org.w3c.dom.Document load(String path) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
	}
}
