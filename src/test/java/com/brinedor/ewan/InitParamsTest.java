/*
 * Checks that three copies of InitParams, in different packages, turn the same list of "Key=value"
 * lines into the same settings, compared through their toString output. It also covers what the
 * parser skips, how it trims and splits, a bad number and the masked log of one packet.
 */
package com.brinedor.ewan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class InitParamsTest {

    /** The three copies must parse the same lines to the same settings. */
    private static String[] parseAll(List<String> lines) {
        // Comparing toString output checks every field at once.
        return new String[]{
                new InitParams(lines).toString(),
                new com.brinedor.aw.InitParams(lines).toString(),
                new com.selvidex.ewan.InitParams(lines).toString()};
    }

    private static void assertAllParse(List<String> lines, String expected) {
        for (String parsed : parseAll(lines)) {
            assertEquals(expected, parsed);
        }
    }

    @Test
    public void missingListKeepsDefaults() {
        // A null list and an empty list both leave the defaults: empty strings, enableCache true,
        // clearCache false and a size of 0.
        String defaults = "InitParams [appId=, signKey=, packetId=, gameUrl=, enableCache=true, clearCache=false, maxCacheSize=0]";
        assertAllParse(null, defaults);
        assertAllParse(Collections.<String>emptyList(), defaults);
    }

    @Test
    public void linesAreTrimmedSplitOnceAndLastKeyWins() {
        // Trace: null, "", the line with no '=' and the unknown key are skipped; "  AppId=7  " is
        // trimmed to 7; the second PacketId overwrites the first; the URL is split at its first
        // '=' only, so "a=b=c" stays; EnableCache=true yields false and ClearCache=1 yields true;
        // "SignKey =x" does not match, so signKey stays empty.
        List<String> lines = Arrays.asList(null, "", "  AppId=7  ", "no equals sign", "Unknown=1",
                "PacketId=1", "PacketId=2", "GameUrl=http://127.0.0.1/?a=b=c", "EnableCache=true",
                "ClearCache=1", "MaxCacheSize=64", "SignKey =x");
        assertAllParse(lines, "InitParams [appId=7, signKey=, packetId=2, gameUrl=http://127.0.0.1/?a=b=c, "
                + "enableCache=false, clearCache=true, maxCacheSize=64]");
    }

    @Test
    public void nonNumericCacheSizeThrows() {
        // A non-numeric size is not caught; the constructor throws NumberFormatException.
        List<String> lines = Collections.singletonList("MaxCacheSize=big");
        try {
            new InitParams(lines);
            fail();
        } catch (NumberFormatException expected) {
        }
        try {
            new com.selvidex.ewan.InitParams(lines);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void demoPacketIsLoggedWithTheKeyHidden() {
        // PacketId 10000, the demo packet, makes the constructor log its settings under tag
        // cw_demo, with signKey written as *** instead of its value.
        new InitParams(Arrays.asList("PacketId=10000", "SignKey=secret"));
        String logged = ShadowLog.getLogsForTag("cw_demo").get(0).msg;
        assertTrue(logged.contains("signKey=***"));
        assertFalse(logged.contains("secret"));
    }
}
