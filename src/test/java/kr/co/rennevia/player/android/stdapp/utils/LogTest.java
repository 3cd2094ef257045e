/*
 * Tests the log helper: with isDebug off a call returns -1, and with it on the call writes under
 * the tag given to setTAG.
 */
package kr.co.rennevia.player.android.stdapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    @After
    public void tearDown() {
        // isDebug and the tag are static and outlive the test, so both are set back here.
        log.isDebug = false;
        log.setTAG("log");
    }

    @Test
    public void writesOnlyWhileDebugging() {
        assertEquals(-1, log.d("hidden"));
        assertEquals("", log.getClassMethMsgString(null, "run", "msg"));
        log.isDebug = true;
        log.setTAG("Player");
        assertTrue(log.i("shown") >= 0);
        assertEquals("Player", ShadowLog.getLogsForTag("Player").get(0).tag);
        // A non-null first argument gives its class name, then the method and the message, each
        // followed by a newline; a null first argument gives "".
        assertEquals("java.lang.String:\nrun:\nmsg\n", log.getClassMethMsgString("x", "run", "msg"));
    }
}
