package com.welvitor.oaas.common.socketservice.structdefine;

import static org.w3c.dom.Node.ELEMENT_NODE;

import com.welvitor.bsn.common.xml.Node;

import org.w3c.dom.Document;

/**
 * Root of the struct definition file, handing back its Item elements as oaas ItemNodes.
 */
public class StructDefineNode extends Node
{
	public StructDefineNode(final Document doc)
    {
        super(doc);
    }

	public int getItemCount()
    {
		return getDomChildCount(ELEMENT_NODE, null, "Item");
	}

	public ItemNode getItemAt(final int index) throws Exception
    {
		return new ItemNode(getDomChildAt(ELEMENT_NODE, null, "Item", index));
	}
}
