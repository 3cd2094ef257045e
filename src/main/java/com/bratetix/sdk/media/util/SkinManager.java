/*
 * Reads a JSON skin description into player UI settings: enable flags for the control bar and
 * thumbnail, a logo path, and ARGB colors built from a fractional alpha and an integer RGB value.
 * All parsing happens in the constructor, and the getters only return the stored fields. A missing
 * key or malformed JSON throws JSONException, which is caught and printed. Fields set before the
 * failure keep their values, later ones keep their defaults (mControlbarEnable true, the rest
 * zero, false or null), and hasSkin stays false.
 */
package com.bratetix.sdk.media.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkinManager {
    private static final String TAG = SkinManager.class.getSimpleName();

    /**
     * True only after every key in the constructor has been read without an exception.
     */
    private boolean mHasSkin;

    private boolean mControlbarEnable = true;
    private boolean mScreenShotEnable;
    private int mProgressBarBgColor;
    private int mProgressBarColor;
    private int mCachedBarColor;
    private int mIndexBarColor;
    private int mTitleBarBgColor;
    private int mScreenShotBgColor;
    private String mCiUrl;

    public SkinManager(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject skin = obj.getJSONObject("skin");

            JSONObject controlbar = skin.getJSONObject("controlbar");
            mControlbarEnable = controlbar.getBoolean("enable");
            // The alpha fraction is scaled to 0..255 and truncated, then moved to the top byte and
            // OR'd with the RGB value. An alpha of 0.5 and a color of 0xFF0000 give 127, then
            // 0x7FFF0000.
            mProgressBarColor = (int)(controlbar.getJSONObject("progressBar").getDouble("progressAlpha") * 0xff);
            mProgressBarColor = mProgressBarColor << 24 | controlbar.getJSONObject("progressBar").getInt("progressColor");
            mIndexBarColor = (int)(controlbar.getJSONObject("progressBar").getDouble("indexAlpha") * 0xff);
            mIndexBarColor = mIndexBarColor << 24 | controlbar.getJSONObject("progressBar").getInt("indexColor");
            mCachedBarColor = (int)(controlbar.getJSONObject("progressBar").getDouble("bufferAlpha") * 0xff);
            mCachedBarColor = mCachedBarColor << 24 | controlbar.getJSONObject("progressBar").getInt("bufferColor");
            mProgressBarBgColor = (int)(controlbar.getJSONObject("progressBar").getDouble("backgroundAlpha") * 0xff);
            mProgressBarBgColor = mProgressBarBgColor << 24 | controlbar.getJSONObject("progressBar").getInt("backgroundColor");

            // The title background and the thumbnail background below use the same alpha-and-color
            // packing as the progress bar colors.
            mTitleBarBgColor = (int)(skin.getJSONObject("title").getDouble("backgroundAlpha") * 0xff);
            mTitleBarBgColor = mTitleBarBgColor << 24 | skin.getJSONObject("title").getInt("backgroundColor");

            mScreenShotEnable = skin.getJSONObject("thumbnail").getBoolean("enable");
            mScreenShotBgColor = (int)(skin.getJSONObject("thumbnail").getDouble("backgroundAlpha") * 0xff);
            mScreenShotBgColor = mScreenShotBgColor << 24 | skin.getJSONObject("thumbnail").getInt("backgroundColor");

            JSONObject header = skin.getJSONObject("header");
            // Read last, so a missing header or logo path leaves all colors set but mHasSkin
            // false.
            mCiUrl = header.getString("mobileLogoFilepath");

            // Set only after every lookup above has succeeded, so a partly parsed skin reports no
            // skin.
            mHasSkin = true;

            Log.d(TAG, String.format("TitleBarBgColor 0x%x ProgressBarColor 0x%x ProgressBarBgColor 0x%x", mTitleBarBgColor, mProgressBarColor, mProgressBarBgColor));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean hasSkin() {
        return mHasSkin;
    }

    public boolean getControlbarEnable() {
        return mControlbarEnable;
    }

    public int getTitleBarBgColor() {
        return mTitleBarBgColor;
    }

    public boolean getScreenShotEnable() {
        return mScreenShotEnable;
    }

    public int getScreenShotBgColor() {
        return mScreenShotBgColor;
    }

    public int getProgressBarColor() {
        return mProgressBarColor;
    }

    public int getIndexBarColor() {
        return mIndexBarColor;
    }

    public int getCachedBarColor() {
        return mCachedBarColor;
    }

    public int getProgressBarBgColor() {
        return mProgressBarBgColor;
    }

    public String getCiUri() {
        return mCiUrl;
    }
}
