/*
 * Wraps one Item element from the struct definition XML, whose child elements are StructName,
 * EventNo and Field. For each child name it offers the same accessor set (count, presence, read by
 * index, add, insert, replace, remove), each passing a null namespace and the element's local name
 * to DOM helpers inherited from Node. The min/max count methods give the allowed number of each
 * child: StructName exactly one, EventNo zero or one, Field one or more. StructDefineMgr reads an
 * item through getStructName, hasEventNo/getEventNo and getFieldCount/getFieldAt.
 */
package com.welvitor.bsn.common.socketservice.structdefine;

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

	public ItemNode(final org.w3c.dom.Node node)
    {
        super(node);
    }

	public ItemNode(final Document doc)
    {
        super(doc);
    }

	/**
	 * Runs internalAdjustPrefix over every StructName, then EventNo, then Field child. Only Field
	 * children get a second pass through a FieldNode wrapper, which adjusts that field's own
	 * children.
	 */
	public void adjustPrefix()
    {
		int count = getDomChildCount(ELEMENT_NODE, null, "StructName");
		for (int i = 0; i < count; i++)
        {
			org.w3c.dom.Node tmpNode = getDomChildAt(ELEMENT_NODE, null, "StructName", i);
			internalAdjustPrefix(tmpNode, true);
		}
		count = getDomChildCount(ELEMENT_NODE, null, "EventNo");
		for (int i = 0; i < count; i++)
        {
			org.w3c.dom.Node tmpNode = getDomChildAt(ELEMENT_NODE, null, "EventNo", i);
			internalAdjustPrefix(tmpNode, true);
		}
		count = getDomChildCount(ELEMENT_NODE, null, "Field");
		for (int i = 0; i < count; i++)
        {
			org.w3c.dom.Node tmpNode = getDomChildAt(ELEMENT_NODE, null, "Field", i);
			internalAdjustPrefix(tmpNode, true);
			new FieldNode(tmpNode).adjustPrefix();
		}
	}

	/**
	 * StructName must appear exactly once. The add, insert and replace methods here do not check
	 * these limits.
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
		return getDomChildCount(ELEMENT_NODE, null, "StructName");
	}

	public boolean hasStructName()
    {
		return hasDomChild(ELEMENT_NODE, null, "StructName");
	}

	/**
	 * Reads the text value of the index-th StructName element and wraps it in a SchemaString. The
	 * method declares Exception because that constructor can throw.
	 */
	public SchemaString getStructNameAt(final int index) throws Exception
    {
		return new SchemaString(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null, "StructName", index)));
	}

	/**
	 * Reads index 0, the single required entry. StructDefineMgr uppercases the result and uses it
	 * as the map key.
	 */
	public SchemaString getStructName() throws Exception
    {
		return getStructNameAt(0);
	}

	public void removeStructNameAt(final int index)
    {
		removeDomChildAt(ELEMENT_NODE, null, "StructName", index);
	}

	/**
	 * Always removes index 0 while any StructName remains, because each removal shifts the rest
	 * down. With two children, the first pass removes child 0 and the former child 1 becomes child
	 * 0, so the second pass removes it. Removing at ascending indexes would skip elements.
	 */
	public void removeStructName()
    {
		while (hasStructName())
        {
			removeStructNameAt(0);
		}
	}

	/**
	 * Stores the SchemaString's toString form as the element text through setDomChild.
	 */
	public void addStructName(final SchemaString value)
    {
		setDomChild(ELEMENT_NODE, null, "StructName", value.toString());
	}

	/**
	 * This String overload builds a SchemaString first, which is the call that can throw.
	 */
	public void addStructName(final String value) throws Exception
    {
		addStructName(new SchemaString(value));
	}

	public void insertStructNameAt(final SchemaString value, final int index)
    {
		insertDomChildAt(ELEMENT_NODE, null, "StructName", index, value.toString());
	}

	public void insertStructNameAt(final String value, final int index) throws Exception
    {
		insertStructNameAt(new SchemaString(value), index);
	}

	public void replaceStructNameAt(final SchemaString value, final int index)
    {
		replaceDomChildAt(ELEMENT_NODE, null, "StructName", index, value.toString());
	}

	public void replaceStructNameAt(final String value, final int index) throws Exception
    {
		replaceStructNameAt(new SchemaString(value), index);
	}

	/**
	 * EventNo is optional. StructDefineMgr checks hasEventNo before reading, so an item without
	 * one leaves the StructDefine's eventNo null.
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
		return getDomChildCount(ELEMENT_NODE, null, "EventNo");
	}

	public boolean hasEventNo()
    {
		return hasDomChild(ELEMENT_NODE, null, "EventNo");
	}

	public SchemaString getEventNoAt(final int index) throws Exception
    {
		return new SchemaString(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null, "EventNo", index)));
	}

	public SchemaString getEventNo() throws Exception
    {
		return getEventNoAt(0);
	}

	public void removeEventNoAt(final int index)
    {
		removeDomChildAt(ELEMENT_NODE, null, "EventNo", index);
	}

	/**
	 * Uses the same remove-at-index-0 loop as removeStructName.
	 */
	public void removeEventNo()
    {
		while (hasEventNo())
        {
			removeEventNoAt(0);
		}
	}

	public void addEventNo(final SchemaString value)
    {
		setDomChild(ELEMENT_NODE, null, "EventNo", value.toString());
	}

	public void addEventNo(final String value) throws Exception
    {
		addEventNo(new SchemaString(value));
	}

	public void insertEventNoAt(final SchemaString value, final int index)
    {
		insertDomChildAt(ELEMENT_NODE, null, "EventNo", index, value.toString());
	}

	public void insertEventNoAt(final String value, final int index) throws Exception
    {
		insertEventNoAt(new SchemaString(value), index);
	}

	public void replaceEventNoAt(final SchemaString value, final int index)
    {
		replaceDomChildAt(ELEMENT_NODE, null, "EventNo", index, value.toString());
	}

	public void replaceEventNoAt(final String value, final int index) throws Exception
    {
		replaceEventNoAt(new SchemaString(value), index);
	}

	/**
	 * A Field must appear at least once. Integer.MAX_VALUE stands for no upper bound.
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
		return getDomChildCount(ELEMENT_NODE, null, "Field");
	}

	public boolean hasField()
    {
		return hasDomChild(ELEMENT_NODE, null, "Field");
	}

	/**
	 * Wraps the index-th Field element in a FieldNode. StructDefineMgr walks indexes 0 to
	 * getFieldCount()-1.
	 */
	public FieldNode getFieldAt(final int index) throws Exception
    {
		return new FieldNode(getDomChildAt(ELEMENT_NODE, null, "Field", index));
	}

	public FieldNode getField() throws Exception
    {
		return getFieldAt(0);
	}

	public void removeFieldAt(final int index)
    {
		removeDomChildAt(ELEMENT_NODE, null, "Field", index);
	}

	public void removeField()
    {
		while (hasField())
        {
			removeFieldAt(0);
		}
	}

	/**
	 * Field adders take a whole FieldNode and use the element-level helpers (appendDomElement,
	 * insertDomElementAt, replaceDomElementAt). This differs from the text-valued StructName and
	 * EventNo setters.
	 */
	public void addField(final FieldNode value)
    {
		appendDomElement(null, "Field", value);
	}

	public void insertFieldAt(final FieldNode value, final int index)
    {
		insertDomElementAt(null, "Field", index, value);
	}

	public void replaceFieldAt(final FieldNode value, final int index)
    {
		replaceDomElementAt(null, "Field", index, value);
	}
}
