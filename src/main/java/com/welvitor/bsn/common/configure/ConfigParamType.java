/*
 * Wraps a DOM element whose ParamName, ParamValue and ParamDesc children are read and written as
 * SchemaString text, all through the child helpers inherited from
 * com.welvitor.bsn.common.xml.Node. Each child has the same set of accessors: a count, a presence
 * test, indexed get, remove, add, insert and replace. String overloads wrap the value in a
 * SchemaString before delegating. The Min/Max count methods report fixed bounds: name and value
 * once each, description optional. ItemParam reads instances of this class to build its Param
 * objects.
 */
package com.welvitor.bsn.common.configure;

import static org.w3c.dom.Node.ELEMENT_NODE;

import com.welvitor.bsn.common.xml.types.SchemaString;

class ConfigParamType extends com.welvitor.bsn.common.xml.Node {
	public ConfigParamType() {

	}

	public ConfigParamType(ConfigParamType node) {
		super(node);
	}

	public ConfigParamType(org.w3c.dom.Node node) {
		super(node);
	}

	public ConfigParamType(org.w3c.dom.Document doc) {
		super(doc);
	}

	/**
	 * Empty body, so calling it leaves the element unchanged.
	 */
	public void adjustPrefix() {
	}

	/**
	 * Fixed bound of 1 for ParamName; none of the add, insert or replace methods compares it with
	 * getParamNameCount.
	 */
	public int getParamNameMinCount() {
		return 1;
	}

	public int getParamNameMaxCount() {
		return 1;
	}

	public int getParamNameCount() {
		return getDomChildCount(ELEMENT_NODE, null, "ParamName");
	}

	/**
	 * Looks for element children with a null namespace and the local name ParamName, the same key
	 * every ParamName accessor passes.
	 */
	boolean hasParamName() {
		return hasDomChild(ELEMENT_NODE, null, "ParamName");
	}

	/**
	 * Reads the text of the index-th ParamName element and wraps it as a SchemaString; index 0 is
	 * the first matching child.
	 */
	public SchemaString getParamNameAt(int index) {
		return new SchemaString(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null,
				"ParamName", index)));
	}

	public SchemaString getParamName() {
		return getParamNameAt(0);
	}

	public void removeParamNameAt(int index) {
		removeDomChildAt(ELEMENT_NODE, null, "ParamName", index);
	}

	/**
	 * Removes at index 0 and checks again, because each removal shifts the remaining ParamName
	 * children down; the loop ends once none are left.
	 */
	public void removeParamName() {
		while (hasParamName()) {
			removeParamNameAt(0);
		}
	}

	/**
	 * Stores value.asString() as the element text, so a null value argument fails here before the
	 * DOM is touched.
	 */
	public void addParamName(SchemaString value) {
		setDomChild(ELEMENT_NODE, null, "ParamName", value.asString());
	}

	/**
	 * Convenience overload that wraps the raw string and delegates, the pattern every String
	 * overload in this class follows.
	 */
	public void addParamName(String value) {
		addParamName(new SchemaString(value));
	}

	public void insertParamNameAt(SchemaString value, int index) {
		insertDomChildAt(ELEMENT_NODE, null, "ParamName", index, value.asString());
	}

	public void insertParamNameAt(String value, int index) {
		insertParamNameAt(new SchemaString(value), index);
	}

	public void replaceParamNameAt(SchemaString value, int index) {
		replaceDomChildAt(ELEMENT_NODE, null, "ParamName", index, value.asString());
	}

	public void replaceParamNameAt(String value, int index) {
		replaceParamNameAt(new SchemaString(value), index);
	}

	public int getParamValueMinCount() {
		return 1;
	}

	public int getParamValueMaxCount() {
		return 1;
	}

	public int getParamValueCount() {
		return getDomChildCount(ELEMENT_NODE, null, "ParamValue");
	}

	boolean hasParamValue() {
		return hasDomChild(ELEMENT_NODE, null, "ParamValue");
	}

	public SchemaString getParamValueAt(int index) {
		return new SchemaString(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null,
				"ParamValue", index)));
	}

	public SchemaString getParamValue() {
		return getParamValueAt(0);
	}

	public void removeParamValueAt(int index) {
		removeDomChildAt(ELEMENT_NODE, null, "ParamValue", index);
	}

	public void removeParamValue() {
		while (hasParamValue()) {
			removeParamValueAt(0);
		}
	}

	public void addParamValue(SchemaString value) {
		setDomChild(ELEMENT_NODE, null, "ParamValue", value.asString());
	}

	public void addParamValue(String value) {
		addParamValue(new SchemaString(value));
	}

	public void insertParamValueAt(SchemaString value, int index) {
		insertDomChildAt(ELEMENT_NODE, null, "ParamValue", index, value.asString());
	}

	public void insertParamValueAt(String value, int index) {
		insertParamValueAt(new SchemaString(value), index);
	}

	public void replaceParamValueAt(SchemaString value, int index) {
		replaceDomChildAt(ELEMENT_NODE, null, "ParamValue", index, value.asString());
	}

	public void replaceParamValueAt(String value, int index) {
		replaceParamValueAt(new SchemaString(value), index);
	}

	/**
	 * ParamDesc is the only optional child here: minimum 0, maximum 1.
	 */
	public int getParamDescMinCount() {
		return 0;
	}

	public int getParamDescMaxCount() {
		return 1;
	}

	public int getParamDescCount() {
		return getDomChildCount(ELEMENT_NODE, null, "ParamDesc");
	}

	/**
	 * Package-private so that ItemParam can call it before getParamDesc and skip a missing
	 * description.
	 */
	boolean hasParamDesc() {
		return hasDomChild(ELEMENT_NODE, null, "ParamDesc");
	}

	public SchemaString getParamDescAt(int index) {
		return new SchemaString(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null,
				"ParamDesc", index)));
	}

	public SchemaString getParamDesc() {
		return getParamDescAt(0);
	}

	public void removeParamDescAt(int index) {
		removeDomChildAt(ELEMENT_NODE, null, "ParamDesc", index);
	}

	public void removeParamDesc() {
		while (hasParamDesc()) {
			removeParamDescAt(0);
		}
	}

	public void addParamDesc(SchemaString value) {
		setDomChild(ELEMENT_NODE, null, "ParamDesc", value.asString());
	}

	public void addParamDesc(String value) {
		addParamDesc(new SchemaString(value));
	}

	public void insertParamDescAt(SchemaString value, int index) {
		insertDomChildAt(ELEMENT_NODE, null, "ParamDesc", index, value.asString());
	}

	public void insertParamDescAt(String value, int index) {
		insertParamDescAt(new SchemaString(value), index);
	}

	public void replaceParamDescAt(SchemaString value, int index) {
		replaceDomChildAt(ELEMENT_NODE, null, "ParamDesc", index, value.asString());
	}

	public void replaceParamDescAt(String value, int index) {
		replaceParamDescAt(new SchemaString(value), index);
	}
}
