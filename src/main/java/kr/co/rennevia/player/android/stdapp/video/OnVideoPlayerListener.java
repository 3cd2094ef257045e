/*
 * Callbacks for video player controls: playback, skipping, rate, mute, bookmarks, full screen and
 * rotation lock, with a boolean flag on each toggle.
 */
package kr.co.rennevia.player.android.stdapp.video;

public interface OnVideoPlayerListener {
    void onPlay();
    void onPlaySkipPrev();
    void onPlaySkipNext();

    void onPlayingRate(boolean isDefault);

    void onMute(boolean isEnable);
    void onBookmarkAdd();
    void onBookmarkDelete(boolean isAll);
    void onShowBookmarkView(boolean isShow);

    void onFullScreen(boolean isEnable);
    void onScreenRotateLock(boolean isEnable);
}
