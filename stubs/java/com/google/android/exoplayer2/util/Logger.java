// Stand-in for ExoPlayer 2's early API (only 2.14.2 and 2.19.1 are served, which lack it): the player's leveled log.
package com.google.android.exoplayer2.util;

import android.util.Log;

public final class Logger {
    public static void v(int level, String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(int level, String tag, String msg) {
        Log.d(tag, msg);
    }
}
