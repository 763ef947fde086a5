/*
 * Config-file document type whose namespace-declaration step does nothing.
 */
package com.welvitor.bsn.common.configure;

import com.welvitor.bsn.common.xml.Document;
import com.welvitor.bsn.common.xml.Node;

class ConfigDoc extends Document{

	public void declareNamespaces(Node element){
	}

}
