/*
 * Checks the MD5 and StringUtil helpers against fixed inputs, one test per group: digest forms,
 * URL shaping, emptiness, length and joining, and relative time text.
 */
package com.dratera.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

/** The string rules the app's requests and lists rest on: MD5 forms, URLs, lengths, time text. */
public class StringUtilTest {

	@Test
	public void md5HexAndDecimal() {
		assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5.getMD5("abc"));
		assertEquals(MD5.getMD5("abc"), MD5.getMD5("abc".getBytes()));
		// The decimal form is the same 128-bit digest read as an unsigned hex number and printed
		// in base 10, so both forms must describe one digest.
		assertEquals(new java.math.BigInteger("900150983cd24fb0d6963f7d28e17f72", 16).toString(),
				MD5.getDecMD5("abc"));
		assertNull(MD5.getMD5((String) null));
	}

	@Test
	public void urlsGetSchemeAndQuery() {
		assertEquals("http://www.a.com/x", StringUtil.validUrl(" www.a.com/x "));
		assertEquals("https://a.com", StringUtil.validUrl("https://a.com"));
		// The query goes in before the fragment; a URL that already has a query gets the new one
		// after an ampersand.
		assertEquals("http://a.com/p?csk=1#top", StringUtil.UrlByAppendQuery("http://a.com/p#top", "csk=1"));
		assertEquals("http://a.com/p?x=2&csk=1", StringUtil.UrlByAppendQuery("http://a.com/p?x=2", "csk=1"));
		assertEquals("http://a.com/b_l.jpg", StringUtil.getAvatar_L_Url("http://a.com/b.jpg"));
	}

	@Test
	public void emptinessLengthAndJoin() {
		assertTrue(StringUtil.isNullOrEmpty(null));
		assertTrue(StringUtil.isNullOrEmpty(""));
		assertFalse(StringUtil.isNullOrEmpty(" "));
		assertTrue(StringUtil.isEquals(null, ""));
		// Each Chinese character counts 2 and each ASCII letter 1, giving 7.
		assertEquals(2 + 2 + 3, StringUtil.getLength("张三abc"));
		assertEquals("a,c", StringUtil.convertFromArr(new String[] { "a", null, "c" }, ","));
	}

	@Test
	public void relativeTimeText() {
		Calendar now = Calendar.getInstance();
		now.set(2024, Calendar.MARCH, 10, 15, 30, 0);
		long n = now.getTimeInMillis();
		assertEquals("刚刚", StringUtil.relative(n - 20 * 1000L, n));
		assertEquals("5分钟前", StringUtil.relative(n - 5 * 60 * 1000L, n));
		assertEquals("3小时前", StringUtil.relative(n - 3 * 3600 * 1000L, n));
		// 19.5 hours before 15:30 is 20:00 the day before, past midnight, so day and clock time
		// are shown instead of an hour count.
		assertEquals("昨天 20:00", StringUtil.relative(n - (19 * 3600 + 30 * 60) * 1000L, n));
		// 2024 is a leap year, so 366 days before 2024-03-10 is 2023-03-10, shown as a plain date.
		assertEquals("2023-03-10", StringUtil.relative(n - 366L * 24 * 3600 * 1000L, n));
	}
}
