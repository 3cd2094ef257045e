/*
 * Tests FileManager as a tree of folders holding file keys: adding, counting and finding folders
 * and keys, saving the tree to JSON and loading it back, and removing keys. Folder names compare
 * without regard to case, so adding MATH returns the existing Math folder. findDirectory looks
 * only at direct subfolders, while isChildDirectory searches every level. Loading JSON that lacks
 * a required field, or is not JSON at all, throws JSONException.
 */
package com.bratetix.sdk.media.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    @Test
    public void keepsAFolderTreeAndSavesAndLoadsIt() throws Exception {
        FileManager root = new FileManager(FileManager.DIRECTORY);
        FileManager math = root.addDirectory("Math");
        assertSame(math, root.addDirectory("MATH"));
        math.addFile("5");
        math.addDirectory("Algebra").addFile("6");
        root.addFile("5");
        // The count covers the whole tree: one 5 in Math and one at the root give 2.
        assertEquals(2, root.getFileCount("5"));
        assertSame(math, FileManager.findDirectory(root, "math"));
        // Algebra sits under Math, not directly under the root, so findDirectory does not find it.
        assertNull(FileManager.findDirectory(root, "Algebra"));
        FileManager history = root.addDirectory("History");
        FileManager korea = history.addDirectory("Modern").addDirectory("Korea");
        // a folder under the second subfolder is found, not only under the first
        assertTrue(root.isChildDirectory(history));
        assertTrue(root.isChildDirectory(korea));
        assertFalse(math.isChildDirectory(korea));

        JSONObject json = new JSONObject();
        FileManager.save(json, root);
        FileManager loaded = new FileManager(FileManager.DIRECTORY);
        loaded.load(json.toString());
        Vector<String> keys = new Vector<String>();
        loaded.findAllFile(keys);
        // a folder's subfolders load before its files
        assertEquals("[6, 5, 5]", keys.toString());
        assertTrue(loaded.existDirectory("math"));

        // Removes key 5 at every level, so both copies go and only 6 remains.
        loaded.removeFiles("5");
        // findAllFile appends to the vector passed in, which is why the vector is cleared before
        // the second call.
        keys.clear();
        loaded.findAllFile(keys);
        assertEquals("[6]", keys.toString());
    }

    @Test
    public void refusesMalformedJson() {
        FileManager root = new FileManager(FileManager.DIRECTORY);
        // A folder entry holding only a files array is rejected.
        assertThrows(JSONException.class, () -> root.load("{\"dirs\":[{\"files\":[]}]}"));
        assertThrows(JSONException.class, () -> root.load("not json"));
    }
}
