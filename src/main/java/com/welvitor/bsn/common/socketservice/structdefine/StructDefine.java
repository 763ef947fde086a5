/*
 * Holds one parsed struct definition: its name, optional event number and array of field
 * definitions. StructDefineMgr fills it through the setters. Equality and hash code look only at
 * the name, compared ignoring case, so two definitions with the same name but different fields are
 * equal.
 */
package com.welvitor.bsn.common.socketservice.structdefine;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.StringHelper;

public class StructDefine
{

    // Members
    private String name;
    private String eventNo;
    /**
     * The setter stores the caller's array reference and the getter returns it as is, so changes
     * made to that array show through here.
     */
    private FieldDefine[] fieldDefines;

    // Methods
    public String getName()
    {
        return name;
    }

    public FieldDefine[] getFieldDefines()
    {
        return fieldDefines;
    }

    /**
     * @return the eventNo
     */
    public String getEventNo()
    {
        return eventNo;
    }

    public void setName(final String name)
    {
        this.name = name;
    }

    public void setFieldDefines(final FieldDefine[] fieldDefines)
    {
        this.fieldDefines = fieldDefines;
    }

    /**
     * @param eventNo
     *            the eventNo to set
     */
    public void setEventNo(final String eventNo)
    {
        this.eventNo = eventNo;
    }

    /**
     * Prints the name in brackets, then each field's toString with no separator. The event number
     * is not printed, and a null fields array prints only the name.
     */
    public String toString()
    {
        StringBuffer returnString = new StringBuffer();
        returnString.append("Name: [").append(StringHelper.toString(name))
                .append("]");
        if (fieldDefines != null)
        {
            for (int i = 0; i < getFieldDefines().length; i++)
            {
                returnString.append(getFieldDefines()[i].toString());
            }
        }
        return returnString.toString();
    }

    public boolean equals(final Object other)
    {
        // 2 means the pre-check could not decide; 1 means equal
        int retVal = EqualsHelper.preEquals(this,other);
        if (retVal != 2)
            return retVal == 1;
        StructDefine that = (StructDefine) other;
        if (!EqualsHelper.equalsIgnoreCase(that.getName(), getName()))
            return false;
        return true;
    }

    public int hashCode()
    {
        // With one member the hash is 37 * 17 + hash(name), that is 629 + hash(name); the name
        // hashes ignoring case, as equals compares it.
        int result = 17;
        result = 37 * result + HashCodeHelper.hashCodeIgnoreCase(name);
        return result;
    }
}
