/*
 * Tests the query parsing of BratetixUri. A parameter splits at its first =, repeated names keep
 * every value in order, and a name without = reads as an empty string. A missing name gives null,
 * or an empty list from getQueryParameters.
 */
package com.bratetix.sdk.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BratetixUriTest {
    @Test
    public void parsesTheQuery() {
        BratetixUri uri = BratetixUri.parse("media://play?key=a=b&sub=ko&sub=en&flag");
        assertEquals("a=b", uri.getQueryParameter("key"));
        assertEquals(Arrays.asList("ko", "en"), uri.getQueryParameters("sub"));
        assertEquals("", uri.getQueryParameter("flag"));
        assertNull(uri.getQueryParameter("none"));
        assertTrue(uri.getQueryParameters("none").isEmpty());
    }

    @Test
    public void hasNoParametersWithoutAQuery() {
        // Both text with nothing before the ? and empty text yield no parameter names.
        assertTrue(BratetixUri.parse("?key=1").getQueryParameterNames().isEmpty());
        assertTrue(BratetixUri.parse("").getQueryParameterNames().isEmpty());
    }
}
