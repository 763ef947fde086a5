/*
 * Wraps one config item element and gives typed access to its ConfigName, ConfigParam and
 * ConfigDesc children, all matched by name with no namespace. Each child kind has min and max
 * counts, plus get, add, insert, replace and remove methods that pass the name and index to the
 * base Node's DOM helpers. Text children come back as SchemaString, and ConfigParam children as
 * ConfigParamType. ConfigManager reads each item through getConfigName and getConfigParamAt for
 * indices below getConfigParamCount. The add methods do not check the min and max counts.
 */
package com.welvitor.bsn.common.configure;

import static org.w3c.dom.Node.ELEMENT_NODE;

import com.welvitor.bsn.common.xml.Node;
import com.welvitor.bsn.common.xml.types.SchemaString;

import org.w3c.dom.Document;

class ConfigItemType extends Node {

	public ConfigItemType() {
		super();
	}

	public ConfigItemType(ConfigItemType node) {
		super(node);
	}

	public ConfigItemType(org.w3c.dom.Node node) {
		super(node);
	}

	public ConfigItemType(Document doc) {
		super(doc);
	}

	/**
	 * ConfigName must appear exactly once: both min and max are 1.
	 */
	public int getConfigNameMinCount() {
		return 1;
	}

	public int getConfigNameMaxCount() {
		return 1;
	}

	public int getConfigNameCount() {
		return getDomChildCount(ELEMENT_NODE, null, "ConfigName");
	}

	boolean hasConfigName() {
		return hasDomChild(ELEMENT_NODE, null, "ConfigName");
	}

	/**
	 * Index is zero-based among ConfigName elements only; the element's text value is wrapped as a
	 * SchemaString.
	 */
	public SchemaString getConfigNameAt(int index) {
		return new SchemaString(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null,
				"ConfigName", index)));
	}

	/**
	 * The first ConfigName, at index 0.
	 */
	public SchemaString getConfigName() {
		return getConfigNameAt(0);
	}

	public void removeConfigNameAt(int index) {
		removeDomChildAt(ELEMENT_NODE, null, "ConfigName", index);
	}

	public void removeConfigName() {
		// Always removes index 0 because the later elements shift down after each removal. With
		// three names, this takes three passes.
		while (hasConfigName())
			removeConfigNameAt(0);
	}

	public void addConfigName(SchemaString value) {
		// Text children are written through setDomChild with the string value. ConfigParam instead
		// appends a whole node with appendDomElement.
		setDomChild(ELEMENT_NODE, null, "ConfigName", value.asString());
	}

	public void addConfigName(String value) {
		addConfigName(new SchemaString(value));
	}

	public void insertConfigNameAt(SchemaString value, int index) {
		insertDomChildAt(ELEMENT_NODE, null, "ConfigName", index, value.asString());
	}

	public void insertConfigNameAt(String value, int index) {
		insertConfigNameAt(new SchemaString(value), index);
	}

	public void replaceConfigNameAt(SchemaString value, int index) {
		replaceDomChildAt(ELEMENT_NODE, null, "ConfigName", index, value.asString());
	}

	public void replaceConfigNameAt(String value, int index) {
		replaceConfigNameAt(new SchemaString(value), index);
	}

	public int getConfigParamMinCount() {
		return 1;
	}

	public int getConfigParamMaxCount() {
		// ConfigParam needs at least one element, and Integer.MAX_VALUE stands for no upper limit.
		return Integer.MAX_VALUE;
	}

	public int getConfigParamCount() {
		return getDomChildCount(ELEMENT_NODE, null, "ConfigParam");
	}

	boolean hasConfigParam() {
		return hasDomChild(ELEMENT_NODE, null, "ConfigParam");
	}

	public ConfigParamType getConfigParamAt(int index) {
		// Builds a new ConfigParamType wrapper around the matching element on each call.
		return new ConfigParamType(getDomChildAt(ELEMENT_NODE, null, "ConfigParam", index));
	}

	public ConfigParamType getConfigParam() {
		return getConfigParamAt(0);
	}

	public void removeConfigParamAt(int index) {
		removeDomChildAt(ELEMENT_NODE, null, "ConfigParam", index);
	}

	public void removeConfigParam() {
		while (hasConfigParam())
			removeConfigParamAt(0);
	}

	public void addConfigParam(ConfigParamType value) {
		appendDomElement(null, "ConfigParam", value);
	}

	public void insertConfigParamAt(ConfigParamType value, int index) {
		insertDomElementAt(null, "ConfigParam", index, value);
	}

	public void replaceConfigParamAt(ConfigParamType value, int index) {
		replaceDomElementAt(null, "ConfigParam", index, value);
	}

	public int getConfigDescMinCount() {
		// ConfigDesc is optional: zero or one.
		return 0;
	}

	public int getConfigDescMaxCount() {
		return 1;
	}

	public int getConfigDescCount() {
		return getDomChildCount(ELEMENT_NODE, null, "ConfigDesc");
	}

	boolean hasConfigDesc() {
		return hasDomChild(ELEMENT_NODE, null, "ConfigDesc");
	}

	public SchemaString getConfigDescAt(int index) {
		return new SchemaString(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null,
				"ConfigDesc", index)));
	}

	public SchemaString getConfigDesc() {
		return getConfigDescAt(0);
	}

	public void removeConfigDescAt(int index) {
		removeDomChildAt(ELEMENT_NODE, null, "ConfigDesc", index);
	}

	public void removeConfigDesc() {
		while (hasConfigDesc())
			removeConfigDescAt(0);
	}

	public void addConfigDesc(SchemaString value) {
		setDomChild(ELEMENT_NODE, null, "ConfigDesc", value.asString());
	}

	public void addConfigDesc(String value) {
		addConfigDesc(new SchemaString(value));
	}

	public void insertConfigDescAt(SchemaString value, int index) {
		insertDomChildAt(ELEMENT_NODE, null, "ConfigDesc", index, value.asString());
	}

	public void insertConfigDescAt(String value, int index) {
		insertConfigDescAt(new SchemaString(value), index);
	}

	public void replaceConfigDescAt(SchemaString value, int index) {
		replaceDomChildAt(ELEMENT_NODE, null, "ConfigDesc", index, value.asString());
	}

	public void replaceConfigDescAt(String value, int index) {
		replaceConfigDescAt(new SchemaString(value), index);
	}

	/**
	 * Left empty: no namespaces are declared for an item element.
	 */
	public void declareNamespaces(Node arg0) {
	}

	public void adjustPrefix() {

	}

}
