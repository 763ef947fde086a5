/*
 * Holds the parameters of one configuration item, merged across every file that defines that item.
 * Each Param is kept both in a name-keyed map for lookup and in a list that fixes the order used
 * by the index-based getters.
 */
package com.welvitor.oaas.common.configure;

import com.welvitor.bsn.common.configure.Param;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ItemParam {
    /**
     * paramMap and paramList hold the same Params, because a repeated name replaces its list entry
     * instead of appending. This is why size can be read from the map alone.
     */
    private Map paramMap = new HashMap();
    private List paramList = new LinkedList();
    ItemParam(Map paramTypeMap) {
	this.add(paramTypeMap);
    }
    void add(Map paramTypeMap) {
	if (paramTypeMap != null && paramTypeMap.size() != 0) {
	    int count = paramTypeMap.size();
	    Param[] params = new Param[count];
	    String[] paramNames = (String[]) paramTypeMap.keySet().toArray(
		    new String[0]);
	    for (int i = 0; i < count; i++) {
		params[i] = new Param();
		params[i].setName(paramNames[i]);
		ConfigParamType type = (ConfigParamType) paramTypeMap
			.get(paramNames[i]);
		params[i].setValue(type.getParamValue().asString());
		if (type.hasParamDesc()) {
		    params[i].setDesc(type.getParamDesc().asString());
		}
		// Example: add {a,b} then add {b,c} gives list order a, b, c, with b holding the second
		// value in its first position. Within one call, order follows the HashMap key set, not the
		// document.
		if (paramMap.containsKey(paramNames[i])) {
		    for (int j = 0; j < this.paramList.size(); j++) {
			Param param = (Param) paramList.get(j);
			if (param.getName().equals(paramNames[i])) {
			    paramList.set(j, params[i]);
			}
		    }
		} else {
		    paramList.add(params[i]);
		}
		paramMap.put(paramNames[i], params[i]);
	    }
	}
    }
    public Param getParam(String paramName) {
	if (paramMap != null && size() != 0)
	    return (Param) paramMap.get(paramName);
	return null;
    }
    boolean containsParam(String paramName) {
	return paramMap.containsKey(paramName);
    }
    /**
     * A negative index passes this check and then fails inside LinkedList.get with
     * IndexOutOfBoundsException.
     */
    public Param getParam(int index) {
	if (this.size() > 0 && index < this.size())
	    return (Param) paramList.get(index);
	else
	    throw new ArrayIndexOutOfBoundsException();
    }
    public String getParamNameAt(int index) {
	int size = this.size();
	if (size <= 0 || size <= index)
	    throw new ArrayIndexOutOfBoundsException();
	return this.getParam(index).getName();
    }
    public String getParamValueAt(int index) {
	int size = this.size();
	if (size <= 0 || size <= index)
	    throw new ArrayIndexOutOfBoundsException();
	return this.getParam(index).getValue();
    }
    /**
     * Returns null, not an empty array, when there are no params.
     */
    public String[] getParamNames() {
	if (this.size() > 0) {
	    String[] values = new String[this.size()];
	    for (int i = 0; i < this.size(); i++) {
		values[i] = this.getParam(i).getName();
	    }
	    return values;
	}
	return null;
    }
    public String[] getParamValues() {
	if (this.size() > 0) {
	    String[] values = new String[this.size()];
	    for (int i = 0; i < this.size(); i++) {
		values[i] = this.getParam(i).getValue();
	    }
	    return values;
	}
	return null;
    }
    public int size() {
	return paramMap.size();
    }
}
