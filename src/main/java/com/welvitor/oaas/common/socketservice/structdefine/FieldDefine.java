/*
 * Holds the definition of one field: a name, a type code, a length, a referenced struct name, a
 * dimension and a dimension reference field name. The setters store values exactly as given, so
 * null names or negative lengths are kept. The int properties start at 0 and the String properties
 * start at null until they are set. equals and hashCode both cover the same six properties, which
 * lets definitions be compared by value rather than by identity. toString lists all six for
 * logging.
 */
package com.welvitor.oaas.common.socketservice.structdefine;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.oaas.common.HashCodeHelper;
import com.welvitor.bsn.common.StringHelper;

public class FieldDefine {

    private int length;
    private String name;
    private int type;
    private String refStructName;
    private int dimension;
    private String dimensionRefFieldName;

    public FieldDefine() {
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRefStructName(String refStructName) {
        this.refStructName = refStructName;
    }

    public void setDimensionRefFieldName(String dimensionRefFieldName) {
        this.dimensionRefFieldName = dimensionRefFieldName;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    public int getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getRefStructName() {
        return refStructName;
    }

    public String getDimensionRefFieldName() {
        return dimensionRefFieldName;
    }

    public int getDimension() {
        return dimension;
    }

    public String toString() {
        StringBuffer returnString = new StringBuffer();
        // Each label and its bracketed value follow the previous pair with no separator, so the
        // result is one unbroken line.
        returnString.append("Name: [").append(StringHelper.toString(name))
                .append("]");
        returnString.append("Type: [").append(StringHelper.toString(type))
                .append("]");
        returnString.append("Length: [").append(StringHelper.toString(length))
                .append("]");
        returnString.append("RefStructName: [")
                .append(StringHelper.toString(refStructName)).append("]");
        returnString.append("Dimension: [")
                .append(StringHelper.toString(dimension)).append("]");
        returnString.append("DimensionRefFieldName: [")
                .append(StringHelper.toString(dimensionRefFieldName))
                .append("]");

        return returnString.toString();
    }

    public boolean equals(Object other) {
        // A result other than 2 settles the comparison at once, and 1 means equal; only 2
        // continues to the field checks.
        int retVal = EqualsHelper.preEquals(this, other);
        if (retVal != 2) {
            return (retVal == 1);
        }

        // This cast relies on preEquals having returned 2 for this other object.
        FieldDefine that = (FieldDefine) other;

        // Checks stop at the first property that differs, in the same order that hashCode combines
        // them.
        if (!EqualsHelper.equals(that.getName(), getName()))
            return false;

        if (!EqualsHelper.equals(that.getType(), getType()))
            return false;

        if (!EqualsHelper.equals(that.getLength(), getLength()))
            return false;

        if (!EqualsHelper.equals(that.getRefStructName(), getRefStructName()))
            return false;

        if (!EqualsHelper.equals(that.getDimension(), getDimension()))
            return false;

        if (!EqualsHelper.equals(that.getDimensionRefFieldName(),
                                 getDimensionRefFieldName()))
            return false;

        return true;
    }

    public int hashCode() {
        // Each step multiplies the running value by 37 before adding the next hash, so swapping
        // two values normally changes the result; int overflow simply wraps around.
        int result = 17;

        result = 37 * result + HashCodeHelper.hashCode(name);
        result = 37 * result + HashCodeHelper.hashCode(type);
        result = 37 * result + HashCodeHelper.hashCode(length);
        result = 37 * result + HashCodeHelper.hashCode(refStructName);
        result = 37 * result + HashCodeHelper.hashCode(dimension);
        result = 37 * result + HashCodeHelper.hashCode(dimensionRefFieldName);

        return result;
    }


}
