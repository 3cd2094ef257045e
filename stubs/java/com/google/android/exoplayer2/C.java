// Stand-in for ExoPlayer 2's early API (only 2.14.2 and 2.19.1 are served, which lack it): the content type constants.
package com.google.android.exoplayer2;

public final class C {
    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;
}
