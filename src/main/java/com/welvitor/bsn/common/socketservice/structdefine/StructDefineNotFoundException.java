/*
 * Unchecked exception raised by StructDefineMgr when no loaded definition has the requested struct
 * name.
 */
package com.welvitor.bsn.common.socketservice.structdefine;

public class StructDefineNotFoundException extends RuntimeException
{

    public StructDefineNotFoundException()
    {
        super();
    }

    public StructDefineNotFoundException(String msg)
    {
        super(msg);
    }

    public StructDefineNotFoundException(Exception e)
    {
        super(e);
    }

}
