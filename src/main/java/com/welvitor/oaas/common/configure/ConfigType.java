/*
 * Wraps the root element of a configuration document as a list of ConfigItem children, each
 * returned as a ConfigItemType. ConfigManager builds one from the result of ConfigDoc.load, then
 * walks getConfigItemCount and getConfigItemAt to fill its item map.
 */
package com.welvitor.oaas.common.configure;

import static org.w3c.dom.Node.ELEMENT_NODE;

import com.welvitor.bsn.common.xml.Node;

import org.w3c.dom.Document;

class ConfigType extends Node {
    public ConfigType() {}

    public ConfigType(ConfigType node) {
        super(node);
    }

    public ConfigType(org.w3c.dom.Node node) {
        super(node);
    }

    public ConfigType(Document doc) {
        super(doc);
    }

       public int getConfigItemMinCount() {
          return 1;
       }

       public int getConfigItemMaxCount() {
          // Integer.MAX_VALUE means no upper limit on ConfigItem elements.
          return Integer.MAX_VALUE;
       }

       public int getConfigItemCount() {
          return getDomChildCount(ELEMENT_NODE, null, "ConfigItem");
       }

       boolean hasConfigItem() {
          return hasDomChild(ELEMENT_NODE, null, "ConfigItem");
       }

       public ConfigItemType getConfigItemAt(int index) {
          // Each call builds a fresh ConfigItemType around the index-th ConfigItem child. No
          // wrapper is cached.
          return new ConfigItemType(getDomChildAt(ELEMENT_NODE, null, "ConfigItem", index));
       }

       public ConfigItemType getConfigItem() {
          return getConfigItemAt(0);
       }

       public void removeConfigItemAt(int index) {
          removeDomChildAt(ELEMENT_NODE, null, "ConfigItem", index);
       }

       public void removeConfigItem() {
          while( hasConfigItem() )
            removeConfigItemAt(0);
       }

       /**
        * Unlike the text children of ConfigParamType, items are added as whole elements from a
        * ConfigItemType value.
        */
       public void addConfigItem(ConfigItemType value) {
          appendDomElement(null, "ConfigItem", value);
       }

       public void insertConfigItemAt(ConfigItemType value, int index) {
          insertDomElementAt(null, "ConfigItem", index, value);
       }

       public void replaceConfigItemAt(ConfigItemType value, int index) {
          replaceDomElementAt(null, "ConfigItem", index, value);
       }

       public void adjustPrefix() {
       }

}
