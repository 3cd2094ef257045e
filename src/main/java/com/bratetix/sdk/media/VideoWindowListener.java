package com.bratetix.sdk.media;

import android.view.SurfaceHolder;

/**
 * The video surface's events, as VideoWindowImpl forwards them.
 */
public interface VideoWindowListener {
	void onVideoSurfaceCreated(SurfaceHolder holder);
	void onVideoSurfaceChanged(SurfaceHolder holder, int format, int width, int height);
	void onVideoSurfaceDestroyed(SurfaceHolder holder);
}
