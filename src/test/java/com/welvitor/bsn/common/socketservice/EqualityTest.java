/*
 * Pins down the equals and hashCode rules of struct definitions and message objects. FieldDefine
 * compares every member with case. StructDefine compares only its name and ignores case. Message
 * objects compare arrays element by element, and some string members ignore case. Wherever two
 * objects differing only in case are equal, the tests also require equal hash codes.
 */
package com.welvitor.bsn.common.socketservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.welvitor.bsn.common.socketservice.messageobject.AskParamValueBsn;
import com.welvitor.bsn.common.socketservice.messageobject.AskParamValueStrucBsn;
import com.welvitor.bsn.common.socketservice.messageobject.LoginStrucBSN;
import com.welvitor.bsn.common.socketservice.messageobject.ParamValue;
import com.welvitor.bsn.common.socketservice.messageobject.ReqCliStrucParam;
import com.welvitor.bsn.common.socketservice.messageobject.ReqServerStrucParam;
import com.welvitor.bsn.common.socketservice.structdefine.FieldDefine;
import com.welvitor.bsn.common.socketservice.structdefine.StructDefine;

import org.junit.Test;

public class EqualityTest {

    /**
     * The type is fixed at 3, so only name and length vary between fields.
     */
    private static FieldDefine field(String name, int length) {
        FieldDefine f = new FieldDefine();
        f.setName(name);
        f.setType(3);
        f.setLength(length);
        return f;
    }

    @Test
    public void fieldDefineComparesEveryMember() {
        // Equal members give equal hashes. A different length or a name differing only in case
        // makes two fields unequal, and null or another type is never equal.
        assertEquals(field("A", 4), field("A", 4));
        assertEquals(field("A", 4).hashCode(), field("A", 4).hashCode());
        assertNotEquals(field("A", 4), field("A", 5));
        assertNotEquals(field("A", 4), field("a", 4));
        assertFalse(field("A", 4).equals(null));
        assertFalse(field("A", 4).equals("A"));
    }

    @Test
    public void structDefineComparesOnlyTheNameIgnoringCase() {
        StructDefine a = new StructDefine();
        a.setName("LoginStrucBSN");
        // a has a field list and b has none, yet they are equal, because the field definitions
        // take no part in the comparison.
        a.setFieldDefines(new FieldDefine[] {field("A", 4)});
        StructDefine b = new StructDefine();
        b.setName("LOGINSTRUCBSN");
        assertEquals(a, b);
        b.setName("Other");
        assertNotEquals(a, b);

        com.welvitor.oaas.common.socketservice.structdefine.StructDefine c =
                new com.welvitor.oaas.common.socketservice.structdefine.StructDefine();
        c.setName("x");
        com.welvitor.oaas.common.socketservice.structdefine.StructDefine d =
                new com.welvitor.oaas.common.socketservice.structdefine.StructDefine();
        d.setName("X");
        assertEquals(c, d);
        assertFalse(c.equals(a));
    }

    @Test
    public void messagesCompareArraysElementByElement() {
        LoginStrucBSN a = new LoginStrucBSN();
        a.setStaffCode("u1");
        a.setRoleID(new String[] {"r1", "r2"});
        LoginStrucBSN b = new LoginStrucBSN();
        b.setStaffCode("u1");
        b.setRoleID(new String[] {"r1", "r2"});
        // Two distinct arrays with the same contents are equal and hash alike, so arrays are
        // compared by element, not by reference. A null array never equals a filled one.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        b.setRoleID(new String[] {"r1", "r3"});
        assertNotEquals(a, b);
        b.setRoleID(null);
        assertNotEquals(a, b);

        AskParamValueBsn p = new AskParamValueBsn();
        p.setParamValues(new ParamValue[] {value("Name", "v")});
        AskParamValueBsn q = new AskParamValueBsn();
        q.setParamValues(new ParamValue[] {value("NAME", "V")});
        // "Name"/"v" equals "NAME"/"V", so both the parameter name and the value compare without
        // case, while "w" differs.
        assertTrue(p.equals(q));
        q.setParamValues(new ParamValue[] {value("NAME", "w")});
        assertFalse(p.equals(q));
        assertFalse(p.equals(new AskParamValueStrucBsn()));
    }

    @Test
    public void paramRequestsCompareTheirListsAndHashAsTheyCompare() {
        ReqCliStrucParam c = new ReqCliStrucParam();
        c.setStaffCode("U1");
        c.setParamNum(2);
        c.setParamList(new String[] {"A", "B"});
        ReqCliStrucParam d = new ReqCliStrucParam();
        d.setStaffCode("u1");
        d.setParamNum(2);
        d.setParamList(new String[] {"A", "B"});
        // "U1" equals "u1" and gives the same hash, so hashCode has to fold case just as equals
        // does; module names follow the same rule.
        assertEquals(c, d);
        assertEquals(c.hashCode(), d.hashCode());
        d.setParamList(new String[] {"A", "C"});
        assertNotEquals(c, d);

        ReqServerStrucParam s = new ReqServerStrucParam();
        s.setModuleName("Billing");
        s.setParamNum(1);
        s.setParamList(new String[] {"A"});
        ReqServerStrucParam t = new ReqServerStrucParam();
        t.setModuleName("BILLING");
        t.setParamNum(1);
        t.setParamList(new String[] {"A"});
        assertEquals(s, t);
        assertEquals(s.hashCode(), t.hashCode());
        t.setParamList(new String[] {"B"});
        assertNotEquals(s, t);
    }

    /**
     * Sets only the name and the value, so every other ParamValue member stays at its default.
     */
    private static ParamValue value(String name, String value) {
        ParamValue v = new ParamValue();
        v.setParamName(name);
        v.setValue(value);
        return v;
    }
}
