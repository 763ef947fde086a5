/*
 * Integer schema value for a field's data type; constructing one runs validate, which here accepts
 * every value.
 */
package com.welvitor.bsn.common.socketservice.structdefine;

import com.welvitor.bsn.common.xml.types.SchemaInt;

public class DataTypeNode extends SchemaInt
{
    public DataTypeNode(String newValue)
    {
        super(newValue);
        validate();
    }
    public void validate()
    {
    }
}
