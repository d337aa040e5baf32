/*
 * Pins the current results of the StringUtil helpers under Robolectric, with the test application
 * as the context. The cases cover text formatting, input checks, versions, language preference and
 * locale, names from resources, number conversion, JSON and streams, file-name parsing and
 * HMAC-MD5.
 */
package com.lanbetro.tv.Carcam.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void text() {
		// Pairs of hex digits are joined with colons; an odd-length input gives "unknow".
		assertEquals("AA:BB:CC", StringUtil.MacLongToString("AABBCC"));
		assertEquals("unknow", StringUtil.MacLongToString("ABC"));
		// Eleven digits are split 3-4-4.
		assertEquals("138-1234-5678", StringUtil.cutPhoneNumber("13812345678"));
		assertEquals("cam", StringUtil.formatSSID("\"cam\""));
		assertEquals("5\"", StringUtil.formatSecound(5));
		// The 17-character input keeps its first 15 characters plus "...", a short input is
		// returned whole, and null gives the second argument.
		assertEquals("0123456789abcde...", StringUtil.cutoutContent("0123456789abcdefg", "-"));
		assertEquals("short", StringUtil.cutoutContent("short", "-"));
		assertEquals("-", StringUtil.cutoutContent(null, "-"));
		assertEquals("2024-01-01", StringUtil.getSendTime("2024-01-01"));
		// A time keeps hours and minutes only, while a string with no colons comes back unchanged.
		assertEquals("12:34", StringUtil.getSendTime("12:34:56"));
		assertEquals("", StringUtil.getSendTime(""));
		// Items are joined with commas; a null array and an empty list both give "".
		assertEquals("a,b", StringUtil.getStringByStringArray(new String[] {"a", "b"}));
		assertEquals("", StringUtil.getStringByStringArray((String[]) null));
		assertEquals("a", StringUtil.getStringByStringArray(new ArrayList<>(Arrays.asList("a"))));
		assertEquals("", StringUtil.getStringByStringArray(new ArrayList<String>()));
		// A dot follows each of the first three digits, and the remaining digits stay together:
		// 1.1.1 then 12.
		assertEquals("1.1.1.12", StringUtil.changeHVcodeReadable("11112"));
		assertEquals("", StringUtil.changeHVcodeReadable("UnKnow"));
		assertEquals("", StringUtil.changeHVcodeReadable(null));
		// Gives the part before '@', or the whole string when there is none; the text "null" gives
		// null.
		assertEquals("user", StringUtil.getUserNameByJid("user@host"));
		assertEquals("user", StringUtil.getUserNameByJid("user"));
		assertNull(StringUtil.getUserNameByJid("null"));
	}

	@Test
	public void checks() {
		assertTrue(StringUtil.checkPassword("Ab1!"));
		// Each weak password lacks one kind of character that "Ab1!" has: a symbol, an uppercase
		// letter, a lowercase letter or a digit.
		for (String weak : new String[] {"Ab1", "ab1!", "AB1!", "Abc!"}) {
			assertFalse(weak, StringUtil.checkPassword(weak));
		}
		assertTrue(StringUtil.isPhone("13812345678"));
		// The same eleven digits are rejected when the second digit is 2 instead of 3.
		assertFalse(StringUtil.isPhone("12812345678"));
		// A leading sign and a missing integer part are both accepted.
		assertTrue(StringUtil.isNum("-3.5"));
		assertTrue(StringUtil.isNum(".5"));
		assertFalse(StringUtil.isNum("1a"));
		// isEmpty treats the text "NULL" and blank text as empty, while isNullOrEmpty does not
		// treat "null" as empty.
		assertTrue(StringUtil.isEmpty("NULL"));
		assertTrue(StringUtil.isEmpty(" "));
		assertFalse(StringUtil.isEmpty("a"));
		assertTrue(StringUtil.isNullOrEmpty(null));
		assertFalse(StringUtil.isNullOrEmpty("null"));
		// These cases pin the current results: null and whitespace-only give true, "" gives false,
		// and a string that starts with a line break gives true even when text follows.
		assertTrue(StringUtil.checkNull(null));
		assertTrue(StringUtil.checkNull("  "));
		assertFalse(StringUtil.checkNull(""));
		assertFalse(StringUtil.checkNull(" a"));
		assertTrue(StringUtil.checkNull(" \r\n"));
		assertTrue(StringUtil.checkNull("\r\nx"));
	}

	@Test
	public void version() {
		assertEquals("1.0", StringUtil.getVersionName(context));
		assertEquals(1, StringUtil.getVersionCode(context));
		// Equal versions and a lower second version give false. The last case pins true when the
		// first argument has an extra segment.
		assertTrue(StringUtil.compareAppVersion("1.2.3", "1.3.0"));
		assertFalse(StringUtil.compareAppVersion("2.0", "1.9"));
		assertFalse(StringUtil.compareAppVersion("1.0", "1.0"));
		assertTrue(StringUtil.compareAppVersion("1.0.1", "1.0"));
	}

	@Test
	public void language() {
		PreferencesUtil preferences = new PreferencesUtil(context);
		// unset, on an en-US phone
		assertEquals(2, StringUtil.getLanguageNow(context));
		// With nothing stored, all four calls agree, and afterwards the preference holds 2, so at
		// least one of them saves the value it worked out.
		assertEquals(2, StringUtil.isXiboLaiLan(context));
		assertEquals(2, StringUtil.SetLanguageLocale(context));
		assertEquals(2, StringUtil.SetLanguageLocaleI(context));
		assertEquals(2, preferences.getInt("Language", -1));
		// stored
		preferences.setInt("Language", 0);
		assertEquals(0, StringUtil.getLanguageNow(context));
		assertEquals(0, StringUtil.isXiboLaiLan(context));
		assertEquals(0, StringUtil.SetLanguageLocaleI(context));
		// Storing 0 also switches the resources' configuration locale to simplified Chinese.
		assertEquals(0, StringUtil.SetLanguageLocale(context));
		assertEquals(Locale.SIMPLIFIED_CHINESE, context.getResources().getConfiguration().locale);
	}

	@Test
	public void namesFromResources() {
		assertEquals("One", StringUtil.getQiMG(context, "1"));
		assertEquals("Twelve", StringUtil.getQiMG(context, "12"));
		// A number with a leading zero finds no name and gives "".
		assertEquals("", StringUtil.getQiMG(context, "01"));
		assertEquals("May", StringUtil.getMonthSuoXieFromNumber(context, "5"));
		assertEquals("Dec", StringUtil.getMonthSuoXieFromNumber(context, "12"));
		// A month outside 1 to 12 gives "".
		assertEquals("", StringUtil.getMonthSuoXieFromNumber(context, "13"));
	}

	@Test
	public void numbers() {
		// The expected value equals 30 + 15.5 / 60: the first two digits are whole units and the
		// rest are sixtieths.
		assertEquals(30.258333f, Float.parseFloat(StringUtil.computeLL("3015.5000")), 1e-5f);
		// A delta of 0 requires the result to be exactly the float 3.14, that is, two decimals
		// kept.
		assertEquals(3.14f, StringUtil.FormateFloat(3.14159f), 0f);
	}

	@Test
	public void jsonAndStreams() throws Exception {
		assertEquals(Arrays.asList("a", "b"), StringUtil.parseJsonStr("[\"a\",\"b\"]"));
		assertTrue(StringUtil.parseJsonStr("[]").isEmpty());
		// Text that is not a JSON array, and empty text, give null rather than an empty list.
		assertNull(StringUtil.parseJsonStr("x"));
		assertNull(StringUtil.parseJsonStr(""));
		// Each item is followed by a space; text that does not parse gives "".
		assertEquals("a b ", StringUtil.formatUserInfoList("[\"a\",\"b\"]"));
		assertEquals("", StringUtil.formatUserInfoList("x"));
		// The placeholder value "b64file" is replaced by the second argument, and JSON without the
		// placeholder comes back unchanged.
		assertEquals("{\"f\":\"QQ==\"}", StringUtil.setFileToJson("{\"f\":\"b64file\"}", "QQ=="));
		assertEquals("{}", StringUtil.setFileToJson("{}", "QQ=="));
		assertArrayEquals(new String[] {"a", "b"}, StringUtil.ArrayList2StringArray(Arrays.asList("a", "b")));
		assertNull(StringUtil.ArrayList2StringArray(null));
		// Every line ends with "\n" after reading, including the last one, and "\r\n" becomes
		// "\n"; a null stream gives "".
		assertEquals("a\nb\n", StringUtil.convertStreamToString(new ByteArrayInputStream("a\r\nb".getBytes("UTF-8"))));
		assertEquals("", StringUtil.convertStreamToString(null));
	}

	@Test
	public void fileNamesAndDates() {
		// getPhoto cuts at the last dot, whereas getNameWithoutMP4 below cuts at the first.
		assertEquals("a.b", StringUtil.getPhoto("a.b.jpg"));
		assertEquals("z.mp4", StringUtil.getFileName("/x/y/z.mp4"));
		assertEquals("a", StringUtil.getNameWithoutMP4("a.b.mp4"));
		assertEquals("20240101_1", StringUtil.getFileNameFromMp4FilePath("/x/20240101_1.mp4"));
		assertEquals("20240101", StringUtil.getDateFromImagePath("20240101.jpg"));
		// An optional leading letter before the eight-digit stamp is skipped.
		assertEquals("20240101", StringUtil.getDateFromImagePath("C20240101.jpg"));
		assertEquals("20240101", StringUtil.getDateFromMp4Path("20240101_1200.mp4"));
		assertEquals("20240101", StringUtil.getDateFromImagePathCapture("CAPTURE20240101.jpg"));
		// The prefix before the first underscore is skipped, as is everything after the stamp.
		assertEquals("20240101", StringUtil.getDateFromMp4PathMerga("EDT_20240101_1.mp4"));
	}

	@Test
	public void hmacMd5() {
		// RFC 2104 test vector
		assertEquals("750c783e6ab0b503eaa86e310a5db738", StringUtil.getHmacMd5Str("what do ya want for nothing?", "Jefe"));
	}
}
