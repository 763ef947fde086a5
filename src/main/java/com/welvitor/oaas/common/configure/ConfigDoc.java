/*
 * Document subclass whose namespace declaration step does nothing for any node.
 */
package com.welvitor.oaas.common.configure;

import com.welvitor.bsn.common.xml.Document;
import com.welvitor.bsn.common.xml.Node;

class ConfigDoc extends Document
{
  public void declareNamespaces( Node node )
  {
  }
}
