/*
 * Checks ShellUtils.execCommand with a single string, a list and an array of commands run through
 * sh. The tests assert the exit code, stdout and stderr captured separately, and lines joined by
 * newlines. They also cover output far larger than a pipe buffer, results without message capture,
 * and -1 when there is nothing to run.
 */
package cn.mibetia.superh5sdk.utils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ShellUtilsTest {

    @Test
    public void runsCommandsInShAndReturnsCodeOutputAndErrors() {
        // stdout and stderr arrive in separate fields, each without its trailing newline.
        ShellUtils.CommandResult one = ShellUtils.execCommand("echo out; echo err >&2", false);
        assertEquals(0, one.resultCode);
        assertEquals("out", one.output);
        assertEquals("err", one.errorOutput);

        // The null entry is expected to be skipped, the last command's exit 3 becomes the code,
        // and outputs join with "\n".
        ShellUtils.CommandResult list = ShellUtils.execCommand(Arrays.asList("echo a", null, "echo b", "exit 3"), false);
        assertEquals(3, list.resultCode);
        assertEquals("a\nb", list.output);

        // false exits 1 and prints nothing, so output is an empty string, not null.
        ShellUtils.CommandResult array = ShellUtils.execCommand(new String[]{"false"}, false);
        assertEquals(1, array.resultCode);
        assertEquals("", array.output);
    }

    /**
     * The timeout turns a blocked command into a failure instead of a hung run.
     */
    @Test(timeout = 30000)
    public void outputLargerThanThePipesDoesNotBlockTheCommand() {
        // Each seq writes 108,894 bytes, more than a typical 64 KiB pipe buffer, to both streams.
        String big = "seq 1 20000; seq 1 20000 >&2";
        ShellUtils.CommandResult full = ShellUtils.execCommand(big, false);
        assertEquals(0, full.resultCode);
        assertTrue(full.output.endsWith("19999\n20000"));
        assertEquals(full.output, full.errorOutput);
        // With capture off the streams still have to be drained for the command to finish with 0.
        assertEquals(0, ShellUtils.execCommand(big, false, false).resultCode);
    }

    @Test
    public void resultMessagesAreLeftOutWhenNotNeeded() {
        // A third argument of false leaves output and errorOutput null.
        ShellUtils.CommandResult quiet = ShellUtils.execCommand("echo out", false, false);
        assertEquals(0, quiet.resultCode);
        assertNull(quiet.output);
        assertNull(quiet.errorOutput);
        assertNull(ShellUtils.execCommand(Collections.singletonList("echo x"), false, false).output);
        assertEquals(0, ShellUtils.execCommand(new String[]{"true"}, false, false).resultCode);
    }

    @Test
    public void noCommandsGiveMinusOne() {
        // A null or empty array and a null list give -1; an empty list also leaves output null.
        assertEquals(-1, ShellUtils.execCommand((String[]) null, false).resultCode);
        assertEquals(-1, ShellUtils.execCommand(new String[0], false).resultCode);
        assertEquals(-1, ShellUtils.execCommand((java.util.List<String>) null, false).resultCode);
        assertNull(ShellUtils.execCommand(Collections.<String>emptyList(), false).output);
    }
}
