/*
 * Wraps a DOM element holding a list of ConfigItem child elements, each returned as a
 * ConfigItemType wrapper around the child node. Count, presence, indexed get, remove, append,
 * insert and replace all address children by null namespace and local name ConfigItem through the
 * inherited Node helpers.
 */
package com.welvitor.bsn.common.configure;

import static org.w3c.dom.Node.ELEMENT_NODE;

class ConfigType extends com.welvitor.bsn.common.xml.Node {
	public ConfigType() {

	}

	public ConfigType(ConfigType node) {
		super(node);
	}

	public ConfigType(org.w3c.dom.Node node) {
		super(node);
	}

	public ConfigType(org.w3c.dom.Document doc) {
		super(doc);
	}

	public void adjustPrefix() {
	}

	public int getConfigItemMinCount() {
		return 1;
	}

	public int getConfigItemMaxCount() {
		// Integer.MAX_VALUE stands for no upper limit on ConfigItem children.
		return Integer.MAX_VALUE;
	}

	public int getConfigItemCount() {
		return getDomChildCount(ELEMENT_NODE, null, "ConfigItem");
	}

	boolean hasConfigItem() {
		return hasDomChild(ELEMENT_NODE, null, "ConfigItem");
	}

	public ConfigItemType getConfigItemAt(int index) {
		return new ConfigItemType(getDomChildAt(ELEMENT_NODE, null,
				"ConfigItem", index));
	}

	public ConfigItemType getConfigItem() {
		return getConfigItemAt(0);
	}

	public void removeConfigItemAt(int index) {
		removeDomChildAt(ELEMENT_NODE, null, "ConfigItem", index);
	}

	/**
	 * Removes at index 0 until none remain, since each removal shifts the later items down.
	 */
	public void removeConfigItem() {
		while (hasConfigItem()) {
			removeConfigItemAt(0);
		}
	}

	public void addConfigItem(ConfigItemType value) {
		appendDomElement(null, "ConfigItem", value);
	}

	public void insertConfigItemAt(ConfigItemType value, int index) {
		insertDomElementAt(null, "ConfigItem", index, value);
	}

	public void replaceConfigItemAt(ConfigItemType value, int index) {
		replaceDomElementAt(null, "ConfigItem", index, value);
	}

}
