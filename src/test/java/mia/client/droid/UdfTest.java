/*
 * Checks udf's helpers: trimmed number parsing with 0 for non-numbers, two-decimal right-aligned
 * formatting, and query encoding where a space becomes + and & and = are percent-escaped.
 */
package mia.client.droid;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UdfTest {
	@Test
	public void valueFormatAndQueryRules() throws Exception {
		assertEquals(12.5, udf._val(null, " 12.5 "), 0);
		assertEquals(0, udf._val(null, "none"), 0);
		// 1234.50 is seven characters, so width 10 adds three leading spaces.
		assertEquals("   1234.50", udf._snumber(null, 1234.5, 10));
		assertEquals("a+b%26c%3D", udf._httpstring(null, "a b&c="));
	}
}
