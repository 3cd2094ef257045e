// Stand-in for ExoPlayer 2's early API (only 2.14.2 and 2.19.1 are served, which lack it): the player factory.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context, MappingTrackSelector trackSelector, DefaultLoadControl loadControl,
            Object drmSessionManager, int extensionRendererMode) {
        return new SimpleExoPlayer();
    }
}
