/*
 * Tests BratetixBookmark.getBookmarkInfo, which turns a JSON reply with error 0 and a
 * result.bookmark_positions array into a list of bookmarks. It also tests the bookmark's Java
 * serialization. An entry without kind is read as a user-level bookmark and the entry with kind 1
 * as provider-level. An error reply, an entry lacking a position, or empty text each yield null
 * instead of a list, and a serialized bookmark is read back without its thumbnail.
 */
package com.bratetix.sdk.media.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BratetixBookmarkTest {
    @Test
    public void readsTheBookmarkList() {
        ArrayList<BratetixBookmark> list = BratetixBookmark.getBookmarkInfo("{\"error\":0,\"result\":{\"bookmark_positions\":["
                + "{\"value\":\"Intro\",\"position\":12},{\"kind\":1,\"label\":\"L\",\"value\":\"Quiz\",\"position\":90}]}}");
        assertEquals(2, list.size());
        assertEquals(BratetixBookmark.USER_LEVEL, list.get(0).getLevel());
        // Position 12 comes back as 12000, so seconds are turned into milliseconds by multiplying
        // by 1000.
        assertEquals(12000, list.get(0).getTime());
        assertEquals("Quiz", list.get(1).getTitle());
        assertEquals(BratetixBookmark.PROVIDER_LEVEL, list.get(1).getLevel());
        assertEquals("L", list.get(1).getLabel());
    }

    @Test
    public void serializesWithoutItsThumbnail() throws Exception {
        BratetixBookmark bookmark = BratetixBookmark.getBookmarkInfo("{\"error\":0,\"result\":{\"bookmark_positions\":["
                + "{\"value\":\"Intro\",\"position\":12}]}}").get(0);
        // A real Bitmap is attached to check that writing the bookmark leaves it out.
        bookmark.setThumbnail(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(bookmark);
        }
        BratetixBookmark read = (BratetixBookmark) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Intro", read.getTitle());
        assertEquals(12000, read.getTime());
        assertNull(read.getThumbnail());
    }

    @Test
    public void givesNothingForAnErrorOrAnIncompleteEntry() {
        assertNull(BratetixBookmark.getBookmarkInfo("{\"error\":1}"));
        // One entry missing its position makes the whole result null, not a shorter list.
        assertNull(BratetixBookmark.getBookmarkInfo("{\"error\":0,\"result\":{\"bookmark_positions\":[{\"value\":\"x\"}]}}"));
        assertNull(BratetixBookmark.getBookmarkInfo(""));
    }
}
