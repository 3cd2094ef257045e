/*
 * Tests ApiUtils: replaceBody turns the string values "", "[]", "{}" and "null" into JSON null and
 * keeps escaped quotes, replaceBackslash doubles each backslash, and both return null for null.
 */
package kr.co.rennevia.api.android.stdapp.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ApiUtilsTest {
    @Test
    public void cleansUpABody() {
        assertEquals("{\"a\":null,\"b\":null,\"c\":null,\"d\":null,\"e\":\"x\"}",
                ApiUtils.replaceBody("{\"a\":\"\",\"b\":\"[]\",\"c\":\"{}\",\"d\":\"null\",\"e\":\"x\"}"));
        assertEquals("{\"a\":\"say \\\"hi\\\"\",\"b\":null}", ApiUtils.replaceBody("{\"a\":\"say \\\"hi\\\"\",\"b\":\"\"}"));
        assertEquals("a\\\\b", ApiUtils.replaceBackslash("a\\b"));
        assertNull(ApiUtils.replaceBody(null));
        assertNull(ApiUtils.replaceBackslash(null));
    }
}
