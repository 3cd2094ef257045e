/*
 * Keeps player settings in the app's default shared preferences through one lazily created
 * instance, reading and writing auto-continue play and the software codec choice.
 */
package kr.co.rennevia.player.android.stdapp.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PlayerPropertyManager {
    private static PlayerPropertyManager instance;

    private static final String AUTO_CONTINUE_PLAY = "auto_continue_play";
    private static final String HW_CODEC_KEY        = "is_hwcodec";
    private static final String SW_PREFER_USER_KEY  = "sw_prefer_user";

    /**
     * Only the context from the first call builds the instance; later contexts are ignored.
     */
    public static PlayerPropertyManager getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerPropertyManager(context);
        }

        return instance;
    }

    /**
     * One editor is made in the constructor and reused by every setter, each of which commits
     * synchronously.
     */
    SharedPreferences mPrefs;
    SharedPreferences.Editor mEditor;

    private PlayerPropertyManager(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mPrefs.edit();
    }

    public boolean isAutoContinuePlay() {
        return mPrefs.getBoolean(AUTO_CONTINUE_PLAY, true);
    }

    public void setAutoContinuePlay(boolean autoContinuePlay) {
        mEditor.putBoolean(AUTO_CONTINUE_PLAY, autoContinuePlay);
        mEditor.commit();
    }

    /**
     * The choice is stored inverted under the hardware key, so with nothing stored this returns
     * false.
     */
    public boolean isSWCodec() {
        return !mPrefs.getBoolean(HW_CODEC_KEY, true);
    }

    public void setSWCodec(boolean isSWCodec) {
        mEditor.putBoolean(HW_CODEC_KEY, !isSWCodec);
        mEditor.putBoolean(SW_PREFER_USER_KEY, isSWCodec);
        mEditor.commit();
    }

    public void removePlayerPrefs() {
        mEditor.remove(AUTO_CONTINUE_PLAY);
        // The codec is reset by writing false rather than removing its keys; that call's commit
        // also saves the removal above.
        setSWCodec(false);
        mEditor.commit();
    }
}
