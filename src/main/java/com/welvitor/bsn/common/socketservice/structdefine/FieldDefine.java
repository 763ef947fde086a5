/*
 * Plain value object for one field definition: a name, an integer type, a length, a referenced
 * struct name, a dimension and the name of the field the dimension refers to. It only stores what
 * callers set, and nothing here checks ranges or how the values relate. equals and hashCode both
 * cover all six properties, so two definitions built from the same values compare equal and hash
 * alike.
 */
package com.welvitor.bsn.common.socketservice.structdefine;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.StringHelper;

public class FieldDefine
{
    private int length;
    private String name;
    private int type;
    private String refStructName;
    private int dimension;
    private String dimensionRefFieldName;

    /**
     * Int properties start at 0 and string properties at null until they are set.
     */
    public FieldDefine()
    {
    }

    public void setLength( int value )
    {
      length = value;
    }
    public void setName( String value )
    {
      name = value;
    }
    public void setType( int value )
    {
      type = value;
    }
    public void setRefStructName( String value )
    {
      refStructName = value;
    }
    public void setDimensionRefFieldName( String value )
    {
      dimensionRefFieldName = value;
    }
    public void setDimension( int value )
    {
      dimension = value;
    }


    public int getLength()
    {
      return length;
    }

    public String getName()
    {
      return name;
    }

    public int getType()
    {
      return type;
    }

    public String getRefStructName()
    {
      return refStructName;
    }

    public String getDimensionRefFieldName()
    {
      return dimensionRefFieldName;
    }

    public int getDimension()
    {
      return dimension;
    }


    /**
     * Emits each property as Label: [value], with no separator between entries, converting each
     * value through StringHelper.toString.
     */
    public String toString()
    {
        StringBuffer returnString = new StringBuffer();

        returnString.append("Name: [").append( StringHelper.toString(name) ).append("]");
        returnString.append("Type: [").append( StringHelper.toString(type) ).append("]");
        returnString.append("Length: [").append( StringHelper.toString(length) ).append("]");
        returnString.append("RefStructName: [").append( StringHelper.toString(refStructName) ).append("]");
        returnString.append("Dimension: [").append( StringHelper.toString(dimension) ).append("]");
        returnString.append("DimensionRefFieldName: [").append( StringHelper.toString(dimensionRefFieldName) ).append("]");
        return returnString.toString();
    }
    public boolean equals(Object other)
    {
        int retVal = EqualsHelper.preEquals(this, other);
        // preEquals: 2 means both sides still need comparing, 1 means already equal
        if ( retVal != 2 ) return retVal == 1;
        FieldDefine that = (FieldDefine)other;


        // Checks name, type, length, refStructName, dimension and dimensionRefFieldName in that
        // order and stops at the first difference. The int properties also go through
        // EqualsHelper.equals.
        if ( !EqualsHelper.equals( that.getName(), this.getName() )) return false;
        if ( !EqualsHelper.equals( that.getType(), this.getType() )) return false;
        if ( !EqualsHelper.equals( that.getLength(), this.getLength() )) return false;
        if ( !EqualsHelper.equals( that.getRefStructName(), this.getRefStructName() )) return false;
        if ( !EqualsHelper.equals( that.getDimension(), this.getDimension() )) return false;
        if ( !EqualsHelper.equals( that.getDimensionRefFieldName(), this.getDimensionRefFieldName() )) return false;

        return true;
    }
    public int hashCode()
    {
         // Folds in the same six properties that equals compares, using the 17/37 scheme. With six
         // factors of 37 the product exceeds the int range, so the result wraps under normal int
         // overflow; for example, all-zero hashes give 17*37^6 truncated to 32 bits.
         int result = 17;

         result = 37*result + HashCodeHelper.hashCode(name);
         result = 37*result + HashCodeHelper.hashCode(type);
         result = 37*result + HashCodeHelper.hashCode(length);
         result = 37*result + HashCodeHelper.hashCode(refStructName);
         result = 37*result + HashCodeHelper.hashCode(dimension);
         result = 37*result + HashCodeHelper.hashCode(dimensionRefFieldName);
         return result;
    }
}
