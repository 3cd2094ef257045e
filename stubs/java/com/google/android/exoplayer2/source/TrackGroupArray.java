// Stand-in for ExoPlayer 2's early API (only 2.14.2 and 2.19.1 are served, which lack it): the track groups.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
