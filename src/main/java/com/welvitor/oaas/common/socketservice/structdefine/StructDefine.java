package com.welvitor.oaas.common.socketservice.structdefine;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.oaas.common.HashCodeHelper;
import com.welvitor.bsn.common.StringHelper;

/**
 * The informations of struct
 */
public class StructDefine
{

	/**
	 * the name of struct
	 */
	private String name;
	/**
	 * the event number of struct
	 */
	private String eventNo;
	/**
	 * the definition of field informations
	 */
	private FieldDefine[] fieldDefines;

	/**
	 * get the name of struct
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * get the event number
	 */
	public String getEventNo()
	{
		return eventNo;
	}

	/**
	 * get the definition of field informations
	 */
	public FieldDefine[] getFieldDefines()
	{
		return fieldDefines;
	}

	/**
	 * set the name of struct
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * set the event number of struct
	 */
	public void setEventNo(String eventNo)
	{
		this.eventNo = eventNo;
	}

	/**
	 * set the definition of field informations
	 */
	public void setFieldDefines(FieldDefine[] fieldDefines)
	{
		this.fieldDefines = fieldDefines;
	}

	/**
	 * Prints the name followed by each field's own text, with no separator. The eventNo is left
	 * out, and a null field array prints the name only.
	 */
	public String toString()
	{

		StringBuffer returnString = new StringBuffer();
		returnString.append("Name: [").append(StringHelper.toString(name)).append("]");/*
																						 * NOXLATE
																						 */
		if (fieldDefines != null)
		{
			for (int i = 0; i < this.getFieldDefines().length; i++)
			{
				returnString.append(this.getFieldDefines()[i].toString());
			}
		}

		return returnString.toString();
	}

	/**
	 * Structs are equal when their names match ignoring case.
	 */
	public boolean equals(Object other)
	{

		int retVal = EqualsHelper.preEquals(this, other);
		// 2: not decided by the trivial checks, 1: equal
		if (retVal != 2)
		{
			return (retVal == 1);
		}
		StructDefine that = (StructDefine) other;
		if (!EqualsHelper.equalsIgnoreCase(that.getName(), this.getName()))
		{
			return false;
		}
		return true;
	}

	public int hashCode()
	{
		// 17 and 37 are the common seed and multiplier, and only the name contributes because
		// equals compares nothing else; it hashes ignoring case, as equals compares it.
		int result = 17;
		result = 37 * result + com.welvitor.bsn.common.HashCodeHelper.hashCodeIgnoreCase(name);
		return result;
	}

}
