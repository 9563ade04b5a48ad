/*
 * Pins the rules that StringUtils and StringUtil share by feeding both the same inputs. Random
 * strings are null for a length of zero or less. Empty differs from blank. Byte counts format as K
 * or M. Parsing gives zero on bad input, and whitespace removal maps null to an empty string.
 */
package cn.mibetia.superh5sdk.utils;

import cn.mibetia.supersdk.channel.internal.StringUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** superh5sdk.utils.StringUtils and channel.internal.StringUtil keep the same rules. */
public class StringUtilsTest {

    @Test
    public void randomStringsHaveTheSizeAndOnlyLettersAndDigits() {
        assertNull(StringUtils.randomString(0));
        assertNull(StringUtil.randomString(-1));
        // A long run of 200 makes a wrong length or a missing character class likely to show; the
        // regex needs exactly 200 characters, each a digit or a letter of either case.
        assertTrue(StringUtils.randomString(200).matches("[0-9a-zA-Z]{200}"));
        assertTrue(StringUtil.randomString(200).matches("[0-9a-zA-Z]{200}"));
        for (int i = 0; i < 50; i++) {
            // getRandomChar is narrower than randomString: digits and lowercase letters only,
            // sampled 50 times for each class.
            assertTrue(StringUtils.getRandomChar().matches("[0-9a-z]"));
            assertTrue(StringUtil.getRandomChar().matches("[0-9a-z]"));
        }
    }

    @Test
    public void emptyAndBlank() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // isEmpty looks only at null and length, so a single space is not empty, while isBlank
        // counts null and whitespace-only text as blank.
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtil.isEmpty(null));
        assertFalse(StringUtil.isEmpty(" "));
        assertTrue(StringUtils.isBlank(" \t"));
        assertTrue(StringUtils.isBlank(null));
        assertFalse(StringUtils.isBlank(" a "));
    }

    @Test
    public void spaceIsShownInKUnderAThousandElseInM() {
        // 512 / 1024 = 0.5 gives 0.5K; 1048576 is 1024 * 1024, so it gives 1.0M.
        assertEquals("0.5K", StringUtils.convertSpace(512));
        assertEquals("0.5K", StringUtil.convertSpace(512));
        assertEquals("1.0M", StringUtils.convertSpace(1048576));
        assertEquals("1.0M", StringUtil.convertSpace(1048576));
        // 1000 / 1024 is about 0.977 and shows as 1.0K, so the value is rounded to one decimal,
        // not cut off to 0.9.
        assertEquals("1.0K", StringUtils.convertSpace(1000));
    }

    @Test
    public void badNumbersParseToZero() {
        assertEquals(42L, StringUtils.parseLong("42"));
        assertEquals(0L, StringUtils.parseLong("4x"));
        assertEquals(0L, StringUtil.parseLong(null));
        // 99999999999 does not fit in an int and gives 0 instead of throwing; " 1" with a leading
        // space also gives 0, so the input is not trimmed, while a minus sign parses.
        assertEquals(0, StringUtils.parseInt("99999999999"));
        assertEquals(0, StringUtil.parseInt(" 1"));
        assertEquals(-7, StringUtil.parseInt("-7"));
    }

    @Test
    public void whitespaceIsRemoved() {
        assertEquals("abc", StringUtils.removeWhitespace(" a b\tc\r\n"));
        // Tabs, carriage returns and newlines go as well as spaces; null yields "" rather than
        // null.
        assertEquals("", StringUtils.removeWhitespace(null));
    }
}
