/*
 * Wraps a SurfaceView and forwards its surface created, changed and destroyed events to one
 * optional VideoWindowListener. init() registers the callback and release() removes it. The
 * listener can be set or replaced at any time, and while it is null events are only logged.
 */
package com.bratetix.sdk.media;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.bratetix.sdk.media.util.Log;

public class VideoWindowImpl {
	private static final String TAG = VideoWindowImpl.class.getSimpleName();
	
	private SurfaceView mVideoView;
	private VideoWindowListener mListener;

	public VideoWindowImpl(SurfaceView videoView) {
		mVideoView = videoView;
		mListener = null;
	}
	
	public void init() {
		SurfaceHolder h = mVideoView.getHolder();
		h.addCallback(mSHCallback);
		// Requests push buffers, the surface type the legacy SurfaceView API asks for when a media
		// player renders into it.
		h.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	public void release() {
		mVideoView.getHolder().removeCallback(mSHCallback);
	}
	
	/**
	 * Each callback reads mListener when it fires, so events arriving before setListener reach
	 * only the log.
	 */
	SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			Log.i(TAG, "Video display surface is being changed.");
			if (mListener != null) {
				mListener.onVideoSurfaceChanged(holder, format, width, height);
			}
			Log.w(TAG, "Video display surface changed");
		}

		public void surfaceCreated(SurfaceHolder holder) {
			Log.w(TAG, "Video display surface created");
			if (mListener != null) {
				mListener.onVideoSurfaceCreated(holder);
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d(TAG, "Video display surface destroyed");
			if (mListener != null) {
				mListener.onVideoSurfaceDestroyed(holder);
			}
		}
	};

	public void setListener(VideoWindowListener listener) {
		mListener = listener;
	}
}
