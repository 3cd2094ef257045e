/*
 * Tests that SkinManager reads colors and a URI from the "skin" object of a media info JSON, and
 * that an empty skin or an empty string leaves it with its defaults.
 */
package com.bratetix.sdk.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {
    @Test
    public void readsTheSkinOfTheMediaInfo() throws Exception {
        // The skin is taken from the "result" object of the sample media info and wrapped under a
        // "skin" key again, which is the shape the constructor is given.
        JSONObject result = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/files/media/sample.json")),
                StandardCharsets.UTF_8)).getJSONObject("result");
        SkinManager skin = new SkinManager(new JSONObject().put("skin", result.getJSONObject("skin")).toString());
        assertTrue(skin.hasSkin());
        // Colors come back as packed ARGB ints.
        assertEquals(0xFFFF0000, skin.getProgressBarColor());
        assertEquals(0x7F808080, skin.getCachedBarColor());
        assertEquals("/media/logo.png", skin.getCiUri());
    }

    @Test
    public void keepsItsDefaultsForAnIncompleteSkin() {
        SkinManager skin = new SkinManager("{\"skin\":{}}");
        assertFalse(skin.hasSkin());
        assertTrue(skin.getControlbarEnable());
        assertNull(skin.getCiUri());
        // An empty string is accepted without throwing and reports no skin.
        assertFalse(new SkinManager("").hasSkin());
    }
}
