// Stand-in for ExoPlayer 2's early API (only 2.14.2 and 2.19.1 are served, which lack it): the player interface.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Declares only part of the early ExoPlayer 2 interface: the library's also has members such as
 * getPlaybackState, which are absent here.
 */
public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        void onLoadingChanged(boolean isLoading);
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
        void onTimelineChanged(Timeline timeline, Object manifest);
        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);
        void onPlayerError(ExoPlaybackException error);
        void onPositionDiscontinuity();
    }

    void addListener(EventListener listener);
    void removeListener(EventListener listener);
    void prepare(MediaSource mediaSource);
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    void seekTo(long positionMs);
    void stop();
    void release();
    long getDuration();
    long getCurrentPosition();
    long getBufferedPosition();
}
