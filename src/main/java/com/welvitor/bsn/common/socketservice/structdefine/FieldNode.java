/*
 * Typed view over a DOM element whose child elements Name, DataType, DataLength, RefStructName,
 * Dimension and DimensionRefFieldName describe one field. Each child name gets the same group of
 * accessors: cardinality constants, count and presence checks, indexed reads, and remove, add,
 * insert and replace operations. Indexed reads turn the child's text into a SchemaString,
 * SchemaInt or DataTypeNode. The write operations store a value's toString form back into the DOM.
 * All DOM work goes through inherited Node helpers called with ELEMENT_NODE and a null namespace
 * argument.
 */
package com.welvitor.bsn.common.socketservice.structdefine;

import static org.w3c.dom.Node.ELEMENT_NODE;

import com.welvitor.bsn.common.xml.Node;
import com.welvitor.bsn.common.xml.types.SchemaInt;
import com.welvitor.bsn.common.xml.types.SchemaString;

import org.w3c.dom.Document;

public class FieldNode extends Node
{
    /**
     * All four constructors only forward to the matching Node constructor, so Node decides which
     * DOM element backs this view.
     */
    public FieldNode()
    {

    }
    public FieldNode(FieldNode node)
    {
        super(node);
    }

    public FieldNode(org.w3c.dom.Node node)
    {
        super(node);
    }
    public FieldNode(Document doc)
    {
        super(doc);
    }


    /**
     * Visits every element child with one of the six names, group by group in a fixed order, and
     * hands each to internalAdjustPrefix with true. Children with other names are not touched.
     * Each count is taken before its loop, so internalAdjustPrefix must not add or remove children
     * of the name being visited, or the indices would drift.
     */
    public void adjustPrefix()
    {
        int count = getDomChildCount(ELEMENT_NODE, null, "Name");
        for (int i=0; i<count; i++)
        {
            org.w3c.dom.Node tmpNode = getDomChildAt(ELEMENT_NODE, null, "Name", i);
            internalAdjustPrefix(tmpNode, true);
        }
        count = getDomChildCount(ELEMENT_NODE, null, "DataType");
        for (int i=0; i<count; i++)
        {
            org.w3c.dom.Node tmpNode = getDomChildAt(ELEMENT_NODE, null, "DataType", i);
            internalAdjustPrefix(tmpNode, true);
        }
        count = getDomChildCount(ELEMENT_NODE, null, "DataLength");
        for (int i=0; i<count; i++)
        {
            org.w3c.dom.Node tmpNode = getDomChildAt(ELEMENT_NODE, null, "DataLength", i);
            internalAdjustPrefix(tmpNode, true);
        }
        count = getDomChildCount(ELEMENT_NODE, null, "RefStructName");
        for (int i=0; i<count; i++)
        {
            org.w3c.dom.Node tmpNode = getDomChildAt(ELEMENT_NODE, null, "RefStructName", i);
            internalAdjustPrefix(tmpNode, true);
        }
        count = getDomChildCount(ELEMENT_NODE, null, "Dimension");
        for (int i=0; i<count; i++)
        {
            org.w3c.dom.Node tmpNode = getDomChildAt(ELEMENT_NODE, null, "Dimension", i);
            internalAdjustPrefix(tmpNode, true);
        }
        count = getDomChildCount(ELEMENT_NODE, null, "DimensionRefFieldName");
        for (int i=0; i<count; i++)
        {
            org.w3c.dom.Node tmpNode = getDomChildAt(ELEMENT_NODE, null, "DimensionRefFieldName", i);
            internalAdjustPrefix(tmpNode, true);
        }
    }

    /**
     * Name is optional and appears at most once. These bounds are only reported; none of the add
     * or insert methods here consult them.
     */
    public int getNameMinCount()
    {
        return 0;
    }
    public int getNameMaxCount()
    {
        return 1;
    }
    /**
     * Counts every Name child, so a result above getNameMaxCount means the element holds more than
     * its cardinality allows.
     */
    public int getNameCount()
    {
        return getDomChildCount(ELEMENT_NODE, null, "Name");
    }
    public boolean hasName()
    {
        return hasDomChild(ELEMENT_NODE, null, "Name");
    }
    /**
     * Reads the text of the index-th Name child and wraps it in a SchemaString. Any exception from
     * building the SchemaString propagates, as declared.
     */
    public SchemaString getNameAt(int index) throws Exception
    {
        return new SchemaString(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null, "Name", index)));
    }
    /**
     * Shorthand for the first Name child, index 0.
     */
    public SchemaString getName() throws Exception
    {
        return getNameAt(0);
    }
    public void removeNameAt(int index)
    {
        removeDomChildAt(ELEMENT_NODE, null, "Name", index);
    }
    /**
     * Removes every Name child, not only the first. It keeps removing index 0 while any remain,
     * which avoids the index shift that removing by an advancing index would cause.
     */
    public void removeName()
    {
        while(hasName())
        {
            removeNameAt(0);
        }
    }
    /**
     * Writes the value's string form through setDomChild. This typed overload does no conversion,
     * while the String overload below builds a SchemaString first and so can throw.
     */
    public void addName(SchemaString value)
    {
        setDomChild(ELEMENT_NODE, null, "Name", value.toString());
    }
    public void addName(String value) throws Exception
    {
        addName(new SchemaString(value));
    }

    /**
     * Places a new Name element at index among the Name children.
     */
    public void insertNameAt(SchemaString value, int index)
    {
        insertDomChildAt(ELEMENT_NODE, null, "Name", index, value.toString());
    }
    public void insertNameAt(String value, int index) throws Exception
    {
        insertNameAt(new SchemaString(value), index);
    }

    /**
     * Overwrites the Name child at index with the value's string form.
     */
    public void replaceNameAt(SchemaString value, int index)
    {
        replaceDomChildAt(ELEMENT_NODE, null, "Name", index, value.toString());
    }
    public void replaceNameAt(String value, int index) throws Exception
    {
        replaceNameAt(new SchemaString(value), index);
    }

    /**
     * DataType is the only required child: its minimum and maximum are both 1.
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
        return getDomChildCount(ELEMENT_NODE, null, "DataType");
    }
    public boolean hasDataType()
    {
        return hasDomChild(ELEMENT_NODE, null, "DataType");
    }
    /**
     * Wraps the child's text in a DataTypeNode, so every read runs that class's validate.
     */
    public DataTypeNode getDataTypeAt(int index) throws Exception
    {
        return new DataTypeNode(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null, "DataType", index)));
    }
    public DataTypeNode getDataType() throws Exception
    {
        return getDataTypeAt(0);
    }
    public void removeDataTypeAt(int index)
    {
        removeDomChildAt(ELEMENT_NODE, null, "DataType", index);
    }
    /**
     * After this loop the element holds no DataType, which is below its minimum of 1 until one is
     * added again.
     */
    public void removeDataType()
    {
        while(hasDataType())
        {
            removeDataTypeAt(0);
        }
    }
    public void addDataType(DataTypeNode value)
    {
        setDomChild(ELEMENT_NODE, null, "DataType", value.toString());
    }
    /**
     * If constructing the DataTypeNode throws, nothing is written, because the DOM call only
     * happens after construction succeeds.
     */
    public void addDataType(String value) throws Exception
    {
        addDataType(new DataTypeNode(value));
    }

    public void insertDataTypeAt(DataTypeNode value, int index)
    {
        insertDomChildAt(ELEMENT_NODE, null, "DataType", index, value.toString());
    }
    public void insertDataTypeAt(String value, int index) throws Exception
    {
        insertDataTypeAt(new DataTypeNode(value), index);
    }

    public void replaceDataTypeAt(DataTypeNode value, int index)
    {
        replaceDomChildAt(ELEMENT_NODE, null, "DataType", index, value.toString());
    }
    public void replaceDataTypeAt(String value, int index) throws Exception
    {
        replaceDataTypeAt(new DataTypeNode(value), index);
    }

    /**
     * DataLength follows the same optional, at-most-one bounds as Name.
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
        return getDomChildCount(ELEMENT_NODE, null, "DataLength");
    }
    public boolean hasDataLength()
    {
        return hasDomChild(ELEMENT_NODE, null, "DataLength");
    }
    /**
     * Wraps the length text in a SchemaInt, so callers get a typed integer value rather than raw
     * text.
     */
    public SchemaInt getDataLengthAt(int index) throws Exception
    {
        return new SchemaInt(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null, "DataLength", index)));
    }
    public SchemaInt getDataLength() throws Exception
    {
        return getDataLengthAt(0);
    }
    public void removeDataLengthAt(int index)
    {
        removeDomChildAt(ELEMENT_NODE, null, "DataLength", index);
    }
    public void removeDataLength()
    {
        while(hasDataLength())
        {
            removeDataLengthAt(0);
        }
    }
    public void addDataLength(SchemaInt value)
    {
        setDomChild(ELEMENT_NODE, null, "DataLength", value.toString());
    }
    /**
     * Any exception from building the SchemaInt is raised before the DOM is touched.
     */
    public void addDataLength(String value) throws Exception
    {
        addDataLength(new SchemaInt(value));
    }

    public void insertDataLengthAt(SchemaInt value, int index)
    {
        insertDomChildAt(ELEMENT_NODE, null, "DataLength", index, value.toString());
    }
    public void insertDataLengthAt(String value, int index) throws Exception
    {
        insertDataLengthAt(new SchemaInt(value), index);
    }

    public void replaceDataLengthAt(SchemaInt value, int index)
    {
        replaceDomChildAt(ELEMENT_NODE, null, "DataLength", index, value.toString());
    }
    public void replaceDataLengthAt(String value, int index) throws Exception
    {
        replaceDataLengthAt(new SchemaInt(value), index);
    }

    /**
     * RefStructName is optional and single, and its text is read and written as a SchemaString.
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
        return getDomChildCount(ELEMENT_NODE, null, "RefStructName");
    }
    public boolean hasRefStructName()
    {
        return hasDomChild(ELEMENT_NODE, null, "RefStructName");
    }
    public SchemaString getRefStructNameAt(int index) throws Exception
    {
        // Reads the text of the index-th RefStructName child into a SchemaString, just as
        // getNameAt does for Name.
        return new SchemaString(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null, "RefStructName", index)));
    }
    public SchemaString getRefStructName() throws Exception
    {
        return getRefStructNameAt(0);
    }
    public void removeRefStructNameAt(int index)
    {
        removeDomChildAt(ELEMENT_NODE, null, "RefStructName", index);
    }
    /**
     * Repeats the remove-at-zero loop, so every RefStructName child goes, not only the first.
     */
    public void removeRefStructName()
    {
        while(hasRefStructName())
        {
            removeRefStructNameAt(0);
        }
    }
    public void addRefStructName(SchemaString value)
    {
        setDomChild(ELEMENT_NODE, null, "RefStructName", value.toString());
    }
    public void addRefStructName(String value) throws Exception
    {
        addRefStructName(new SchemaString(value));
    }

    public void insertRefStructNameAt(SchemaString value, int index)
    {
        insertDomChildAt(ELEMENT_NODE, null, "RefStructName", index, value.toString());
    }
    public void insertRefStructNameAt(String value, int index) throws Exception
    {
        insertRefStructNameAt(new SchemaString(value), index);
    }

    public void replaceRefStructNameAt(SchemaString value, int index)
    {
        replaceDomChildAt(ELEMENT_NODE, null, "RefStructName", index, value.toString());
    }
    public void replaceRefStructNameAt(String value, int index) throws Exception
    {
        replaceRefStructNameAt(new SchemaString(value), index);
    }

    /**
     * Dimension is an optional integer child. Nothing here requires it and DimensionRefFieldName
     * to appear together; each group is handled on its own.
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
        return getDomChildCount(ELEMENT_NODE, null, "Dimension");
    }
    public boolean hasDimension()
    {
        return hasDomChild(ELEMENT_NODE, null, "Dimension");
    }
    public SchemaInt getDimensionAt(int index) throws Exception
    {
        // Wraps the dimension text in a SchemaInt, the same typed read used for DataLength.
        return new SchemaInt(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null, "Dimension", index)));
    }
    public SchemaInt getDimension() throws Exception
    {
        return getDimensionAt(0);
    }
    public void removeDimensionAt(int index)
    {
        removeDomChildAt(ELEMENT_NODE, null, "Dimension", index);
    }
    public void removeDimension()
    {
        while(hasDimension())
        {
            removeDimensionAt(0);
        }
    }
    public void addDimension(SchemaInt value)
    {
        setDomChild(ELEMENT_NODE, null, "Dimension", value.toString());
    }
    public void addDimension(String value) throws Exception
    {
        // Any failure building the SchemaInt stops the add before the DOM is touched.
        addDimension(new SchemaInt(value));
    }

    public void insertDimensionAt(SchemaInt value, int index)
    {
        insertDomChildAt(ELEMENT_NODE, null, "Dimension", index, value.toString());
    }
    public void insertDimensionAt(String value, int index) throws Exception
    {
        insertDimensionAt(new SchemaInt(value), index);
    }

    public void replaceDimensionAt(SchemaInt value, int index)
    {
        replaceDomChildAt(ELEMENT_NODE, null, "Dimension", index, value.toString());
    }
    public void replaceDimensionAt(String value, int index) throws Exception
    {
        replaceDimensionAt(new SchemaInt(value), index);
    }

    /**
     * DimensionRefFieldName, the last group, is optional and single, and its text is held as a
     * SchemaString.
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
        return getDomChildCount(ELEMENT_NODE, null, "DimensionRefFieldName");
    }
    public boolean hasDimensionRefFieldName()
    {
        return hasDomChild(ELEMENT_NODE, null, "DimensionRefFieldName");
    }
    public SchemaString getDimensionRefFieldNameAt(int index) throws Exception
    {
        return new SchemaString(getDomNodeValue(getDomChildAt(ELEMENT_NODE, null, "DimensionRefFieldName", index)));
    }
    public SchemaString getDimensionRefFieldName() throws Exception
    {
        return getDimensionRefFieldNameAt(0);
    }
    public void removeDimensionRefFieldNameAt(int index)
    {
        removeDomChildAt(ELEMENT_NODE, null, "DimensionRefFieldName", index);
    }
    /**
     * Removes at index 0 until hasDimensionRefFieldName reports none left, so all such children
     * are cleared.
     */
    public void removeDimensionRefFieldName()
    {
        while(hasDimensionRefFieldName())
        {
            removeDimensionRefFieldNameAt(0);
        }
    }
    public void addDimensionRefFieldName(SchemaString value)
    {
        setDomChild(ELEMENT_NODE, null, "DimensionRefFieldName", value.toString());
    }
    public void addDimensionRefFieldName(String value) throws Exception
    {
        addDimensionRefFieldName(new SchemaString(value));
    }

    public void insertDimensionRefFieldNameAt(SchemaString value, int index)
    {
        // Inserts a new DimensionRefFieldName element at index among children of that name.
        insertDomChildAt(ELEMENT_NODE, null, "DimensionRefFieldName", index, value.toString());
    }
    public void insertDimensionRefFieldNameAt(String value, int index) throws Exception
    {
        insertDimensionRefFieldNameAt(new SchemaString(value), index);
    }

    public void replaceDimensionRefFieldNameAt(SchemaString value, int index)
    {
        replaceDomChildAt(ELEMENT_NODE, null, "DimensionRefFieldName", index, value.toString());
    }
    /**
     * String overload: builds the SchemaString first, then replaces the child at index with its
     * string form.
     */
    public void replaceDimensionRefFieldNameAt(String value, int index) throws Exception
    {
        replaceDimensionRefFieldNameAt(new SchemaString(value), index);
    }
}
