/*
 * ExecutionFactory.execute takes a Function element that names a class and a method, turns each
 * Param child into an argument according to its type attribute, calls the method and returns its
 * result as XML with a matching type attribute. The type letters exercised are s, i, l, f, u, b,
 * d, n, a and o, in the order of the scalars signature, with a for arrays and o for beans. Any
 * failure comes back as XML with Code, Desc, Trace, Type and ID elements instead of being thrown.
 * Bean and Service are the targets called by name.
 */
package com.welvitor.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvitor.exception.ExceptionHandler;

import java.io.ByteArrayInputStream;
import java.sql.Timestamp;
import java.util.Date;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class ExecutionFactoryTest {

    /**
     * Bean properties map to child elements named with a type letter before the property name, as
     * in sname, iage, ascores and snote.
     */
    public static class Bean {
        private String name;
        private int age;
        private long[] scores;
        private Object note;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public long[] getScores() { return scores; }
        public void setScores(long[] scores) { this.scores = scores; }
        public Object getNote() { return note; }
        public void setNote(Object note) { this.note = note; }
    }

    /**
     * Has the implicit public no-argument constructor, and its public methods are found by name
     * from the Function element.
     */
    public static class Service {
        public String scalars(String s, int i, long l, float f, double u, boolean b, Date d, String n) {
            // The date is printed only as whether it falls after the epoch, so the result does not
            // depend on the time zone.
            return s + "|" + i + "|" + l + "|" + f + "|" + u + "|" + b + "|" + (d.getTime() > 0) + "|" + n;
        }
        public int sum(int[] values) {
            int sum = 0;
            for (int i = 0; i < values.length; i++) sum += values[i];
            return sum;
        }
        public String[] reverse(String[] values) {
            return new String[] {values[1], values[0]};
        }
        public Bean older(Bean bean) {
            bean.setAge(bean.getAge() + 1);
            return bean;
        }
        public Date same(Date date) { return date; }
        public String typedArrays(long[] longs, Integer[] boxed, double[] none, Timestamp at) {
            return longs[1] + "|" + boxed[1] + "|" + none.length + "|" + at;
        }
        public String missingKey(String key) throws Exception {
            // The key goes into both the filled description and the cause message, so the test can
            // see how each side treats the markup characters.
            throw ExceptionHandler.publish("B-SYS-201", ExceptionHandler.formatVariable(key), new IllegalStateException(key));
        }
        public String fails() { throw new IllegalStateException("broken & gone"); }
    }

    /**
     * params is inserted into the XML without escaping, so it must already be well-formed markup.
     */
    private static String call(String function, String params) {
        return ExecutionFactory.execute("<Function serviceName=\"" + Service.class.getName() + "\" name=\""
                + function + "\">" + params + "</Function>");
    }

    private static Element xml(String text) throws Exception {
        return DocumentHelper.parseText(text).getRootElement();
    }

    @Test
    public void scalarParamsOfEachType() throws Exception {
        Element out = xml(call("scalars", "<Param type=\"s\">x</Param><Param type=\"i\">1</Param>"
                + "<Param type=\"l\">2</Param><Param type=\"f\">1.5</Param><Param type=\"u\">2.5</Param>"
                + "<Param type=\"b\">true</Param><Param type=\"d\">2020-01-02 03:04:05</Param><Param type=\"n\"/>"));
        assertEquals("s", out.attributeValue("type"));
        // The empty n parameter arrives as null, and the float 1.5 prints as "1.5".
        assertEquals("x|1|2|1.5|2.5|true|true|null", out.getText());
    }

    @Test
    public void arraysObjectsAndDates() throws Exception {
        // Array items are child elements with a type letter, so iItem children build an int[]: 1 +
        // 5 = 6.
        assertEquals("6", xml(call("sum", "<Param type=\"a\"><iItem>1</iItem><iItem>5</iItem></Param>")).getText());
        Element arr = xml(call("reverse", "<Param type=\"a\"><sItem>p</sItem><sItem>q</sItem></Param>"));
        assertEquals("a", arr.attributeValue("type"));
        assertEquals("q,p", arr.elements("sItem").get(0).getText() + "," + arr.elements("sItem").get(1).getText());
        Element obj = xml(call("older", "<Param type=\"o\"><sname>Ann</sname><iage>3</iage>"
                + "<ascores><LItem>7</LItem><LItem>8</LItem></ascores><snote>hi</snote></Param>"));
        assertEquals("o", obj.attributeValue("type"));
        assertEquals("Ann", obj.elementText("sname"));
        // older adds one to the age, 3 to 4, and the whole bean is written back.
        assertEquals("4", obj.elementText("iage"));
        assertEquals("8", obj.element("ascores").elements("lItem").get(1).getText());
        assertEquals("hi", obj.elementText("snote"));
        // longs[1] is 8 and boxed[1] is 2. An empty array Param gives a zero-length double[]
        // rather than null, and the Timestamp prints with ".0".
        assertEquals("8|2|0|2020-01-02 03:04:05.0", xml(call("typedArrays",
                "<Param type=\"a\"><lItem>7</lItem><lItem>8</lItem></Param><Param type=\"a\"><iItem>1</iItem><iItem>2</iItem></Param>"
                + "<Param type=\"a\"/><Param type=\"d\">2020-01-02 03:04:05</Param>")).getText());
        String date = "2021-12-31 23:59:58";
        Element back = xml(call("same", "<Param type=\"d\">" + date + "</Param>"));
        assertEquals("d", back.attributeValue("type"));
        // A returned Date is written in the same yyyy-MM-dd HH:mm:ss pattern it was read in, so it
        // comes back unchanged.
        assertEquals(date, back.getText());
    }

    @Test
    public void inputStreamRequest() throws Exception {
        String request = "<Function serviceName=\"" + Service.class.getName()
                + "\" name=\"sum\"><Param type=\"a\"><iItem>2</iItem><iItem>3</iItem></Param></Function>";
        // The stream overload reads the same request from UTF-8 bytes: 2 + 3 = 5.
        assertEquals("5", xml(ExecutionFactory.execute(new ByteArrayInputStream(request.getBytes("UTF-8")))).getText());
    }

    @Test
    public void publishedErrorCarriesItsCodeAndFilledMessage() throws Exception {
        // The entities decode to db<url>&x. Desc fills the bundle text with that value, while the
        // trace shows the angle brackets as square brackets, and Type is "2".
        Element error = xml(call("missingKey", "<Param type=\"s\">db&lt;url&gt;&amp;x</Param>"));
        assertEquals("B-SYS-201", error.elementText("Code"));
        assertEquals("\u914d\u7f6e\u6587\u4ef6\u4e2d\u7684key\u627e\u4e0d\u5230: db<url>&x", error.elementText("Desc"));
        assertTrue(error.elementText("Trace").startsWith("java.lang.IllegalStateException: db[url]&x"));
        assertEquals("2", error.elementText("Type"));
    }

    @Test
    public void failedCallsComeBackAsSystemErrors() throws Exception {
        // A method that throws, a missing method, a missing class, a cut-off XML string and a
        // cut-off stream must all map to B-SYS-000 with the same Desc and a non-empty ID.
        String[] errors = {
            call("fails", ""),
            call("noSuchMethod", ""),
            ExecutionFactory.execute("<Function serviceName=\"no.Such\" name=\"x\"/>"),
            ExecutionFactory.execute("<Function serviceName="),
            ExecutionFactory.execute(new ByteArrayInputStream("<Function".getBytes())),
        };
        for (int i = 0; i < errors.length; i++) {
            Element error = xml(errors[i]);
            assertEquals(errors[i], "B-SYS-000", error.elementText("Code"));
            assertEquals("\u8c03\u7528\u670d\u52a1\u9519\u8bef", error.elementText("Desc"));
            assertTrue(error.elementText("ID").length() > 0);
        }
        // The first error's trace keeps the original exception message, with its ampersand
        // readable once the XML is parsed.
        assertTrue(xml(errors[0]).elementText("Trace").contains("broken & gone"));
    }
}
