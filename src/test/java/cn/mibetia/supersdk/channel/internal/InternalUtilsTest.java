/*
 * Covers small helpers from the channel's internal package. MD5 gives lowercase hex, and MD5.main
 * prints one digest. ClikTimeUtil tells fast clicks from slow ones. LogUtil has a global switch
 * that mutes every level, checked through ShadowLog.
 */
package cn.mibetia.supersdk.channel.internal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InternalUtilsTest {

    @Test
    public void md5IsLowercaseHexOfTheDigest() {
        // These are the standard MD5 digests of "abc" and of the empty string; the second byte of
        // the first is 0x01, shown as "01", so each byte is zero-padded to two hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.toMD5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.toMD5(""));
    }

    @Test
    public void md5MainPrintsTheDigestOfItsSample() {
        // System.out is swapped for a buffer and put back in finally, so an exception in main
        // cannot leave later output going into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            MD5.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // main prints one line, the digest of its fixed sample text; trim drops the line separator
        // before comparing.
        assertEquals(MD5.toMD5("test|sffd|sfsdf|11654646|YOUR_LOGIN_KEY"), printed.toString().trim());
    }

    @Test
    public void fastDoubleClickIsMeasuredFromTheLastSlowClick() throws Exception {
        // The timer is reached through a static call, so a 600 ms pause first keeps any earlier
        // click from making this one fast.
        Thread.sleep(600);
        assertFalse(ClikTimeUtil.isFastDoubleClick());
        Thread.sleep(20);
        // 20 ms after a slow click counts as fast, and 20 ms after that is still fast.
        assertTrue(ClikTimeUtil.isFastDoubleClick());
        Thread.sleep(20);
        assertTrue(ClikTimeUtil.isFastDoubleClick());
        Thread.sleep(600);
        assertFalse(ClikTimeUtil.isFastDoubleClick());
    }

    @Test
    public void logSwitchSilencesEveryLevel() {
        try {
            LogUtil.setDebugger(false);
            assertFalse(LogUtil.isLogEnable());
            LogUtil.d("T", "d");
            LogUtil.i("T", "i");
            LogUtil.w("T", "w");
            LogUtil.e("T", "e");
            assertTrue(ShadowLog.getLogsForTag("T").isEmpty());
        } finally {
            // The switch is put back in finally because it is global and other tests expect
            // logging on.
            LogUtil.setDebugger(true);
        }
        LogUtil.i("T", "i");
        LogUtil.e("T", "e");
        // Only the two calls made after logging came back on are recorded for tag T, so the four
        // muted calls left nothing.
        assertEquals(2, ShadowLog.getLogsForTag("T").size());
    }
}
