/*
 * Typed wrapper over one field-definition XML element that reads and writes its six child
 * elements: Name, DataType, DataLength, RefStructName, Dimension and DimensionRefFieldName. Each
 * accessor forwards to the inherited DOM helpers with ELEMENT_NODE, no namespace and the child's
 * element name, and the class keeps no fields of its own. Values travel as text: writers pass the
 * typed value's toString, and readers wrap the child's node text in SchemaString, SchemaInt or
 * DataTypeNode. StructDefineMgr gets these objects from ItemNode.getFieldAt and copies their
 * values into FieldDefine objects.
 */
package com.welvitor.oaas.common.socketservice.structdefine;

import static org.w3c.dom.Node.ELEMENT_NODE;

import com.welvitor.bsn.common.xml.Node;
import com.welvitor.bsn.common.xml.types.SchemaInt;
import com.welvitor.bsn.common.xml.types.SchemaString;

import org.w3c.dom.Document;

public class FieldNode extends Node
{
	public FieldNode()
	{
	}

	public FieldNode(final FieldNode node)
	{
		super(node);
	}

	/**
	 * Wraps an existing DOM element; ItemNode uses this to view each of its Field children through
	 * this class.
	 */
	public FieldNode(final org.w3c.dom.Node node)
	{
		super(node);
	}

	public FieldNode(final Document doc)
	{
		super(doc);
	}

	/**
	 * Visits every element child under each of the six known names, in the fixed order Name,
	 * DataType, DataLength, RefStructName, Dimension, DimensionRefFieldName, and passes each one
	 * to the inherited internalAdjustPrefix with true. Children under any other name are not
	 * visited. ItemNode calls this on each Field child right after adjusting the Field element
	 * itself.
	 */
	public void adjustPrefix()
	{
		int count = this.getDomChildCount(ELEMENT_NODE, null, "Name"/*
														 * NOXLATE
														 */);
		// The loop runs to a count taken once before it starts, so it relies on
		// internalAdjustPrefix leaving the number of Name children unchanged.
		for (int i = 0; i < count; ++i)
		{
			org.w3c.dom.Node tmpNode = this.getDomChildAt(ELEMENT_NODE, null, "Name"/*
																		 * NOXLATE
																		 */, i);
			this.internalAdjustPrefix(tmpNode, true);
		}

		count = this.getDomChildCount(ELEMENT_NODE, null, "DataType"/*
														 * NOXLATE
														 */);
		for (int i = 0; i < count; ++i)
		{
			org.w3c.dom.Node tmpNode = this.getDomChildAt(ELEMENT_NODE, null, "DataType"/*
																			 * NOXLATE
																			 */, i);
			this.internalAdjustPrefix(tmpNode, true);
		}

		count = this.getDomChildCount(ELEMENT_NODE, null, "DataLength"/*
														 * NOXLATE
														 */);
		for (int i = 0; i < count; ++i)
		{
			org.w3c.dom.Node tmpNode = this.getDomChildAt(ELEMENT_NODE, null, "DataLength"/*
																			 * NOXLATE
																			 */, i);
			this.internalAdjustPrefix(tmpNode, true);
		}

		count = this.getDomChildCount(ELEMENT_NODE, null, "RefStructName"/*
															 * NOXLATE
															 */);
		for (int i = 0; i < count; ++i)
		{
			org.w3c.dom.Node tmpNode = this.getDomChildAt(ELEMENT_NODE, null, "RefStructName"/*
																				 * NOXLATE
																				 */, i);
			this.internalAdjustPrefix(tmpNode, true);
		}

		count = this.getDomChildCount(ELEMENT_NODE, null, "Dimension"/*
														 * NOXLATE
														 */);
		for (int i = 0; i < count; ++i)
		{
			org.w3c.dom.Node tmpNode = this.getDomChildAt(ELEMENT_NODE, null, "Dimension"/*
																			 * NOXLATE
																			 */, i);
			this.internalAdjustPrefix(tmpNode, true);
		}

		count = this.getDomChildCount(ELEMENT_NODE, null, "DimensionRefFieldName"/*
																	 * NOXLATE
																	 */);
		for (int i = 0; i < count; ++i)
		{
			org.w3c.dom.Node tmpNode = this.getDomChildAt(ELEMENT_NODE, null, "DimensionRefFieldName"/*
																						 * NOXLATE
																						 */, i);
			this.internalAdjustPrefix(tmpNode, true);
		}

	}

	/**
	 * Name may occur zero or one time, so a field can be unnamed. StructDefineMgr checks hasName
	 * before reading it. The add and insert methods below do not consult these bounds.
	 */
	public int getNameMinCount()
	{
		return 0;
	}

	public int getNameMaxCount()
	{
		return 1;
	}

	public int getNameCount()
	{
		return this.getDomChildCount(ELEMENT_NODE, null, "Name"/*
													 * NOXLATE
													 */);
	}

	public boolean hasName()
	{
		return this.hasDomChild(ELEMENT_NODE, null, "Name"/*
												 * NOXLATE
												 */);
	}

	/**
	 * The index is zero-based and goes straight to getDomChildAt, so out-of-range handling is left
	 * to that helper. The child's node text is wrapped in a SchemaString.
	 */
	public SchemaString getNameAt(final int index) throws Exception
	{
		return new SchemaString(getDomNodeValue(this.getDomChildAt(ELEMENT_NODE, null, "Name"/*
																				 * NOXLATE
																				 */, index)));
	}

	/**
	 * Reads the first Name child. Call hasName first when the element may be absent, as
	 * StructDefineMgr does.
	 */
	public SchemaString getName() throws Exception
	{
		return this.getNameAt(0);
	}

	public void removeNameAt(final int index)
	{
		this.removeDomChildAt(ELEMENT_NODE, null, "Name"/*
											 * NOXLATE
											 */, index);
	}

	/**
	 * Deletes the first remaining Name child and re-checks hasName each pass, so the loop ends
	 * only once no Name child is left. A field with no Name makes zero passes.
	 */
	public void removeName()
	{
		while (this.hasName())
		{
			this.removeNameAt(0);
		}
	}

	/**
	 * Writes the value's toString text through setDomChild. Unlike insertNameAt, it takes no
	 * position.
	 */
	public void addName(final SchemaString value)
	{
		this.setDomChild(ELEMENT_NODE, null, "Name"/*
										 * NOXLATE
										 */, value.toString());
	}

	/**
	 * The SchemaString is built before any DOM call, so if building it throws, the element is left
	 * unchanged.
	 */
	public void addName(final String value) throws Exception
	{
		this.addName(new SchemaString(value));
	}

	/**
	 * Hands the index and the value's text to insertDomChildAt under the element name Name.
	 */
	public void insertNameAt(final SchemaString value, final int index)
	{
		this.insertDomChildAt(ELEMENT_NODE, null, "Name"/*
											 * NOXLATE
											 */, index, value.toString());
	}

	public void insertNameAt(final String value, final int index) throws Exception
	{
		this.insertNameAt(new SchemaString(value), index);
	}

	/**
	 * Overwrites the index-th Name child with the value's toString text through replaceDomChildAt.
	 */
	public void replaceNameAt(final SchemaString value, final int index)
	{
		this.replaceDomChildAt(ELEMENT_NODE, null, "Name"/*
											 * NOXLATE
											 */, index, value.toString());
	}

	public void replaceNameAt(final String value, final int index) throws Exception
	{
		this.replaceNameAt(new SchemaString(value), index);
	}

	/**
	 * DataType is the one mandatory child, with both bounds equal to 1. StructDefineMgr reads it
	 * through getDataType without checking hasDataType first.
	 */
	public int getDataTypeMinCount()
	{
		return 1;
	}

	public int getDataTypeMaxCount()
	{
		return 1;
	}

	public int getDataTypeCount()
	{
		return this.getDomChildCount(ELEMENT_NODE, null, "DataType"/*
														 * NOXLATE
														 */);
	}

	public boolean hasDataType()
	{
		return this.hasDomChild(ELEMENT_NODE, null, "DataType"/*
													 * NOXLATE
													 */);
	}

	/**
	 * Unlike the other readers, this one builds a DataTypeNode, and it builds it from the child's
	 * text string rather than from the DOM node.
	 */
	public DataTypeNode getDataTypeAt(final int index) throws Exception
	{
		return new DataTypeNode(getDomNodeValue(this.getDomChildAt(ELEMENT_NODE, null, "DataType"/*
																					 * NOXLATE
																					 */, index)));
	}

	public DataTypeNode getDataType() throws Exception
	{
		return this.getDataTypeAt(0);
	}

	public void removeDataTypeAt(final int index)
	{
		this.removeDomChildAt(ELEMENT_NODE, null, "DataType"/*
												 * NOXLATE
												 */, index);
	}

	public void removeDataType()
	{
		while (this.hasDataType())
		{
			this.removeDataTypeAt(0);
		}
	}

	/**
	 * Writes value.toString() as the DataType child's text, the reverse of getDataTypeAt, which
	 * rebuilds a DataTypeNode from that text.
	 */
	public void addDataType(final DataTypeNode value)
	{
		this.setDomChild(ELEMENT_NODE, null, "DataType"/*
											 * NOXLATE
											 */, value.toString());
	}

	/**
	 * The DataTypeNode is built from the string first, so if building it throws, no child is
	 * written.
	 */
	public void addDataType(final String value) throws Exception
	{
		this.addDataType(new DataTypeNode(value));
	}

	public void insertDataTypeAt(final DataTypeNode value, final int index)
	{
		this.insertDomChildAt(ELEMENT_NODE, null, "DataType"/*
												 * NOXLATE
												 */, index, value.toString());
	}

	public void insertDataTypeAt(final String value, final int index) throws Exception
	{
		this.insertDataTypeAt(new DataTypeNode(value), index);
	}

	public void replaceDataTypeAt(final DataTypeNode value, final int index)
	{
		this.replaceDomChildAt(ELEMENT_NODE, null, "DataType"/*
												 * NOXLATE
												 */, index, value.toString());
	}

	public void replaceDataTypeAt(final String value, final int index) throws Exception
	{
		this.replaceDataTypeAt(new DataTypeNode(value), index);
	}

	/**
	 * DataLength is optional (0 or 1). StructDefineMgr copies its value only when hasDataLength is
	 * true.
	 */
	public int getDataLengthMinCount()
	{
		return 0;
	}

	public int getDataLengthMaxCount()
	{
		return 1;
	}

	public int getDataLengthCount()
	{
		return this.getDomChildCount(ELEMENT_NODE, null, "DataLength"/*
															 * NOXLATE
															 */);
	}

	public boolean hasDataLength()
	{
		return this.hasDomChild(ELEMENT_NODE, null, "DataLength"/*
													 * NOXLATE
													 */);
	}

	/**
	 * The child's text is parsed into a SchemaInt, whose getValue StructDefineMgr stores as the
	 * field length.
	 */
	public SchemaInt getDataLengthAt(final int index) throws Exception
	{
		return new SchemaInt(getDomNodeValue(this.getDomChildAt(ELEMENT_NODE, null, "DataLength"/*
																					 * NOXLATE
																					 */, index)));
	}

	public SchemaInt getDataLength() throws Exception
	{
		return this.getDataLengthAt(0);
	}

	public void removeDataLengthAt(final int index)
	{
		this.removeDomChildAt(ELEMENT_NODE, null, "DataLength"/*
												 * NOXLATE
												 */, index);
	}

	public void removeDataLength()
	{
		while (this.hasDataLength())
		{
			this.removeDataLengthAt(0);
		}
	}

	public void addDataLength(final SchemaInt value)
	{
		this.setDomChild(ELEMENT_NODE, null, "DataLength"/*
											 * NOXLATE
											 */, value.toString());
	}

	/**
	 * The SchemaInt is built before touching the DOM, so text that makes its constructor throw
	 * leaves no DataLength child behind.
	 */
	public void addDataLength(final String value) throws Exception
	{
		this.addDataLength(new SchemaInt(value));
	}

	public void insertDataLengthAt(final SchemaInt value, final int index)
	{
		this.insertDomChildAt(ELEMENT_NODE, null, "DataLength"/*
												 * NOXLATE
												 */, index, value.toString());
	}

	public void insertDataLengthAt(final String value, final int index) throws Exception
	{
		this.insertDataLengthAt(new SchemaInt(value), index);
	}

	public void replaceDataLengthAt(final SchemaInt value, final int index)
	{
		this.replaceDomChildAt(ELEMENT_NODE, null, "DataLength"/*
												 * NOXLATE
												 */, index, value.toString());
	}

	public void replaceDataLengthAt(final String value, final int index) throws Exception
	{
		this.replaceDataLengthAt(new SchemaInt(value), index);
	}

	/**
	 * RefStructName is optional (0 or 1). When present, StructDefineMgr upper-cases it, matching
	 * the upper-cased keys under which struct definitions are stored.
	 */
	public int getRefStructNameMinCount()
	{
		return 0;
	}

	public int getRefStructNameMaxCount()
	{
		return 1;
	}

	public int getRefStructNameCount()
	{
		return this.getDomChildCount(ELEMENT_NODE, null, "RefStructName"/*
																 * NOXLATE
																 */);
	}

	public boolean hasRefStructName()
	{
		return this.hasDomChild(ELEMENT_NODE, null, "RefStructName"/*
														 * NOXLATE
														 */);
	}

	/**
	 * Returns the referenced struct name as written in the element. Any upper-casing is done by
	 * the caller.
	 */
	public SchemaString getRefStructNameAt(final int index) throws Exception
	{
		return new SchemaString(getDomNodeValue(this.getDomChildAt(ELEMENT_NODE, null, "RefStructName"/*
																							 * NOXLATE
																							 */, index)));
	}

	public SchemaString getRefStructName() throws Exception
	{
		return this.getRefStructNameAt(0);
	}

	public void removeRefStructNameAt(final int index)
	{
		this.removeDomChildAt(ELEMENT_NODE, null, "RefStructName"/*
													 * NOXLATE
													 */, index);
	}

	/**
	 * Removes every RefStructName child one at a time from the front, ending only when
	 * hasRefStructName reports none.
	 */
	public void removeRefStructName()
	{
		while (this.hasRefStructName())
		{
			this.removeRefStructNameAt(0);
		}
	}

	public void addRefStructName(final SchemaString value)
	{
		this.setDomChild(ELEMENT_NODE, null, "RefStructName"/*
												 * NOXLATE
												 */, value.toString());
	}

	public void addRefStructName(final String value) throws Exception
	{
		this.addRefStructName(new SchemaString(value));
	}

	public void insertRefStructNameAt(final SchemaString value, final int index)
	{
		this.insertDomChildAt(ELEMENT_NODE, null, "RefStructName"/*
													 * NOXLATE
													 */, index, value.toString());
	}

	public void insertRefStructNameAt(final String value, final int index) throws Exception
	{
		this.insertRefStructNameAt(new SchemaString(value), index);
	}

	public void replaceRefStructNameAt(final SchemaString value, final int index)
	{
		this.replaceDomChildAt(ELEMENT_NODE, null, "RefStructName"/*
													 * NOXLATE
													 */, index, value.toString());
	}

	public void replaceRefStructNameAt(final String value, final int index) throws Exception
	{
		this.replaceRefStructNameAt(new SchemaString(value), index);
	}

	/**
	 * Dimension is optional (0 or 1), and its value is read as a SchemaInt.
	 */
	public int getDimensionMinCount()
	{
		return 0;
	}

	public int getDimensionMaxCount()
	{
		return 1;
	}

	public int getDimensionCount()
	{
		return this.getDomChildCount(ELEMENT_NODE, null, "Dimension"/*
														 * NOXLATE
														 */);
	}

	public boolean hasDimension()
	{
		return this.hasDomChild(ELEMENT_NODE, null, "Dimension"/*
													 * NOXLATE
													 */);
	}

	/**
	 * Parses the index-th Dimension child's text into a SchemaInt; StructDefineMgr reads getValue
	 * from the first one.
	 */
	public SchemaInt getDimensionAt(final int index) throws Exception
	{
		return new SchemaInt(getDomNodeValue(this.getDomChildAt(ELEMENT_NODE, null, "Dimension"/*
																					 * NOXLATE
																					 */, index)));
	}

	public SchemaInt getDimension() throws Exception
	{
		return this.getDimensionAt(0);
	}

	public void removeDimensionAt(final int index)
	{
		this.removeDomChildAt(ELEMENT_NODE, null, "Dimension"/*
												 * NOXLATE
												 */, index);
	}

	public void removeDimension()
	{
		while (this.hasDimension())
		{
			this.removeDimensionAt(0);
		}
	}

	/**
	 * Writes the SchemaInt's toString text as the Dimension child's content.
	 */
	public void addDimension(final SchemaInt value)
	{
		this.setDomChild(ELEMENT_NODE, null, "Dimension"/*
											 * NOXLATE
											 */, value.toString());
	}

	public void addDimension(final String value) throws Exception
	{
		this.addDimension(new SchemaInt(value));
	}

	public void insertDimensionAt(final SchemaInt value, final int index)
	{
		this.insertDomChildAt(ELEMENT_NODE, null, "Dimension"/*
												 * NOXLATE
												 */, index, value.toString());
	}

	public void insertDimensionAt(final String value, final int index) throws Exception
	{
		this.insertDimensionAt(new SchemaInt(value), index);
	}

	public void replaceDimensionAt(final SchemaInt value, final int index)
	{
		this.replaceDomChildAt(ELEMENT_NODE, null, "Dimension"/*
												 * NOXLATE
												 */, index, value.toString());
	}

	public void replaceDimensionAt(final String value, final int index) throws Exception
	{
		this.replaceDimensionAt(new SchemaInt(value), index);
	}

	/**
	 * DimensionRefFieldName is optional (0 or 1). StructDefineMgr copies it only when
	 * hasDimensionRefFieldName is true.
	 */
	public int getDimensionRefFieldNameMinCount()
	{
		return 0;
	}

	public int getDimensionRefFieldNameMaxCount()
	{
		return 1;
	}

	public int getDimensionRefFieldNameCount()
	{
		return this.getDomChildCount(ELEMENT_NODE, null, "DimensionRefFieldName"/*
																		 * NOXLATE
																		 */);
	}

	public boolean hasDimensionRefFieldName()
	{
		return this.hasDomChild(ELEMENT_NODE, null, "DimensionRefFieldName"/*
																 * NOXLATE
																 */);
	}

	/**
	 * Wraps the child's text in a SchemaString. StructDefineMgr stores its getValue as written,
	 * without the upper-casing it applies to Name.
	 */
	public SchemaString getDimensionRefFieldNameAt(final int index) throws Exception
	{
		return new SchemaString(getDomNodeValue(this.getDomChildAt(ELEMENT_NODE, null, "DimensionRefFieldName"/*
																									 * NOXLATE
																									 */, index)));
	}

	public SchemaString getDimensionRefFieldName() throws Exception
	{
		return this.getDimensionRefFieldNameAt(0);
	}

	public void removeDimensionRefFieldNameAt(final int index)
	{
		this.removeDomChildAt(ELEMENT_NODE, null, "DimensionRefFieldName"/*
															 * NOXLATE
															 */, index);
	}

	/**
	 * Same front-first removal loop as the other remove methods, applied to DimensionRefFieldName
	 * children.
	 */
	public void removeDimensionRefFieldName()
	{
		while (this.hasDimensionRefFieldName())
		{
			this.removeDimensionRefFieldNameAt(0);
		}
	}

	public void addDimensionRefFieldName(final SchemaString value)
	{
		this.setDomChild(ELEMENT_NODE, null, "DimensionRefFieldName"/*
														 * NOXLATE
														 */, value.toString());
	}

	public void addDimensionRefFieldName(final String value) throws Exception
	{
		this.addDimensionRefFieldName(new SchemaString(value));
	}

	public void insertDimensionRefFieldNameAt(final SchemaString value, final int index)
	{
		this.insertDomChildAt(ELEMENT_NODE, null, "DimensionRefFieldName"/*
															 * NOXLATE
															 */, index, value.toString());
	}

	public void insertDimensionRefFieldNameAt(final String value, final int index) throws Exception
	{
		this.insertDimensionRefFieldNameAt(new SchemaString(value), index);
	}

	public void replaceDimensionRefFieldNameAt(final SchemaString value, final int index)
	{
		this.replaceDomChildAt(ELEMENT_NODE, null, "DimensionRefFieldName"/*
															 * NOXLATE
															 */, index, value.toString());
	}

	/**
	 * The SchemaString is built before replaceDomChildAt runs, so if building it throws, the
	 * existing child stays as it was.
	 */
	public void replaceDimensionRefFieldNameAt(final String value, final int index) throws Exception
	{
		this.replaceDimensionRefFieldNameAt(new SchemaString(value), index);
	}

}
