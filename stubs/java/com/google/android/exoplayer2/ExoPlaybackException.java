// Stand-in for ExoPlayer 2's early API (only 2.14.2 and 2.19.1 are served, which lack it): a playback error.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
