/*
 * Typed wrapper over a DOM element with three kinds of child elements: ConfigName, one or more
 * ConfigParam, and an optional ConfigDesc. ConfigName and ConfigDesc are read and written as
 * SchemaString text through inherited Node helpers, while ConfigParam children are wrapped as
 * ConfigParamType nodes. The Min and Max count methods return fixed constants, and the add, insert
 * and remove methods never consult them.
 */
package com.welvitor.oaas.common.configure;

import static org.w3c.dom.Node.ELEMENT_NODE;

import com.welvitor.bsn.common.xml.Node;
import com.welvitor.bsn.common.xml.types.SchemaString;

import org.w3c.dom.Document;

class ConfigItemType extends Node
{
  public ConfigItemType()
  {
    super();
  }

  public ConfigItemType( ConfigItemType node )
  {
    super( node );
  }

  public ConfigItemType( org.w3c.dom.Node node )
  {
    super( node );
  }

  public ConfigItemType( Document doc )
  {
    super( doc );
  }

  /**
   * ConfigName is bounded to exactly one occurrence by these constants.
   */
  public int getConfigNameMinCount()
  {
    return 1;
  }

  public int getConfigNameMaxCount()
  {
    return 1;
  }

  public int getConfigNameCount()
  {
    return getDomChildCount( ELEMENT_NODE, null, "ConfigName" );
  }

  boolean hasConfigName()
  {
    return hasDomChild( ELEMENT_NODE, null, "ConfigName" );
  }

  public SchemaString getConfigNameAt( int index )
  {
    // The index counts only ConfigName element children, looked up with a null namespace, and the
    // element's text is wrapped in a new SchemaString.
    return new SchemaString( getDomNodeValue( getDomChildAt( ELEMENT_NODE, null, "ConfigName", index ) ) );
  }

  public SchemaString getConfigName()
  {
    return getConfigNameAt( 0 );
  }

  public void removeConfigNameAt( int index )
  {
    removeDomChildAt( ELEMENT_NODE, null, "ConfigName", index );
  }

  /**
   * Removes at index 0 until none are left, so the shifting positions after each removal never
   * cause an element to be skipped.
   */
  public void removeConfigName()
  {
    while( hasConfigName() )
      removeConfigNameAt( 0 );
  }

  public void addConfigName( SchemaString value )
  {
    // Text children are written through setDomChild, while addConfigParam appends a whole element
    // with appendDomElement.
    setDomChild( ELEMENT_NODE, null, "ConfigName", value.asString() );
  }

  public void addConfigName( String value )
  {
    addConfigName( new SchemaString(value) );
  }

  public void insertConfigNameAt( SchemaString value, int index )
  {
    insertDomChildAt( ELEMENT_NODE, null, "ConfigName", index, value.asString() );
  }

  public void insertConfigNameAt( String value, int index )
  {
    insertConfigNameAt( new SchemaString(value), index );
  }

  public void replaceConfigNameAt( SchemaString value, int index )
  {
    replaceDomChildAt( ELEMENT_NODE, null, "ConfigName", index, value.asString() );
  }

  public void replaceConfigNameAt( String value, int index )
  {
    replaceConfigNameAt( new SchemaString(value), index );
  }

  public int getConfigParamMinCount()
  {
    return 1;
  }

  public int getConfigParamMaxCount()
  {
    // Integer.MAX_VALUE is the largest count an int can hold, so ConfigParam has no practical
    // upper bound.
    return Integer.MAX_VALUE;
  }

  public int getConfigParamCount()
  {
    return getDomChildCount( ELEMENT_NODE, null, "ConfigParam" );
  }

  boolean hasConfigParam()
  {
    return hasDomChild( ELEMENT_NODE, null, "ConfigParam" );
  }

  public ConfigParamType getConfigParamAt( int index )
  {
    // Each call returns a new ConfigParamType around the element at that position among the
    // ConfigParam children, with index 0 being the first.
    return new ConfigParamType( getDomChildAt( ELEMENT_NODE, null, "ConfigParam", index ) );
  }

  public ConfigParamType getConfigParam()
  {
    return getConfigParamAt( 0 );
  }

  public void removeConfigParamAt( int index )
  {
    removeDomChildAt( ELEMENT_NODE, null, "ConfigParam", index );
  }

  public void removeConfigParam()
  {
    while( hasConfigParam() )
      removeConfigParamAt( 0 );
  }

  /**
   * Parameters are passed as ConfigParamType nodes to appendDomElement and its insert and replace
   * counterparts, rather than being converted to text.
   */
  public void addConfigParam( ConfigParamType value )
  {
    appendDomElement( null, "ConfigParam", value );
  }

  public void insertConfigParamAt( ConfigParamType value, int index )
  {
    insertDomElementAt( null, "ConfigParam", index, value );
  }

  public void replaceConfigParamAt( ConfigParamType value, int index )
  {
    replaceDomElementAt( null, "ConfigParam", index, value );
  }

  /**
   * ConfigDesc is optional, with zero or one occurrence.
   */
  public int getConfigDescMinCount()
  {
    return 0;
  }

  public int getConfigDescMaxCount()
  {
    return 1;
  }

  public int getConfigDescCount()
  {
    return getDomChildCount( ELEMENT_NODE, null, "ConfigDesc" );
  }

  boolean hasConfigDesc()
  {
    return hasDomChild( ELEMENT_NODE, null, "ConfigDesc" );
  }

  public SchemaString getConfigDescAt( int index )
  {
    return new SchemaString( getDomNodeValue( getDomChildAt( ELEMENT_NODE, null, "ConfigDesc", index ) ) );
  }

  public SchemaString getConfigDesc()
  {
    return getConfigDescAt( 0 );
  }

  public void removeConfigDescAt( int index )
  {
    removeDomChildAt( ELEMENT_NODE, null, "ConfigDesc", index );
  }

  /**
   * Uses the same front-removal loop as removeConfigName, ending when hasConfigDesc returns false.
   */
  public void removeConfigDesc()
  {
    while( hasConfigDesc() )
      removeConfigDescAt( 0 );
  }

  public void addConfigDesc( SchemaString value )
  {
    setDomChild( ELEMENT_NODE, null, "ConfigDesc", value.asString() );
  }

  public void addConfigDesc( String value )
  {
    addConfigDesc( new SchemaString(value) );
  }

  public void insertConfigDescAt( SchemaString value, int index )
  {
    insertDomChildAt( ELEMENT_NODE, null, "ConfigDesc", index, value.asString() );
  }

  public void insertConfigDescAt( String value, int index )
  {
    insertConfigDescAt( new SchemaString(value), index );
  }

  public void replaceConfigDescAt( SchemaString value, int index )
  {
    replaceDomChildAt( ELEMENT_NODE, null, "ConfigDesc", index, value.asString() );
  }

  public void replaceConfigDescAt( String value, int index )
  {
    replaceConfigDescAt( new SchemaString(value), index );
  }

  /**
   * Both overrides are empty, so no prefix adjustment or namespace declaration is done for this
   * element.
   */
  public void adjustPrefix()
  {
  }

  public void declareNamespaces( Node node )
  {
  }

}
