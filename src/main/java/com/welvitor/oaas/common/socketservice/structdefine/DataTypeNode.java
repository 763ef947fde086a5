/*
 * Wraps a string as a SchemaInt value, then calls validate, which here checks nothing.
 */
package com.welvitor.oaas.common.socketservice.structdefine;

import com.welvitor.bsn.common.xml.types.SchemaInt;

public class DataTypeNode extends SchemaInt {

    public DataTypeNode(String newValue)
    {
        super(newValue);

        validate();
    }

    public void validate() {
	}

}
