/*
 * Holds a configuration item's parameters as Param objects, built from a map of names to
 * ConfigParamType elements. A HashMap gives lookup by name, and a LinkedList keeps insertion order
 * for index access. Because add keeps the two in step, size() reads the map while the index
 * methods read the list.
 */
package com.welvitor.bsn.common.configure;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ItemParam {

	private Map paramMap = new HashMap();
	private List paramList = new LinkedList();

	ItemParam(Map paramTypeMap) {

		add(paramTypeMap);

	}
	
	/**
	 * Later calls merge: a name already present is replaced at its list position, and a new name
	 * is appended. For example, list [a=1, b=2] plus map {b to 3, c to 4} gives [a=1, b=3, c=4].
	 * New names arrive in the map's key-set iteration order. Null or empty input changes nothing.
	 */
	void add(Map paramTypeMap){
		if (paramTypeMap == null || paramTypeMap.size() == 0) {
			return;
		}
		int nParamCount = paramTypeMap.size();
		Param[] params = new Param[nParamCount];
		String[] paramNames = (String[]) paramTypeMap.keySet().toArray(
				new String[0]);
		for (int n = 0; n < nParamCount; n++) {
			params[n] = new Param();
			params[n].setName(paramNames[n]);
			ConfigParamType type = (ConfigParamType) paramTypeMap.get(paramNames[n]);
			params[n].setValue(type.getParamValue().asString());
			if (type.hasParamDesc()) {
				params[n].setDesc(type.getParamDesc().asString());
			}
			// an existing parameter keeps its list position but gets the new value
			if (paramMap.containsKey(paramNames[n])) {
				for (int i = 0; i < this.paramList.size(); i++) {
					Param param = (Param) this.paramList.get(i);
					if (param.getName().equals(paramNames[n])) {
						this.paramList.set(i, params[n]);
					}
				}
			} else {
				this.paramList.add(params[n]);
			}
			paramMap.put(paramNames[n], params[n]);
		}
	}


	public Param getParam(String paramName) {
		if (paramMap == null || size() == 0) {
			return null;
		}
		return (Param) paramMap.get(paramName);
	}

	boolean containsParam(String paramName) {
		return paramMap.containsKey(paramName);
	}

	public Param getParam(int index) {
		// Only the upper bound is checked; a negative index reaches LinkedList.get, which throws
		// IndexOutOfBoundsException.
		if (size() > 0 && index < size()) {
			return (Param) paramList.get(index);
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	public String getParamNameAt(int index) {
		int size = size();
		if (size > 0 && size > index) {
			return getParam(index).getName();
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	public String getParamValueAt(int index) {
		int size = size();
		if (size > 0 && size > index) {
			return getParam(index).getValue();
		}
		throw new ArrayIndexOutOfBoundsException();
	}

	/**
	 * Returns null, not an empty array, when no parameters are held.
	 */
	public String[] getParamNames() {
		if (size() > 0) {
			String[] values = new String[size()];
			for (int i = 0; i < size(); i++)
				values[i] = getParam(i).getName();
			return values;
		}
		return null;

	}

	public String[] getParamValues() {
		if (size() > 0) {
			String[] values = new String[size()];
			for (int i = 0; i < size(); i++)
				values[i] = getParam(i).getValue();
			return values;
		}
		return null;
	}

	public int size() {
		return paramMap.size();
	}
}
