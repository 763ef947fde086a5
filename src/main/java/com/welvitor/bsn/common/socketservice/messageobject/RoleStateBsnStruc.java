/*
 * Holds one role-state record as six string fields. instantiate fills the fields from a received
 * StructPackage, or the setters fill them one at a time, so callers build an empty instance first
 * and populate it next. equals and hashCode compare instances by their field values rather than by
 * identity. toString renders every field in brackets for logging.
 */
package com.welvitor.bsn.common.socketservice.messageobject;

import com.welvitor.bsn.common.EqualsHelper;
import com.welvitor.bsn.common.HashCodeHelper;
import com.welvitor.bsn.common.StringHelper;
import com.welvitor.bsn.common.socketservice.StructPackage;

public class RoleStateBsnStruc  implements AskObject
{
    private String privilegeID;
    private String privilegeCode;
    private String regionID;
    private String permitionFlag;
    private String partyRoleSchema;
    private String validTime;
    /**
     * Leaves every field null until instantiate or the setters run.
     */
    public RoleStateBsnStruc()
    {
    }

    public void setRegionID( String value )
    {
    	regionID = value;
    }

    public void setPermitionFlag( String value )
    {
    	permitionFlag = value;
    }

    public void setPartyRoleSchema( String value )
    {
    	partyRoleSchema = value;
    }
    
    public void setValidTime( String value )
    {
    	validTime = value;
    }
    
    public void setPrivilegeID( String value )
    {
    	privilegeID = value;
    }
    
    public void setPrivilegeCode( String value )
    {
    	privilegeCode=value;
    }
    public String getRegionID()
    {
      return regionID;
    }

    public String getPermitionFlag()
    {
      return permitionFlag;
    }

    public String getPartyRoleSchema()
    {
      return partyRoleSchema;
    }

    public String getValidTime()
    {
      return validTime;
    }
    
    public String getPrivilegeID()
    {
      return privilegeID;
    }
    
    public String getPrivilegeCode()
    {
      return privilegeCode;
    }   

    /**
     * Copies six values out of the package by key, each through its setter. The keys privilege_id,
     * privilege_code, party_role_schema, permition_flag, region_id and validTime must match the
     * sender's names exactly, including the camel-cased validTime. Whatever getString returns for
     * a key is stored as is, replacing any earlier value.
     */
    public void instantiate(StructPackage thePkg)
    {
         setPrivilegeID(thePkg.getString("privilege_id"));
         setPrivilegeCode(thePkg.getString("privilege_code"));
         setPartyRoleSchema(thePkg.getString("party_role_schema"));
  	     setPermitionFlag(thePkg.getString("permition_flag"));
         setRegionID(thePkg.getString("region_id"));
  	     setValidTime(thePkg.getString("validTime"));
    }

    /**
     * Builds a one-line dump with each value passed through StringHelper.toString and wrapped in
     * square brackets.
     */
    public String toString()
    {
        StringBuffer returnString = new StringBuffer();
       
        returnString.append("PrivilegeID: [").append( StringHelper.toString(privilegeID) ).append("], ");
        returnString.append("PrivilegeCode: [").append( StringHelper.toString(privilegeCode) ).append("], ");
        returnString.append("RegionID: [").append( StringHelper.toString(regionID) ).append("], ");
        returnString.append("PermitionFlag: [").append( StringHelper.toString(permitionFlag) ).append("]");
        returnString.append("PartyRoleSchema: [").append( StringHelper.toString(partyRoleSchema) ).append("]");
        returnString.append("ValidTime: [").append( StringHelper.toString(validTime) ).append("]");
        return returnString.toString();
    }

    public boolean equals(Object other)
    {
        // Any result other than 2 ends the comparison at once: 1 yields true and every other value
        // false.
        int retVal = EqualsHelper.preEquals(this, other);
        // preEquals: 2 means both sides still need comparing, 1 means already equal
        if (retVal != 2) return retVal == 1;
        RoleStateBsnStruc that = (RoleStateBsnStruc)other;


        // Compares all six fields through EqualsHelper.equals and returns false at the first
        // mismatch.
        if (!EqualsHelper.equals(that.getPrivilegeID(), this.getPrivilegeID())) return false;
        if (!EqualsHelper.equals(that.getPrivilegeCode(), this.getPrivilegeCode())) return false;
        if (!EqualsHelper.equals(that.getRegionID(), this.getRegionID())) return false;
        if (!EqualsHelper.equals(that.getPartyRoleSchema(), this.getPartyRoleSchema())) return false;
        if (!EqualsHelper.equals(that.getPermitionFlag(), this.getPermitionFlag())) return false;
        if (!EqualsHelper.equals(that.getValidTime(), this.getValidTime())) return false;

        return true;
    }

    public int hashCode()
    {
        // Starts at 17 and folds in five fields by multiplying the running value by 37 and adding
        // each field's hash, in a fixed order, so reordering these lines changes every hash. For
        // example, with all five hashes 0 the result is 17*37^5 = 1178847269.
        int result = 17;

        result = 37*result + HashCodeHelper.hashCode(this.getPrivilegeID());
        result = 37*result + HashCodeHelper.hashCode(this.getRegionID());
        result = 37*result + HashCodeHelper.hashCode(this.getPartyRoleSchema());
        result = 37*result + HashCodeHelper.hashCode(this.getPermitionFlag());
        result = 37*result + HashCodeHelper.hashCode(this.getValidTime());
        return result;
    }
}
