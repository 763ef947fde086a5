/*
 * Holds one parameter: its name, its type, a single value, and a begin and end value for range
 * parameters. instantiate fills all five fields from string entries of a bsn StructPackage. equals
 * compares the name and the value without regard to case, and the type and both range bounds
 * exactly. hashCode uses the case-ignoring hash for the same two fields.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.StringHelper;
import com.welvitor.bsn.common.socketservice.StructPackage;

public class ParamValue implements AskObject {
    /**
     * All fields start as empty strings, but instantiate replaces each one with whatever the
     * package returns for its key.
     */
    private String paramName = "";// 参数名
    private String valueType = "";// 参数类型
    private String value = "";// 参数值
    private String beginValue = "";// 范围性参数的起始值
    private String endValue = "";// 范围性参数的结束值

    public String getBeginValue() {
        return this.beginValue;
    }

    public String getEndValue() {
        return this.endValue;
    }

    public String getParamName() {
        return this.paramName;
    }

    public String getValue() {
        return this.value;
    }

    public String getValueType() {
        return this.valueType;
    }

    public void setBeginValue(String beginValue) {
        this.beginValue = beginValue;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public void setEndValue(String endValue) {
        this.endValue = endValue;
    }

    /**
     * Reads five snake_case keys; begin_value and end_value carry the bounds of a range parameter.
     */
    public void instantiate(StructPackage structPackage) {
        setBeginValue(structPackage.getString("begin_value"));
        setParamName(structPackage.getString("param_name"));
        setValue(structPackage.getString("value"));
        setValueType(structPackage.getString("value_type"));
        setEndValue(structPackage.getString("end_value"));
    }

    public String toString() {
        StringBuffer returnString = new StringBuffer();
        // Name, type and value are separated by commas; the begin and end values follow directly
        // after the value's closing bracket, with no separator.
        returnString.append("ParamName").append(": [").append(StringHelper.toString(getParamName())).append("]").append(", ");
        returnString.append("ValueType").append(": [").append(StringHelper.toString(getValueType())).append("]").append(", ");
        returnString.append("Value").append(": [").append(StringHelper.toString(getValue())).append("]");
        returnString.append("BeginValue").append(": [").append(StringHelper.toString(getBeginValue())).append("]");
        returnString.append("EndValue").append(": [").append(StringHelper.toString(getEndValue())).append("]");
        return returnString.toString();
    }

	public boolean equals(Object other) {
		// preEquals returns 2 when the fields must be compared; otherwise 1 means equal and any
		// other value means not equal.
		int retVal = EqualsHelper.preEquals(this, other);
		if (retVal != 2) {
			return (retVal == 1);
		}
		ParamValue that = (ParamValue) other;
		// The parameter name compares ignoring case, while the type compares exactly.
		if (!EqualsHelper.equalsIgnoreCase(that.getParamName(), this
				.getParamName())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getValueType(), this.getValueType())) {
			return false;
		}
		// The value also ignores case, so "ABC" equals "abc"; the begin and end bounds compare
		// exactly.
		if(!EqualsHelper.equalsIgnoreCase(that.getValue(),this.getValue())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getBeginValue(),this.getBeginValue())) {
			return false;
		}
		if(!EqualsHelper.equals(that.getEndValue(),this.getEndValue())) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		// Combines the five field hashes in order, multiplying by 37 at each step from a start of
		// 17. The name and the value use the case-ignoring hash, as equals does.
		int result = 17;
		result = 37 * result + HashCodeHelper.hashCodeIgnoreCase(this.getParamName());
		result = 37 * result + HashCodeHelper.hashCode(this.getValueType());
		result = 37 * result + HashCodeHelper.hashCodeIgnoreCase(this.getValue());
		result = 37 * result + HashCodeHelper.hashCode(this.getBeginValue());
		result = 37 * result + HashCodeHelper.hashCode(this.getEndValue());
		return result;
	}
}
