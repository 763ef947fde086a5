/*
 * ExceptionHandler.publish always throws a BaseAppException, and the thrown helper catches it so
 * the tests can inspect its code, description, type, cause, time and id. The tests also cover
 * formatBAEFromException, which returns the exception instead of throwing it, and the brace
 * formatting of variables.
 */
package com.welvitor.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ExceptionHandlerTest {

    /**
     * Returns whatever publish threw, and fails if it returned normally; the null return is never
     * reached.
     */
    private static BaseAppException thrown(Callable call) {
        try {
            call.run();
        } catch (BaseAppException e) {
            return e;
        }
        fail("publish must throw");
        return null;
    }

    /**
     * A local interface whose run may throw BaseAppException, so each anonymous class can call
     * publish directly.
     */
    private interface Callable {
        void run() throws BaseAppException;
    }

    @Test
    public void publishThrowsWithBundleTextOrCallerText() {
        final Exception cause = new IllegalStateException("io");
        BaseAppException fromBundle = thrown(new Callable() {
            // With a code and a cause, the description comes from the bundle with its {0}
            // placeholder left unfilled. The message equals the description, the type defaults to
            // BUSI_ERROR_TYPE, and the cause is kept.
            public void run() throws BaseAppException { ExceptionHandler.publish("B-SYS-008", cause); }
        });
        assertEquals("B-SYS-008", fromBundle.getCode());
        assertEquals("\u6587\u4ef6\u8bbf\u95ee\u9519\u8bef: {0}", fromBundle.getDesc());
        assertEquals(fromBundle.getDesc(), fromBundle.getMessage());
        assertEquals(ExceptionHandler.BUSI_ERROR_TYPE, fromBundle.getType());
        assertSame(cause, fromBundle.getCause());
        assertTrue(fromBundle.getTime() != null);

        BaseAppException callerText = thrown(new Callable() {
            // A string argument becomes the description as it stands, with no cause. Consecutive
            // publishes get ids one apart.
            public void run() throws BaseAppException { ExceptionHandler.publish("B-SYS-008", "{a.txt}"); }
        });
        assertEquals("{a.txt}", callerText.getDesc());
        assertNull(callerText.getCause());
        assertEquals(fromBundle.getId() + 1, callerText.getId());

        BaseAppException system = thrown(new Callable() {
            public void run() throws BaseAppException {
                // An unknown code gives the description "UNKNOWN" but keeps the type passed in.
                ExceptionHandler.publish("B-XYZ-001", ExceptionHandler.SYS_ERROR_TYPE, null);
            }
        });
        assertEquals("UNKNOWN", system.getDesc());
        assertEquals(ExceptionHandler.SYS_ERROR_TYPE, system.getType());
    }

    @Test
    public void formatBAEFromException() {
        Exception cause = new Exception();
        BaseAppException known = ExceptionHandler.formatBAEFromException("B-SYS-102", cause);
        assertEquals("\u7d22\u5f15\u8d8a\u754c", known.getDesc());
        assertSame(cause, known.getCause());
        // An unknown code without a cause gives the text "UNKNOW".
        assertEquals("UNKNOW", ExceptionHandler.formatBAEFromException("B-SYS-999").getDesc());
    }

    @Test
    public void formatVariables() {
        // Each value is wrapped in braces, and an array becomes its elements joined by comma and
        // space, so {2, 3}.
        assertEquals("{x}{y}", ExceptionHandler.formatTwoVariable("x", "y"));
        assertEquals("{1}{2, 3}", ExceptionHandler.formatTwoVariable(1, new int[] {2, 3}));
        assertEquals("{a, b}", ExceptionHandler.formatVariable(new char[] {'a', 'b'}));
    }
}
