/*
 * Tests PlayerPropertyManager's two settings, auto-continue and software codec: their defaults,
 * their setters, the "sw_prefer_user" key in the default shared preferences, and removePlayerPrefs
 * bringing both back to their defaults.
 */
package kr.co.rennevia.player.android.stdapp.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerPropertyManagerTest {
    @Test
    public void keepsThePlayerPreferences() {
        // Clearing the static "instance" field makes getInstance build a new manager on this
        // test's application instead of reusing one from an earlier test.
        ReflectionHelpers.setStaticField(PlayerPropertyManager.class, "instance", null);
        PlayerPropertyManager manager = PlayerPropertyManager.getInstance(RuntimeEnvironment.getApplication());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertTrue(manager.isAutoContinuePlay());
        assertFalse(manager.isSWCodec());
        manager.setAutoContinuePlay(false);
        manager.setSWCodec(true);
        assertFalse(manager.isAutoContinuePlay());
        assertTrue(manager.isSWCodec());
        assertTrue(prefs.getBoolean("sw_prefer_user", false));

        manager.removePlayerPrefs();
        assertTrue(manager.isAutoContinuePlay());
        assertFalse(manager.isSWCodec());
        // Reading with a default of true and getting false shows that the stored true is gone.
        assertFalse(prefs.getBoolean("sw_prefer_user", true));
    }
}
