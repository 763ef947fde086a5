/*
 * Typed wrapper over one struct item element, exposing its StructName, EventNo and Field children
 * through accessors that forward to the inherited DOM helpers with ELEMENT_NODE, no namespace and
 * the element name. StructName and EventNo are handled as text wrapped in SchemaString. Each Field
 * child is returned as a FieldNode built around the child DOM node itself, so the field's own
 * children are reached through FieldNode. adjustPrefix walks two levels: each direct child first,
 * then the inner children of every Field. StructDefineMgr reads StructName, EventNo and each Field
 * in turn to build its StructDefine entries.
 */
package com.welvitor.oaas.common.socketservice.structdefine;

import static org.w3c.dom.Node.ELEMENT_NODE;

import com.welvitor.bsn.common.xml.Node;
import com.welvitor.bsn.common.xml.types.SchemaString;

import org.w3c.dom.Document;

public class ItemNode extends Node
{
	public ItemNode()
	{
	}

	public ItemNode(final ItemNode node)
	{
		super(node);
	}

	/**
	 * Wraps an existing item element; StructDefineMgr obtains these through
	 * StructDefineNode.getItemAt.
	 */
	public ItemNode(final org.w3c.dom.Node node)
	{
		super(node);
	}

	public ItemNode(final Document doc)
	{
		super(doc);
	}

	/**
	 * StructName and EventNo children get a single internalAdjustPrefix call each. Field children
	 * also get their inner elements processed, through FieldNode.adjustPrefix.
	 */
	public void adjustPrefix()
	{
		int count = this.getDomChildCount(ELEMENT_NODE, null, "StructName"/*
																 * NOXLATE
																 */);
		for (int i = 0; i < count; ++i)
		{
			org.w3c.dom.Node tmpNode = this.getDomChildAt(ELEMENT_NODE, null, "StructName"/*
																				 * NOXLATE
																				 */, i);
			this.internalAdjustPrefix(tmpNode, true);
		}

		count = this.getDomChildCount(ELEMENT_NODE, null, "EventNo"/*
														 * NOXLATE
														 */);
		for (int i = 0; i < count; ++i)
		{
			org.w3c.dom.Node tmpNode = this.getDomChildAt(ELEMENT_NODE, null, "EventNo"/*
																			 * NOXLATE
																			 */, i);
			this.internalAdjustPrefix(tmpNode, true);
		}

		count = this.getDomChildCount(ELEMENT_NODE, null, "Field"/*
													   * NOXLATE
													   */);
		for (int i = 0; i < count; ++i)
		{
			org.w3c.dom.Node tmpNode = this.getDomChildAt(ELEMENT_NODE, null, "Field"/*
																		   * NOXLATE
																		   */, i);
			this.internalAdjustPrefix(tmpNode, true);
			// Views the same Field node as a FieldNode so its six child kinds are adjusted too;
			// without this, only the Field element itself would be processed.
			new FieldNode(tmpNode).adjustPrefix();
		}

	}

	/**
	 * StructName is required (exactly one). StructDefineMgr reads it with no hasStructName check
	 * and upper-cases it to form the lookup key.
	 */
	public int getStructNameMinCount()
	{
		return 1;
	}

	public int getStructNameMaxCount()
	{
		return 1;
	}

	public int getStructNameCount()
	{
		return this.getDomChildCount(ELEMENT_NODE, null, "StructName"/*
														   * NOXLATE
														   */);
	}

	public boolean hasStructName()
	{
		return this.hasDomChild(ELEMENT_NODE, null, "StructName"/*
													   * NOXLATE
													   */);
	}

	public SchemaString getStructNameAt(final int index) throws Exception
	{
		return new SchemaString(getDomNodeValue(this.getDomChildAt(ELEMENT_NODE, null, "StructName"/*
																						 * NOXLATE
																						 */, index)));
	}

	public SchemaString getStructName() throws Exception
	{
		return this.getStructNameAt(0);
	}

	public void removeStructNameAt(final int index)
	{
		this.removeDomChildAt(ELEMENT_NODE, null, "StructName"/*
												   * NOXLATE
												   */, index);
	}

	public void removeStructName()
	{
		while (this.hasStructName())
		{
			this.removeStructNameAt(0);
		}
	}

	public void addStructName(final SchemaString value)
	{
		this.setDomChild(ELEMENT_NODE, null, "StructName"/*
											   * NOXLATE
											   */, value.toString());
	}

	public void addStructName(final String value) throws Exception
	{
		this.addStructName(new SchemaString(value));
	}

	public void insertStructNameAt(final SchemaString value, final int index)
	{
		this.insertDomChildAt(ELEMENT_NODE, null, "StructName"/*
												   * NOXLATE
												   */, index, value.toString());
	}

	public void insertStructNameAt(final String value, final int index) throws Exception
	{
		this.insertStructNameAt(new SchemaString(value), index);
	}

	public void replaceStructNameAt(final SchemaString value, final int index)
	{
		this.replaceDomChildAt(ELEMENT_NODE, null, "StructName"/*
												   * NOXLATE
												   */, index, value.toString());
	}

	public void replaceStructNameAt(final String value, final int index) throws Exception
	{
		this.replaceStructNameAt(new SchemaString(value), index);
	}

	/**
	 * EventNo is optional, so StructDefineMgr sets an event number only when hasEventNo is true
	 * and a StructDefine may carry none.
	 */
	public int getEventNoMinCount()
	{
		return 0;
	}

	public int getEventNoMaxCount()
	{
		return 1;
	}

	public int getEventNoCount()
	{
		return this.getDomChildCount(ELEMENT_NODE, null, "EventNo"/*
														 * NOXLATE
														 */);
	}

	public boolean hasEventNo()
	{
		return this.hasDomChild(ELEMENT_NODE, null, "EventNo"/*
												 * NOXLATE
												 */);
	}

	/**
	 * The event number is read as a SchemaString and stored by StructDefineMgr as written, with no
	 * case change.
	 */
	public SchemaString getEventNoAt(final int index) throws Exception
	{
		return new SchemaString(getDomNodeValue(this.getDomChildAt(ELEMENT_NODE, null, "EventNo"/*
																					 * NOXLATE
																					 */, index)));
	}

	public SchemaString getEventNo() throws Exception
	{
		return this.getEventNoAt(0);
	}

	public void removeEventNoAt(final int index)
	{
		this.removeDomChildAt(ELEMENT_NODE, null, "EventNo"/*
												 * NOXLATE
												 */, index);
	}

	public void removeEventNo()
	{
		while (this.hasEventNo())
		{
			this.removeEventNoAt(0);
		}
	}

	public void addEventNo(final SchemaString value)
	{
		this.setDomChild(ELEMENT_NODE, null, "EventNo"/*
											 * NOXLATE
											 */, value.toString());
	}

	public void addEventNo(final String value) throws Exception
	{
		this.addEventNo(new SchemaString(value));
	}

	public void insertEventNoAt(final SchemaString value, final int index)
	{
		this.insertDomChildAt(ELEMENT_NODE, null, "EventNo"/*
												 * NOXLATE
												 */, index, value.toString());
	}

	public void insertEventNoAt(final String value, final int index) throws Exception
	{
		this.insertEventNoAt(new SchemaString(value), index);
	}

	public void replaceEventNoAt(final SchemaString value, final int index)
	{
		this.replaceDomChildAt(ELEMENT_NODE, null, "EventNo"/*
												 * NOXLATE
												 */, index, value.toString());
	}

	public void replaceEventNoAt(final String value, final int index) throws Exception
	{
		this.replaceEventNoAt(new SchemaString(value), index);
	}

	/**
	 * At least one Field is required, and the upper bound is given as Integer.MAX_VALUE, meaning
	 * no practical limit.
	 */
	public int getFieldMinCount()
	{
		return 1;
	}

	public int getFieldMaxCount()
	{
		return Integer.MAX_VALUE;
	}

	public int getFieldCount()
	{
		return this.getDomChildCount(ELEMENT_NODE, null, "Field"/*
													   * NOXLATE
													   */);
	}

	public boolean hasField()
	{
		return this.hasDomChild(ELEMENT_NODE, null, "Field"/*
												   * NOXLATE
												   */);
	}

	/**
	 * Wraps the DOM child node itself rather than its text, so the returned FieldNode reads that
	 * element's own children. This is why StructDefineMgr can call hasName or getDataType on it.
	 */
	public FieldNode getFieldAt(final int index) throws Exception
	{
		return new FieldNode(this.getDomChildAt(ELEMENT_NODE, null, "Field"/*
																 * NOXLATE
																 */, index));
	}

	public FieldNode getField() throws Exception
	{
		return this.getFieldAt(0);
	}

	public void removeFieldAt(final int index)
	{
		this.removeDomChildAt(ELEMENT_NODE, null, "Field"/*
											   * NOXLATE
											   */, index);
	}

	/**
	 * Deletes the first Field child until hasField reports none left; the Field's inner elements
	 * go with it.
	 */
	public void removeField()
	{
		while (this.hasField())
		{
			this.removeFieldAt(0);
		}
	}

	/**
	 * Passes the whole FieldNode to appendDomElement under the name Field, instead of the toString
	 * text the other add methods pass. insertFieldAt and replaceFieldAt below do the same at a
	 * given position.
	 */
	public void addField(final FieldNode value)
	{
		this.appendDomElement(null, "Field"/*
											 * NOXLATE
											 */, value);
	}

	public void insertFieldAt(final FieldNode value, final int index)
	{
		this.insertDomElementAt(null, "Field"/*
											   * NOXLATE
											   */, index, value);
	}

	public void replaceFieldAt(final FieldNode value, final int index)
	{
		this.replaceDomElementAt(null, "Field"/*
											   * NOXLATE
											   */, index, value);
	}

}
