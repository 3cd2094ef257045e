package com.bratetix.sdk.media;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bratetix.sdk.media.content.BratetixContent;
import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.os.Parcelable;

import java.io.IOException;

/**
 * Common contract for the media players. Event, error, info, invoke and option codes are plain
 * ints, so their values must stay fixed.
 */
public abstract class MediaPlayerBase 
{
	public static final int EXTERNAL_HDMI_DISPLAY = 1;
	public static final int EXTERNAL_WIFI_DISPLAY = 2;

	/**
	 * Each mode carries the integer used by getRenderModeByInt. Keep these values unique, because
	 * the lookup stops at the first match.
	 */
	public enum RENDER_MODE 
	{
		RENDER_MODEL(0),
		RENDER_2_POWER(1),
		RENDER_2_MULTIPLE(2),	
		RENDER_16_MULTIPLE(3),
		;  
		private int mMode;
		RENDER_MODE(int mode) {  
	        mMode = mode;  
	    }  
		public int getValue() {  
	        return mMode;  
	    }
	}
	
	private static final String TAG = MediaPlayerBase.class.getSimpleName();
	private CaptureDetectLister mCaptureDetectLister;

	/**
	 * Event codes. MEDIA_TIMED_TEXT, MEDIA_ERROR, MEDIA_INFO and MEDIA_CALLBACK sit well apart
	 * from the small playback codes. Event 6, MEDIA_INFO_TIMED_TEXT_DETECTED below, carries the
	 * subtitle count.
	 */
	protected static final int MEDIA_NOP = 0;
	protected static final int MEDIA_PREPARED = 1;
	protected static final int MEDIA_PLAYBACK_COMPLETE = 2;
	protected static final int MEDIA_BUFFERING_UPDATE = 3;
	protected static final int MEDIA_SEEK_COMPLETE = 4;
	protected static final int MEDIA_SET_VIDEO_SIZE = 5;
	protected static final int MEDIA_STARTED = 7;
	protected static final int MEDIA_PAUSED = 8;
	protected static final int MEDIA_STOPPED = 9;
	protected static final int MEDIA_SKIPPED = 10;
	protected static final int MEDIA_TIMED_TEXT = 99;
	protected static final int MEDIA_ERROR = 100;
	protected static final int MEDIA_INFO = 200;
	protected static final int MEDIA_CALLBACK = 300;

	protected static final int DISPLAY_STATE_NOT_CONNECTED = 0;
	protected static final int DISPLAY_STATE_CONNECTING = 1;
	protected static final int DISPLAY_STATE_CONNECTED = 2;

	protected static final int MEDIA_INFO_TIMED_TEXT_DETECTED = 6;
	
	/**
	 * Error and info codes are read together with the callback or argument they come with. The
	 * same number can mean different things: 1 is both MEDIA_ERROR_UNKNOWN and MEDIA_INFO_UNKNOWN,
	 * and 200 is both this and MEDIA_INFO.
	 */
	public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	public static final int MEDIA_ERROR_SERVER_DIED = 100;
	
	public static final int MEDIA_INFO_UNKNOWN = 1;
	public static final int MEDIA_INFO_STARTED_AS_NEXT = 2;
	public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
	
	public static final int MEDIA_INFO_BOOKMARK_INFO_DELETED = 6;
	public static final int MEDIA_INFO_BOOKMARK_INFO_UPDATED = 5;
	public static final int MEDIA_INFO_BOOKMARK_INFO_DETECTED = 4;
	
	public static final int MEDIA_INFO_FRAME_RATE = 7;
	
	public static final int MEDIA_INFO_BAD_INTERLEAVING = 800;
	public static final int MEDIA_INFO_METADATA_UPDATE = 802;
	public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	public static final int MEDIA_INFO_FRAME_DROP = 704;
	public static final int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
	public static final int MEDIA_INFO_NOT_SEEKABLE = 801;

	/**
	 * These negative codes are the "extra" values for OnErrorListener.onError.
	 * MEDIA_ERROR_UNSUPPORTED is also what BratetixMediaServer.invoke returns when no server is
	 * running.
	 */
	public static final int MEDIA_ERROR_IO = -1004;
	public static final int MEDIA_ERROR_MALFORMED = -1007;
	public static final int MEDIA_ERROR_UNSUPPORTED = -1010;
	public static final int MEDIA_ERROR_TIMED_OUT = -110;
	
	/**
	 * The strings below must match the broadcast action and extra names exactly, or the matching
	 * intents are never recognised.
	 */
	protected static final String ACTION_HDMI_STATTE = "state";
	protected static final String ACTION_SONY_HDMI_EVENT = "com.sonyericsson.intent.action.HDMI_EVENT";
	protected static final String ACTION_SONY_HDMI_STATE = "com.sonyericsson.intent.extra.HDMI_STATE";
	protected static final String ACTION_HDMI_PLUGGED = "android.intent.action.HDMI_PLUGGED";
	
	protected static final String ACTION_WIFI_DISPLAY_STATUS_CHANGED = "android.hardware.display.action.WIFI_DISPLAY_STATUS_CHANGED";
	protected static final String EXTRA_WIFI_DISPLAY_STATUS = "android.hardware.display.extra.WIFI_DISPLAY_STATUS";

	/**
	 * Request identifiers for invoke; 15 is not used. Changing a value changes which request the
	 * receiving side sees, so existing numbers must stay as they are.
	 */
	protected static final int INVOKE_ID_GET_TRACK_INFO = 1;
	protected static final int INVOKE_ID_ADD_EXTERNAL_SOURCE = 2;
	protected static final int INVOKE_ID_ADD_EXTERNAL_SOURCE_FD = 3;
	protected static final int INVOKE_ID_SELECT_TRACK = 4;
	protected static final int INVOKE_ID_DESELECT_TRACK = 5;
	protected static final int INVOKE_ID_SET_VIDEO_SCALE_MODE = 6;

	protected static final int INVOKE_ID_SET_PLAYING_RATE = 7;
	protected static final int INVOKE_ID_SET_STORAGE_PATH = 8;
	protected static final int INVOKE_ID_SET_DEVICE_GUID = 9;

	protected static final int INVOKE_ID_GET_CONTENT_INFO = 10;
	protected static final int INVOKE_ID_CHECK_BOOKMARK_INFO = 11;
	protected static final int INVOKE_ID_GET_BOOKMARK_INFO = 12;
	protected static final int INVOKE_ID_UPDATE_BOOKMARK_INFO = 13;

	protected static final int INVOKE_ID_DELETE_BOOKMARK_INFO = 14;
	protected static final int INVOKE_ID_GET_VIDEO_CODEC_NAME = 16;
	protected static final int INVOKE_ID_SET_MUTE = 17;
	protected static final int INVOKE_ID_SET_PREPERENCE = 18;

	protected static final int INVOKE_ID_SET_VERSION = 19;
	protected static final int INVOKE_ID_SAVE_SNAPSHOT = 20;
	protected static final int INVOKE_ID_SKIP = 21;
	protected static final int INVOKE_ID_REPORT = 22;
	protected static final int INVOKE_ID_SET_VIDEO_RENDER = 23;
	protected static final int INVOKE_ID_SET_RENDER_MODE = 24;
	
	protected static final int INVOKE_ID_SET_LMS_OFF_DOWNLOAD_CONTENT = 25;
	protected static final int INVOKE_ID_GET_DOWNLOAD_RATE = 26;
	protected static final int INVOKE_ID_GET_CACHED_LENGTH = 27;
	
	protected static final int INVOKE_ID_SET_CENC_PROXY_URL = 28;
	
	// Options (Java->Native)
	protected static final int KEY_DISPLAY_FLAGS = 1;
	protected static final int KEY_STYLE_FLAGS = 2;

	protected static final int KEY_BACKGROUND_COLOR_RGBA = 3;
	protected static final int KEY_HIGHLIGHT_COLOR_RGBA = 4;
	protected static final int KEY_SCROLL_DELAY = 5;
	protected static final int KEY_WRAP_TEXT = 6;
	protected static final int KEY_START_TIME = 7;
	
	protected static final int KEY_STRUCT_BLINKING_TEXT_LIST = 8;
	protected static final int KEY_STRUCT_FONT_LIST = 9;	
	protected static final int KEY_STRUCT_HIGHLIGHT_LIST = 10;
	protected static final int KEY_STRUCT_HYPER_TEXT_LIST = 11;
	protected static final int KEY_STRUCT_KARAOKE_LIST = 12;
	protected static final int KEY_STRUCT_STYLE_LIST = 13;
	protected static final int KEY_STRUCT_TEXT_POS = 14;
	protected static final int KEY_STRUCT_JUSTIFICATION = 15;
	protected static final int KEY_STRUCT_TEXT_ENCODING = 16;
	protected static final int KEY_STRUCT_TEXT = 17;
	/**
	 * Must equal the highest numbered KEY_ constant above it (KEY_STRUCT_TEXT, 17); raise it when
	 * a key is added after 17.
	 */
	protected static final int LAST_PUBLIC_KEY = 17;

	/**
	 * Setting keys start at 101, outside the range 1 to LAST_PUBLIC_KEY, so they cannot collide
	 * with the public option keys.
	 */
	protected static final int KEY_GLOBAL_SETTING = 101;
	protected static final int KEY_LOCAL_SETTING = 102;

	/**
	 * Maps an integer to its mode by scanning all values and falls back to RENDER_MODEL when
	 * nothing matches. For example, 2 gives RENDER_2_MULTIPLE and 9 gives RENDER_MODEL.
	 */
	public static RENDER_MODE getRenderModeByInt(int nMode)
	{
		RENDER_MODE result = RENDER_MODE.RENDER_MODEL;
		RENDER_MODE[] modes = RENDER_MODE.values();
		for(RENDER_MODE mode : modes)
		{
			if(mode.getValue() == nMode)
			{
				result = mode;
				break;
			}
		}
		return result;
	}	
	/**
	 * Protected, so only subclasses and classes in this package can call these setup hooks.
	 */
	protected abstract void setBratetixStorage(BratetixStorage storage);
	protected abstract void setDataSourceByUrl(String url) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
	protected abstract void setDataSourceByKey(String strKey) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
	protected abstract void initialize(RENDER_MODE renderMode, boolean bAutoUpdate);

	// ~ Setter ---------------------------------------------------------------
	public abstract void setOnPreparedListener(MediaPlayerBase.OnPreparedListener listener);
	public abstract void setOnCompletionListener(MediaPlayerBase.OnCompletionListener listener);
	public abstract void setOnBufferingUpdateListener(MediaPlayerBase.OnBufferingUpdateListener listener);
	public abstract void setOnSeekCompleteListener(MediaPlayerBase.OnSeekCompleteListener listener);
	public abstract void setOnVideoSizeChangedListener(MediaPlayerBase.OnVideoSizeChangedListener listener);
	public abstract void setOnErrorListener(MediaPlayerBase.OnErrorListener listener);
	public abstract void setOnInfoListener(MediaPlayerBase.OnInfoListener listener);
	public abstract void setOnTimedTextListener(MediaPlayerBase.OnTimedTextListener listener);
	public abstract void setOnTimedTextDetectListener(MediaPlayerBase.OnTimedTextDetectListener listener);
	public abstract void setBratetixPlayerLMSListener(BratetixPlayerLMSListener listener);
	public abstract void setBratetixPlayerBookmarkListener(BratetixPlayerBookmarkListener listener);
	public abstract void setOnExternalDisplayDetectListener(MediaPlayerBase.OnExternalDisplayDetectListener listener);
	public abstract void setCaptureDetectLister(MediaPlayerBase.CaptureDetectLister listener);
	public abstract void setDisplay(SurfaceHolder sh);
	public abstract void setSurface(Surface surface);
	public abstract void destroyDisplay();
	public abstract void setLmsOffDownloadContent(boolean lms);
	public abstract void setLooping(boolean looping);

	// ~ Getter ---------------------------------------------------------------
	public abstract int getPlayerType();
	public abstract String getPlayerName();
	public abstract String getVersion();

	public abstract int getPlayAt();
	public abstract int getCurrentPosition();
	public abstract int getDuration();
	public abstract int getVideoWidth();
	public abstract int getVideoHeight();

	public abstract TrackInfo[] getTrackInfo() throws IllegalStateException;
	public abstract int getCachedDuration();
	public abstract String getVideoCodecName();
	public abstract boolean getBratetixContent(BratetixContent bratetixContent) throws IllegalStateException;

	public abstract boolean isPlaying();
	public abstract boolean isLooping();

	// ~ Public Control Method ------------------------------------------------
	public abstract void start() throws IllegalStateException;
	public abstract void stop() throws IllegalStateException;
	public abstract void pause() throws IllegalStateException;
	public abstract void release();
	public abstract void releaseWhenFinishing();

	public abstract void seekTo(int msec) throws IllegalStateException;
	public abstract void prepareAsync() throws IllegalStateException;

	public abstract void seekToExact(int msec) throws IllegalStateException;
	public abstract void selectTrack(int index) throws IllegalStateException;	// AUDIO or TIME_TEXT
	public abstract void deselectTrack(int index) throws IllegalStateException;	// AUDIO or TIME_TEXT

	// ~ Methods for Adding External Subtitle Source --------------------------
	public abstract void addTimedTextSource(String path) throws IOException, IllegalArgumentException, IllegalStateException, RuntimeException;
	public abstract void addTimedTextSource(Context context, Uri uri) throws IOException, IllegalArgumentException, IllegalStateException;

	// ~ Public Method --------------------------------------------------------
	public abstract void deleteBratetixBookmark(int msec) throws IllegalStateException;
	public abstract void updateBratetixBookmark(int msec) throws IllegalStateException;

	public abstract String getErrorString(int nError);

	/**
	 * Sets whether video is rendered on screen.
	 * 
	 * @param bRending true to render video, false otherwise
	 */
	public abstract void setVideoRending(boolean bRending);

	/**
	 * Sets the volume level
	 * 
	 * @param level the volume level.
	 */
	public abstract void setVolumeLevel(int level);

	public abstract boolean setPlayingRate(float fRate) throws IllegalStateException;
	public abstract boolean supportPlaybackrateControl();

	/* Support Change Mute / UnMute*/
	public abstract void setMute(boolean bMute);
	public abstract boolean setNetworkTimeout(int msec);
	public abstract boolean setBufferingRatio(int ratio);

	public abstract void setScreenOnWhilePlaying(boolean screenOn);

	// ~ Interface ---------------------------------------------------------------

	public interface OnErrorListener {
		/**
		 * Called to indicate an error.
		 * 
		 * @param mp the MediaPlayer the error pertains to
		 * @param what the type of error that has occurred:
		 * <ul>
		 * <li>{@link MediaPlayerBase#MEDIA_ERROR_UNKNOWN}
		 * <li>{@link MediaPlayerBase#MEDIA_ERROR_SERVER_DIED}
		 * </ul>
		 * @param extra an extra code, specific to the error. Typically
		 * implementation dependent.
		 * <ul>
		 * <li>{@link MediaPlayerBase#MEDIA_ERROR_IO}
		 * <li>{@link MediaPlayerBase#MEDIA_ERROR_MALFORMED}
		 * <li>{@link MediaPlayerBase#MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK}
		 * <li>{@link MediaPlayerBase#MEDIA_ERROR_TIMED_OUT}
		 * <li>{@link MediaPlayerBase#MEDIA_ERROR_UNSUPPORTED}
		 * </ul>
		 * @return True if the method handled the error, false if it didn't.
		 */
		boolean onError(MediaPlayerBase mp, int what, int extra);
	}

	public interface OnPreparedListener
	{
		/**
		 * Called when the media file is ready for playback.
		 * 
		 * @param mp the MediaPlayer that is ready for playback
		 */
		void onPrepared(MediaPlayerBase mp);
	}

	public interface OnCompletionListener
	{
		/**
		 * Called when the end of a media source has been reached during playback.
		 * 
		 * @param mp the MediaPlayer that reached the end of the file
		 */
		void onCompletion(MediaPlayerBase mp);
	}

	public interface OnBufferingUpdateListener
	{
		/**
		 * Called to update status in buffering a media stream.
		 * 
		 * @param mp the MediaPlayer the update pertains to
		 * @param percent the percentage (0-100) of the content that has been
		 * buffered or played thus far
		 */
		void onBufferingUpdate(MediaPlayerBase mp, int percent);
	}

	public interface OnSeekCompleteListener
	{
		/**
		 * Called to indicate the completion of a seek operation.
		 * 
		 * @param mp the MediaPlayer that issued the seek operation
		 */
		public void onSeekComplete(MediaPlayerBase mp);
	}
	
	public interface OnVideoSizeChangedListener
	{
		/**
		 * Called to indicate the video size
		 * 
		 * @param mp the MediaPlayer associated with this callback
		 * @param width the width of the video
		 * @param height the height of the video
		 */
		public void onVideoSizeChanged(MediaPlayerBase mp, int width, int height);
	}

	/**
	 * Text and image subtitles arrive through separate callbacks; an image comes as a byte array
	 * together with its width and height.
	 */
	public interface OnTimedTextListener
	{
		public void onTimedText(MediaPlayerBase mp, String text);
		public void onTimedImage(MediaPlayerBase mp, byte[] image, int width, int height);
	}
	
	public interface OnTimedTextDetectListener
	{
		/**
		 * Returns Existing Subtitles Count
		 * 
		 * @param mp
		 *            the MediaPlayer associated with this callback
		 * @param count
		 *            Existing Subtitles Count
		 */
		public void onTimedTextDetect(MediaPlayerBase mp, int count);
	}

	public interface OnExternalDisplayDetectListener
	{
		public void onExternalDisplayDetect(int nDisplayType, boolean bConnectedDisplay);
	}	
	
	public abstract void skip();

	public interface OnInfoListener
	{
		/**
		 * Called to indicate an info or a warning.
		 * 
		 * @param mp the MediaPlayer the info pertains to.
		 * @param what the type of info or warning.
		 * <ul>
		 * <li>{@link MediaPlayerBase#MEDIA_INFO_UNKNOWN}
		 * <li>{@link MediaPlayerBase#MEDIA_INFO_VIDEO_TRACK_LAGGING}
		 * <li>{@link MediaPlayerBase#MEDIA_INFO_BAD_INTERLEAVING}
		 * <li>{@link MediaPlayerBase#MEDIA_INFO_NOT_SEEKABLE}
		 * <li>{@link MediaPlayerBase#MEDIA_INFO_METADATA_UPDATE}
		 * </ul>
		 * @param extra an extra code, specific to the info. Typically
		 * implementation dependent.
		 * @return True if the method handled the info, false if it didn't.
		 */
		boolean onInfo(MediaPlayerBase mp, int what, int extra);
		/**
		 * Besides onInfo, buffering start, buffering end and frame drops each get their own
		 * callback, with no code and no return value.
		 */
		void onBufferingStart(MediaPlayerBase mp);
		void onBufferingEnd(MediaPlayerBase mp);
		void onFrameDrop(MediaPlayerBase mp);
	}

	 public interface CaptureDetectLister
	 {
	     public void onCaptureDetected(String strPackageName, String strViewName);
	 }	
	 
	/**
	 * The Parcel layout is the track type as an int followed by the language as a string. The
	 * Parcel constructor and writeToParcel must read and write fields in this same order, or every
	 * later field is misread.
	 */
	public static class TrackInfo implements Parcelable {

		public static final int MEDIA_TRACK_TYPE_UNKNOWN = 0;
		/** Video track */
		public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
		/** Audio track */
		public static final int MEDIA_TRACK_TYPE_AUDIO = 2;
		/** Timed text track */
		public static final int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
		final int mTrackType;
		final String mLanguage;

		public int getTrackType() {
			return mTrackType;
		}

		public String getLanguage() {
			return mLanguage;
		}

		/**
		 * A track built from a type alone has a null language.
		 */
		TrackInfo(int type) {
			mTrackType = type;
			mLanguage = null;
		}

		TrackInfo(Parcel in) {
			mTrackType = in.readInt();
			mLanguage = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(mTrackType);
			dest.writeString(mLanguage);
		}

		/**
		 * Rebuilds a TrackInfo from a Parcel written by writeToParcel. The field is
		 * package-private, so it can only be reached from this package.
		 */
		static final Parcelable.Creator<TrackInfo> CREATOR = new Parcelable.Creator<TrackInfo>() {

			@Override
			public TrackInfo createFromParcel(Parcel in) {
				return new TrackInfo(in);
			}

			@Override
			public TrackInfo[] newArray(int size) {
				return new TrackInfo[size];
			}
		};
	}
}
