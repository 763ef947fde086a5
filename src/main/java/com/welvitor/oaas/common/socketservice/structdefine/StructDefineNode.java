package com.welvitor.oaas.common.socketservice.structdefine;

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
		return getDomChildCount(1, null, "Item");
	}

	public ItemNode getItemAt(final int index) throws Exception
    {
		return new ItemNode(getDomChildAt(1, null, "Item", index));
	}
}
