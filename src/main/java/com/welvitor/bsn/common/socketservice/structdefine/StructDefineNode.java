/*
 * Wraps the root element of the struct definition document, whose children are Item elements, one
 * or more. It uses the same accessor pattern as ItemNode. adjustPrefix cascades into each Item
 * through an ItemNode wrapper. StructDefineMgr wraps the loaded document in this class and reads
 * Items by index.
 */
package com.welvitor.bsn.common.socketservice.structdefine;

import static org.w3c.dom.Node.ELEMENT_NODE;

import com.welvitor.bsn.common.xml.Node;

import org.w3c.dom.Document;

public class StructDefineNode extends Node
{
	public StructDefineNode()
	{
	}

	public StructDefineNode(final StructDefineNode node)
    {
        super(node);
    }

	public StructDefineNode(final org.w3c.dom.Node node)
    {
        super(node);
    }

	public StructDefineNode(final Document doc)
    {
        super(doc);
    }

	public void adjustPrefix()
    {
		int count = getDomChildCount(ELEMENT_NODE, null, "Item");
		for (int i = 0; i < count; i++)
        {
			org.w3c.dom.Node tmpNode = getDomChildAt(ELEMENT_NODE, null, "Item", i);
			internalAdjustPrefix(tmpNode, true);
			new ItemNode(tmpNode).adjustPrefix();
		}
	}

	public int getItemMinCount()
    {
        return 1;
    }

	public int getItemMaxCount()
    {
        return Integer.MAX_VALUE;
    }

	public int getItemCount()
    {
		return getDomChildCount(ELEMENT_NODE, null, "Item");
	}

	public boolean hasItem()
    {
		return hasDomChild(ELEMENT_NODE, null, "Item");
	}

	public ItemNode getItemAt(final int index) throws Exception
    {
		return new ItemNode(getDomChildAt(ELEMENT_NODE, null, "Item", index));
	}

	public ItemNode getItem() throws Exception
    {
		return getItemAt(0);
	}

	public void removeItemAt(final int index)
    {
		removeDomChildAt(ELEMENT_NODE, null, "Item", index);
	}

	/**
	 * Removes index 0 repeatedly, because each removal shifts the remaining Items down.
	 */
	public void removeItem()
    {
		while (hasItem())
        {
			removeItemAt(0);
		}
	}

	public void addItem(final ItemNode value)
    {
		appendDomElement(null, "Item", value);
	}

	public void insertItemAt(final ItemNode value, final int index)
    {
		insertDomElementAt(null, "Item", index, value);
	}

	public void replaceItemAt(final ItemNode value, final int index)
    {
		replaceDomElementAt(null, "Item", index, value);
	}
}
