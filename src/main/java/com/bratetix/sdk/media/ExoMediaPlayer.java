/*
 * Adapts an ExoPlayer 2 SimpleExoPlayer to the SDK's MediaPlayerBase contract, with a
 * BratetixMediaServer alongside it that serves local HTTP URIs and answers SDK commands. Commands
 * are written into a Parcel and sent through invoke(). Callers set the proxy info and the storage
 * first, then call initialize(), which creates and starts the server, then a setDataSource method,
 * prepareAsync() and start(). ExoPlayer callbacks become SDK listener calls: onPrepared fires
 * once, on the first READY after prepareAsync(), and errors and server messages go through
 * EventHandler on a looper chosen in the constructor. While playing, mCurrentTimeSender pushes the
 * position to the server every 500 ms, and a broadcast receiver reports HDMI and Wi-Fi display
 * changes to the external display listener.
 */
package com.bratetix.sdk.media;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Logger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.bratetix.sdk.media.content.BratetixBookmark;
import com.bratetix.sdk.media.content.BratetixContent;
import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.Log;
import com.bratetix.sdk.media.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns one SimpleExoPlayer, one registered broadcast receiver and, after initialize(), one media
 * server. Methods that reach the server must not be called before initialize() or after release(),
 * which sets mBratetixMediaServer to null.
 */
class ExoMediaPlayer extends MediaPlayerBase
{
    private static final String TAG = ExoMediaPlayer.class.getSimpleName();
    /**
     * Passed as the first argument of every Logger call in this class.
     */
    private static final int LOG_LEVEL = 0;
    /**
     * Static, so every instance in the process shares one bandwidth estimate. The chunk data
     * source factory feeds it, and the adaptive video track selection reads it to pick a bitrate.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Used for HLS, progressive and DASH/SmoothStreaming chunk loads. DASH and SmoothStreaming
     * manifests are loaded through a separate factory that has no bandwidth meter, so manifest
     * downloads do not affect the estimate.
     */
    private DefaultDataSourceFactory mMediaDataSourceFactory;
    private TrackSelection.Factory mVideoTrackSelectionFactory;
    private MappingTrackSelector mTrackSelector;
    private SimpleExoPlayer mExoPlayer;
    /**
     * Created on the constructing thread, so that thread must have a Looper (new Handler() throws
     * otherwise). Media source events are delivered on it.
     */
    private Handler mMainHandler = new Handler();
    private String mUserAgent;

    private int mServerPort = 0;
    private BratetixMediaServer mBratetixMediaServer = null;
    private BratetixStorage mBratetixStorage = null;

    private boolean mLooping;
    /**
     * Volume restored by setMute(false). It is seeded from the music stream volume in the
     * constructor and replaced only by setVolumeLevel.
     */
    private int mVolumeLevel;
    private Uri mUri;

    private Context mContext = null;
    private EventHandler mEventHandler = null;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Both values are set by setProxyInfo. initialize() and setDataSourceByUrl read mNoProxy, so
     * it must be set before either runs.
     */
    private boolean mNoProxy;
    private String mMediaInfo;
    /**
     * The screen is kept on only while both flags are true: mStayAwake follows start/pause/stop,
     * and mScreenOnWhilePlaying follows the caller's request.
     */
    private boolean mStayAwake;
    private boolean mScreenOnWhilePlaying;
    /**
     * Set by prepareAsync() and cleared after the first READY state, so onPrepared and the
     * bookmark check run once per prepare and not again after a seek or a rebuffer.
     */
    private boolean mPreparing;

    /**
     * Both are 0 until the first onVideoSizeChanged callback.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    private ExoPlayer.EventListener mPlayerEventListener = new ExoPlayer.EventListener()
    {

        @Override
        public void onLoadingChanged(boolean isLoading)
        {
            Logger.v(LOG_LEVEL, TAG, "onLoadingChanged");
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
        {
            Logger.d(LOG_LEVEL, TAG, "onPlayerStateChanged playWhenReady:" + playWhenReady + " playbackState:" + playbackState);

            // Maps ExoPlayer states to SDK callbacks. Only READY and ENDED for a prepare, and
            // transitions while playWhenReady is true, produce any callback.
            switch(playbackState)
            {
                // ExoPlayer also calls this when only playWhenReady changes. So start() on a
                // player that is already READY reports a buffering end even though no buffering
                // start came before it.
                case ExoPlayer.STATE_READY:
                    if(playWhenReady)
                    {
                        Logger.v(LOG_LEVEL, TAG, "onBufferingEnd.");
                        if(mOnInfoListener != null)
                            mOnInfoListener.onBufferingEnd(ExoMediaPlayer.this);
                    }

                    // The first READY after prepareAsync counts as prepared, whether or not
                    // playback was requested. The bookmark check is sent after onPrepared with no
                    // reply parcel, so nothing is read back here.
                    if(mPreparing)
                    {
                        Logger.v(LOG_LEVEL, TAG, "onPrepared.");
                        if(mOnPreparedListener != null)
                            mOnPreparedListener.onPrepared(ExoMediaPlayer.this);

                        Parcel request = Parcel.obtain();
                        try {
                            request.writeInt(INVOKE_ID_CHECK_BOOKMARK_INFO);
                            ExoMediaPlayer.this.invoke(request, null);
                        } finally {
                            request.recycle();
                        }

                        // Cleared only after the listener and the invoke, so a READY that follows
                        // a seek or a rebuffer never repeats onPrepared.
                        mPreparing = false;
                    }
                    break;
                // Completion is reported only when playback was running into the end. An ENDED
                // state reached while paused produces no callback.
                case ExoPlayer.STATE_ENDED:
                    if(playWhenReady)
                    {
                        Logger.v(LOG_LEVEL, TAG, "onCompletion.");
                        if(mOnCompletionListener != null)
                            mOnCompletionListener.onCompletion(ExoMediaPlayer.this);
                    }
                    break;
                // A rebuffer while paused produces no buffering-start callback.
                case ExoPlayer.STATE_BUFFERING:
                    if(playWhenReady)
                    {
                        Logger.v(LOG_LEVEL, TAG, "onBufferingStart.");
                        if(mOnInfoListener != null)
                            mOnInfoListener.onBufferingStart(ExoMediaPlayer.this);
                    }
                    break;
                case ExoPlayer.STATE_IDLE:
                default:
                    break;
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest)
        {
            Logger.v(LOG_LEVEL, TAG, "onTimelineChanged");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections)
        {
            Logger.v(LOG_LEVEL, TAG, "onTracksChanged");
        }

        // Every playback error is sent as MEDIA_ERROR with MEDIA_ERROR_UNKNOWN and 0, so listeners
        // see no cause; only the log line holds the exception. Sending it through mEventHandler
        // runs the error and completion logic on the handler's looper.
        @Override
        public void onPlayerError(ExoPlaybackException error)
        {
            Logger.d(LOG_LEVEL, TAG, "Listener onPlayerError:" + error);
            mEventHandler.obtainMessage(MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, 0).sendToTarget();
        }

        @Override
        public void onPositionDiscontinuity()
        {
            Logger.v(LOG_LEVEL, TAG, "onPositionDiscontinuity");
        }
    };

    /**
     * Stores the new size before notifying, so getVideoWidth/getVideoHeight called from inside the
     * listener already return the new values.
     */
    private SimpleExoPlayer.VideoListener mVideoListener = new SimpleExoPlayer.VideoListener()
    {

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio)
        {
            Logger.v(LOG_LEVEL, TAG, "onVideoSizeChanged width:" + width + " height:" + height + " degrees" + unappliedRotationDegrees + " ratio:" + pixelWidthHeightRatio);

            mVideoWidth = width;
            mVideoHeight = height;

            if(mOnVideoSizeChangedListener != null)
                mOnVideoSizeChangedListener.onVideoSizeChanged(ExoMediaPlayer.this, mVideoWidth, mVideoHeight);
        }

        @Override
        public void onRenderedFirstFrame()
        {
            Logger.v(LOG_LEVEL, TAG, "onRenderedFirstFrame");
        }
    };

    /**
     * Attached as the video debug listener. Only onRenderedDroppedFrames does anything; the other
     * callbacks are empty.
     */
    private VideoRendererEventListener mVideoRendererEventListener = new VideoRendererEventListener()
    {

        @Override
        public void onVideoEnabled(DecoderCounters counters)
        {
        }

        @Override
        public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs)
        {
        }

        @Override
        public void onVideoInputFormatChanged(Format format)
        {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio)
        {
        }

        @Override
        public void onRenderedFirstFrame(Surface surface)
        {
        }

        @Override
        public void onVideoDisabled(DecoderCounters counters)
        {
        }

        // Example: 30 rendered and 2 dropped give 30 << 16 | 2 = 1966082. The receiver splits it
        // with >>> 16 and & 0xFFFF, which holds only while the dropped count stays below 65536.
        @Override
        public void onRenderedDroppedFrames(int renderedCount, int droppedCount, long elapsedMs)
        {
            // rendered count in the upper 16 bits, dropped count in the lower
            if(ExoMediaPlayer.this.mOnInfoListener != null)
                ExoMediaPlayer.this.mOnInfoListener.onInfo(ExoMediaPlayer.this, MEDIA_INFO_FRAME_RATE, renderedCount << 16 | droppedCount);
        }
    };

    /**
     * Given to every MediaSource built in buildMediaSource, with its callbacks on mMainHandler.
     * Every callback only logs, so load events never reach SDK listeners; a load failure that
     * stops playback arrives through onPlayerError.
     */
    private EventListener mSourceEventListener = new EventListener()
    {


        // The single-argument form comes from ExtractorMediaSource.EventListener and is called for
        // progressive sources. The long form below serves DASH, SmoothStreaming and HLS.
        @Override
        public void onLoadError(IOException error)
        {
            Log.e(TAG, "MediaSource Load Error");
        }

        @Override
        public void onLoadCompleted(DataSpec dataSpec,
                                    int dataType,
                                    int trackType,
                                    Format trackFormat,
                                    int trackSelectionReason,
                                    Object trackSelectionData,
                                    long mediaStartTimeMs,
                                    long mediaEndTimeMs,
                                    long elapsedRealtimeMs,
                                    long loadDurationMs,
                                    long bytesLoaded)
        {
            Logger.v(LOG_LEVEL, TAG, "onLoadCompleted");
        }

        @Override
        public void onLoadStarted(DataSpec dataSpec,
                                  int dataType,
                                  int trackType,
                                  Format trackFormat,
                                  int trackSelectionReason,
                                  Object trackSelectionData,
                                  long mediaStartTimeMs,
                                  long mediaEndTimeMs,
                                  long elapsedRealtimeMs)
        {
            Logger.v(LOG_LEVEL, TAG, "onLoadStarted");
        }

        @Override
        public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs)
        {
            Logger.v(LOG_LEVEL, TAG, "onUpstreamDiscarded");
        }

        @Override
        public void onLoadError(DataSpec dataSpec,
                                int dataType,
                                int trackType,
                                Format trackFormat,
                                int trackSelectionReason,
                                Object trackSelectionData,
                                long mediaStartTimeMs,
                                long mediaEndTimeMs,
                                long elapsedRealtimeMs,
                                long loadDurationMs,
                                long bytesLoaded,
                                IOException error,
                                boolean wasCanceled)
        {
            Logger.v(LOG_LEVEL, TAG, "onLoadError");
        }

        @Override
        public void onLoadCanceled(DataSpec dataSpec,
                                   int dataType,
                                   int trackType,
                                   Format trackFormat,
                                   int trackSelectionReason,
                                   Object trackSelectionData,
                                   long mediaStartTimeMs,
                                   long mediaEndTimeMs,
                                   long elapsedRealtimeMs,
                                   long loadDurationMs,
                                   long bytesLoaded)
        {
            Logger.v(LOG_LEVEL, TAG, "onLoadCanceled");
        }

        @Override
        public void onDownstreamFormatChanged(int trackType,
                                              Format trackFormat,
                                              int trackSelectionReason,
                                              Object trackSelectionData,
                                              long mediaTimeMs)
        {
            Logger.v(LOG_LEVEL, TAG, "onDownstreamFormatChanged");
        }

    };

    /**
     * Joins the two source listener interfaces, so one object can be passed to all four source
     * types in buildMediaSource.
     */
    private interface EventListener extends ExtractorMediaSource.EventListener, AdaptiveMediaSourceEventListener
    {
    };

    /**
     * Handles MEDIA_* messages posted by onPlayerError and by the media server, which is given
     * this handler in initialize(). Listeners are called on this handler's looper, and each Parcel
     * sent as msg.obj is recycled here after reading.
     */
    private class EventHandler extends Handler
    {
        /**
         * The outer player, passed to listeners as the event source.
         */
        private ExoMediaPlayer mExoMediaPlayer;

        public EventHandler(ExoMediaPlayer mp, Looper looper)
        {
            super(looper);
            mExoMediaPlayer = mp;
        }

        @Override
        public void handleMessage(Message msg)
        {
            Log.d(TAG, String.format("handleMessage %d %d %d", msg.what, msg.arg1, msg.arg2));
            switch(msg.what)
            {
                // This follows the platform MediaPlayer rule: completion is reported after an
                // error unless an error listener exists and returns true.
                case MEDIA_ERROR:
                    Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
                    boolean error_was_handled = false;
                    if(mOnErrorListener != null)
                        error_was_handled = mOnErrorListener.onError(mExoMediaPlayer, msg.arg1, msg.arg2);
                    if(mOnCompletionListener != null && !error_was_handled)
                        mOnCompletionListener.onCompletion(mExoMediaPlayer);
                    return;
                case MEDIA_INFO_TIMED_TEXT_DETECTED:
                    if(mOnTimedTextDetectListener != null)
                        mOnTimedTextDetectListener.onTimedTextDetect(mExoMediaPlayer, msg.arg1);
                    return;
                // When no timed text listener is set, the parcel is still recycled. With a
                // listener, a null obj means "clear the text" and reaches the listener as null. A
                // parcel goes through getTextInParcel, which may also give null.
                case MEDIA_TIMED_TEXT:
                    if (mOnTimedTextListener == null && msg.obj instanceof Parcel) {
                        // The handler owns a posted Parcel, read or not.
                        ((Parcel)msg.obj).recycle();
                    }
                    if (mOnTimedTextListener != null) {

                        if(msg.obj == null)
                        {
                            mOnTimedTextListener.onTimedText(mExoMediaPlayer, null);
                        }
                        else if(msg.obj instanceof Parcel)
                        {
                            Parcel parcel = (Parcel)msg.obj;
                            String text = getTextInParcel(parcel);
                            parcel.recycle();
                            mOnTimedTextListener.onTimedText(mExoMediaPlayer, text);
                        }
                    }
                    return;
                // Bookmark codes go only to the bookmark listener. All other codes go to the info
                // listener, with the buffering start and end codes turned into their own
                // callbacks. Every branch returns, so control never falls into MEDIA_CALLBACK.
                case MEDIA_INFO:
                    switch (msg.arg1)
                    {
                        case MEDIA_INFO_BOOKMARK_INFO_DETECTED:
                        case MEDIA_INFO_BOOKMARK_INFO_UPDATED:
                        case MEDIA_INFO_BOOKMARK_INFO_DELETED:
                            if(mBratetixPlayerBookmarkListener != null)
                            {
                                switch (msg.arg1)
                                {
                                    case MEDIA_INFO_BOOKMARK_INFO_DETECTED:
                                        // A non-negative arg2 means success: the bookmark list is
                                        // fetched now with a synchronous invoke on this thread,
                                        // and arg2 == 1 becomes the boolean. A negative arg2 is
                                        // passed on as the error code.
                                        if(msg.arg2 >= 0)
                                            mBratetixPlayerBookmarkListener.onBookmark(getBratetixBookmark(), (msg.arg2==1));
                                        else
                                            mBratetixPlayerBookmarkListener.onGetBookmarkError(msg.arg2);
                                        break;
                                    case MEDIA_INFO_BOOKMARK_INFO_UPDATED:
                                        // arg2 carries a value in its low 27 bits and a flag in
                                        // bit 27. Example: 0x8000000 | 120 = 134217848 gives 120
                                        // and true, while 120 alone gives 120 and false.
                                        mBratetixPlayerBookmarkListener.onBookmarkUpdated((msg.arg2 & 0x7FFFFFF), (msg.arg2 & 0x8000000) == 0x8000000);
                                        break;
                                    case MEDIA_INFO_BOOKMARK_INFO_DELETED:
                                        // Uses the same packing as the update case. It then falls
                                        // into default, which only breaks.
                                        mBratetixPlayerBookmarkListener.onBookmarkDeleted((msg.arg2 & 0x7FFFFFF), (msg.arg2 & 0x8000000) == 0x8000000);
                                    default:
                                        break;
                                }
                            }

                            return;
                        default:
                            if(mOnInfoListener != null)
                            {
                                switch (msg.arg1) {
                                    case MEDIA_INFO_BUFFERING_START :
                                        Log.w(TAG, "mediaplayer buffering start");
                                        mOnInfoListener.onBufferingStart(mExoMediaPlayer);
                                        break;
                                    case MEDIA_INFO_BUFFERING_END :
                                        Log.w(TAG, "mediaplayer buffering end");
                                        mOnInfoListener.onBufferingEnd(mExoMediaPlayer);
                                        break;
                                    default:
                                        mOnInfoListener.onInfo(mExoMediaPlayer, msg.arg1, msg.arg2);
                                        break;
                                }
                            }

                            return;
                    }
                // The parcel holds two byte arrays, read in order and decoded with the platform
                // default charset. It is rewound first, so reading starts at the first array
                // wherever the writer left the position.
                case MEDIA_CALLBACK:
                    if(mBratetixPlayerLMSListener != null && msg.obj != null && msg.obj instanceof Parcel)
                    {
                        Parcel parcel = (Parcel)msg.obj;
                        parcel.setDataPosition(0);
                        mBratetixPlayerLMSListener.onLMS(new String(parcel.createByteArray()), new String(parcel.createByteArray()));
                        parcel.recycle();
                    }
                    return;
                // Breaks instead of returning, with the same effect since nothing follows the
                // switch.
                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
                    break;
            }
        }
    }

    /**
     * Events are handled on the calling thread's looper, or on the main looper when the calling
     * thread has none. The receiver registered here must be balanced by exactly one release(),
     * which unregisters it.
     */
    protected ExoMediaPlayer(Context context, VideoWindowImpl videoWindow, int port)
    {
        Looper looper;
        if((looper = Looper.myLooper()) != null)
        {
            mEventHandler = new EventHandler(this, looper);
        }
        else if((looper = Looper.getMainLooper()) !=null)
        {
            mEventHandler = new EventHandler(this, looper);
        }
        else
        {
            mEventHandler = null;
        }

        // Sent as the User-Agent by both data source factories, the shared one and the per-source
        // manifest factories.
        mUserAgent = "BratetixExoPlayer";
        mContext = context;
        mServerPort = port;

        // The shared factory reports transfers to BANDWIDTH_METER. The adaptive selection reads
        // that meter, so measured throughput drives video track choice.
        mMediaDataSourceFactory = new DefaultDataSourceFactory(mContext, mUserAgent, BANDWIDTH_METER);
        mVideoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER);
        mTrackSelector = new DefaultTrackSelector(mVideoTrackSelectionFactory);

        // Built with a default load control and no DRM session manager.
        mExoPlayer = ExoPlayerFactory.newSimpleInstance(mContext, mTrackSelector, new DefaultLoadControl(), null, 1);
        mExoPlayer.addListener(mPlayerEventListener);
        mExoPlayer.setVideoListener(mVideoListener);
        mExoPlayer.setVideoDebugListener(mVideoRendererEventListener);
        // The player starts at normal speed until setPlayingRate changes it.
        mExoPlayer.setPlaybackSpeed(1.0f);

        // These actions are the only ones mReceiver handles; each is turned into an external
        // display callback.
        IntentFilter filters = new IntentFilter();
        filters.addAction(ACTION_HDMI_PLUGGED);
        filters.addAction(ACTION_SONY_HDMI_EVENT);
        filters.addAction(ACTION_WIFI_DISPLAY_STATUS_CHANGED);

        // Unregistered in release(). Calling release() twice makes Android throw
        // IllegalArgumentException on the second unregister.
        mContext.registerReceiver(mReceiver, filters);

        // mAM and mPM are used by mCaptureChecker to find running processes and look up app
        // labels. mAudioManager is used by setMute.
        mAM = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        mPM = mContext.getApplicationContext().getPackageManager();
        mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        // Snapshot of the device music volume when the player is created. This is the level
        // setMute(false) restores unless setVolumeLevel replaces it.
        mVolumeLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Expected layout: an int type; for KEY_LOCAL_SETTING, the int KEY_START_TIME, an int start
     * time, the int KEY_STRUCT_TEXT, a charset name as a byte array, then the text bytes. Any
     * other layout, an empty parcel, or a KEY_GLOBAL_SETTING type returns null. The caller
     * recycles the parcel.
     */
    private String getTextInParcel(Parcel parcel)
    {
        String strText = null;

        parcel.setDataPosition(0);

        if(parcel.dataAvail() == 0)
        {
            return null;
        }

        int type = parcel.readInt();

        if(type == KEY_LOCAL_SETTING)
        {
            if(parcel.readInt() != KEY_START_TIME)
                return strText;

            // The start time value is read only to move past it; it is discarded.
            parcel.readInt();

            if(parcel.readInt() != KEY_STRUCT_TEXT)
                return strText;

            // charset name followed by the encoded text
            byte [] decode = parcel.createByteArray();
            byte [] data = parcel.createByteArray();

            // Empty or missing text gives null, not "". An unknown charset name is logged and also
            // gives null.
            if (data != null && data.length != 0)
            {
                try {
                    strText = new String(data, new String(decode));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (type != KEY_GLOBAL_SETTING)
        {
            Log.d(TAG, "Invalid timed text key found: " + type);
        }

        return strText;
    }

    /**
     * Each setter only stores the reference. The callback paths read the field at event time, so a
     * replaced listener takes effect on the next event, and null turns that callback off.
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener)
    {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener)
    {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener)
    {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener)
    {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener)
    {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener)
    {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener)
    {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnTimedTextDetectListener(OnTimedTextDetectListener listener)
    {
        mOnTimedTextDetectListener = listener;
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener)
    {
        mOnTimedTextListener = listener;
    }

    /**
     * Called from mReceiver for HDMI and Wi-Fi display broadcasts.
     */
    @Override
    public void setOnExternalDisplayDetectListener(OnExternalDisplayDetectListener listener)
    {
        mOnExternalDisplayDetectListener = listener;
    }

    /**
     * Called from EventHandler for the three MEDIA_INFO bookmark codes.
     */
    @Override
    public void setBratetixPlayerBookmarkListener(BratetixPlayerBookmarkListener listener)
    {
        mBratetixPlayerBookmarkListener = listener;
    }

    /**
     * Called from EventHandler for MEDIA_CALLBACK with the two strings from the parcel.
     */
    @Override
    public void setBratetixPlayerLMSListener(BratetixPlayerLMSListener listener)
    {
        mBratetixPlayerLMSListener = listener;
    }

    /**
     * Called from mCaptureChecker when a listed process is found running.
     */
    @Override
    public void setCaptureDetectLister(CaptureDetectLister listener)
    {
        mCaptureDetectLister = listener;
    }

    /**
     * Must be called before initialize(), which reads both values. setDataSourceByUrl also reads
     * bNoProxy.
     */
    protected void setProxyInfo(boolean bNoProxy, String strMediaInfo)
    {
        mNoProxy = bNoProxy;
        mMediaInfo = strMediaInfo;
    }

    /**
     * setBratetixStorage must be called first, because the storage's native instance is passed to
     * the server. The proxy is started only when mNoProxy is false. The media info is applied only
     * in no-proxy mode.
     */
    @Override
    protected void initialize(RENDER_MODE mode, boolean bAutoUpdate)
    {
        // The server gets mEventHandler, so its messages are handled by EventHandler on the same
        // looper as player errors.
        mBratetixMediaServer = new BratetixMediaServer(mContext, mEventHandler, mServerPort, bAutoUpdate);
        mBratetixMediaServer.start(!mNoProxy);
        mBratetixMediaServer.setStorageManager(mBratetixStorage.getNativeInstance());

        if(mNoProxy && mMediaInfo != null)
            mBratetixMediaServer.setMediaInfo(mMediaInfo);

        // All three commands reuse one request parcel. Each is rewound before writing so its
        // command id starts at position 0. The reply is passed but never read.
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            // Sent as two strings in this order, the MD5 key and then the SHA-1 key, both derived
            // by Utils from the context.
            String strMD5Key = Utils.createUUIDMD5(mContext);
            String strSHA1Key = Utils.createUUIDSHA1(mContext);

            request.setDataPosition(0);
            request.writeInt(INVOKE_ID_SET_DEVICE_GUID);
            request.writeString(strMD5Key);
            request.writeString(strSHA1Key);
            invoke(request, reply);

            // Example: the external storage root followed by /Android/data/ and this app's package
            // name.
            String strCacheDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + mContext.getPackageName();

            request.setDataPosition(0);
            request.writeInt(INVOKE_ID_SET_STORAGE_PATH);
            request.writeString(strCacheDirectory);
            invoke(request, reply);

            request.setDataPosition(0);
            request.writeInt(INVOKE_ID_SET_VERSION);
            try
            {
                // Sends the app's versionName, or "unknown" when the package lookup fails.
                PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                request.writeString(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                request.writeString("unknown");
            }
            invoke(request, reply);
        }
        catch(RuntimeException e){
            e.printStackTrace();
        }
        finally {
            request.recycle();
            reply.recycle();
        }
    }

    /**
     * The holder is kept for keep-screen-on updates. ExoPlayer attaches to the holder's callbacks
     * to track its surface. The current keep-screen-on state is applied on the next start, pause
     * or stop, not here.
     */
    @Override
    public void setDisplay(SurfaceHolder sh)
    {
        Logger.v(LOG_LEVEL, TAG, "setDisplay");
        mSurfaceHolder = sh;
        mExoPlayer.setVideoSurfaceHolder(sh);
    }

    /**
     * Only the SurfaceHolder path through setDisplay is supported; passing a bare Surface always
     * throws.
     */
    @Override
    public void setSurface(Surface surface)
    {
        throw new RuntimeException("NotSupported");
    }

    /**
     * Detaches video output from ExoPlayer but keeps mSurfaceHolder, so later keep-screen-on
     * updates still go to the old holder.
     */
    @Override
    public void destroyDisplay()
    {
        Logger.v(LOG_LEVEL, TAG, "destroyDisplay");
        mExoPlayer.clearVideoSurface();
    }

    /**
     * Always returns null.
     */
    @Override
    public String getVersion()
    {
        return null;
    }

    /**
     * Must be called before initialize(), which passes the storage's native instance to the
     * server, and before setDataSourceByKey.
     */
    @Override
    protected void setBratetixStorage(BratetixStorage storage)
    {
        mBratetixStorage = storage;
    }

    @Override
    public void setDataSourceByUrl(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "setDataSourceByUrl:" + path);

        if(mNoProxy)
        {
            mUri = Uri.parse(path);
        }
        else
        {
            int nCount = mBratetixMediaServer.loadPlayList(path);

            // When the server reports zero or fewer entries, mUri keeps its previous value, which
            // is null on a fresh player.
            if(nCount > 0)
                mUri = Uri.parse(String.format("http://127.0.0.1:%d/%d?type=%d", mServerPort, 0, BratetixMediaServer.MEDIA_TYPE_STREAM));
        }
    }

    @Override
    public void setDataSourceByKey(String mediaContentKey) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "setDataSourceByKey:" + mediaContentKey);

        // Stays -1 when no content matches, and the URI is still built with /-1.
        int index = -1;
        ArrayList<BratetixContent> contents = mBratetixStorage.getDownloadContentList();
        for(BratetixContent content : contents)
        {
            Log.d(TAG, String.format("setDataSourceByKey in mck '%s' list mck '%s' index %d", mediaContentKey, content.getMediaContentKey(), content.getUriIndex()));
            if(content.getMediaContentKey().equals(mediaContentKey))
            {
                index = content.getUriIndex();
                break;
            }
        }

        contents.clear();
        mUri = Uri.parse(String.format("http://127.0.0.1:%d/%d?type=%d", mServerPort, index, BratetixMediaServer.MEDIA_TYPE_DOWNLOAD));
    }

    /**
     * The source type comes from the extension of the URI's last path segment, or from
     * overrideExtension when one is given. Local server URIs such as /0 have no known extension,
     * so they become TYPE_OTHER and use the ExtractorMediaSource. An override of "m3u8" is checked
     * as ".m3u8" and selects HLS.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension)
    {
        int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri.getLastPathSegment()) : Util.inferContentType("." + overrideExtension);

        MediaSource mediaSource;
        switch (type)
        {
            case C.TYPE_DASH:
                // The manifest is loaded through a new factory without the bandwidth meter, and
                // the chunks through the shared metered factory. The same split applies to
                // SmoothStreaming below.
                mediaSource = new DashMediaSource(uri, new DefaultDataSourceFactory(mContext, mUserAgent), new DefaultDashChunkSource.Factory(mMediaDataSourceFactory), mMainHandler, mSourceEventListener);
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource(uri, new DefaultDataSourceFactory(mContext, mUserAgent), new DefaultSsChunkSource.Factory(mMediaDataSourceFactory), mMainHandler, mSourceEventListener);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource(uri, mMediaDataSourceFactory, mMainHandler, mSourceEventListener);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource(uri, mMediaDataSourceFactory, new DefaultExtractorsFactory(), mMainHandler, mSourceEventListener);
                break;
            default:
                // Reached only for a type value outside the four handled cases.
                throw new IllegalStateException("Unsupported type: " + type);
        }

        return mediaSource;
    }

    /**
     * Returns at once. The flag is set before prepare(), so the READY callback that follows sees
     * it and calls onPrepared from mPlayerEventListener. A setDataSource call must have set mUri
     * first; an empty override makes buildMediaSource infer the type from the URI.
     */
    @Override
    public void prepareAsync() throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "prepareAsync:" + mUri);
        mPreparing = true;
        mExoPlayer.prepare(buildMediaSource(mUri, ""));
    }

    /**
     * The time sender is removed before it is posted, so repeated start() calls never run two 500
     * ms chains at once. The server is told PLAY whether or not playback is actually ready.
     */
    @Override
    public void start() throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "start");

        stayAwake(true);
        mExoPlayer.setPlayWhenReady(true);
        mHandler.removeCallbacks(mCurrentTimeSender);
        mHandler.post(mCurrentTimeSender);
        mBratetixMediaServer.setState(BratetixMediaServer.STATE_PLAY);
    }

    /**
     * ExoPlayer returns to idle after stop(), so prepareAsync() is needed again before start() can
     * play. Position reporting ends here.
     */
    @Override
    public void stop() throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "stop");

        stayAwake(false);
        mExoPlayer.stop();
        mHandler.removeCallbacks(mCurrentTimeSender);
        mBratetixMediaServer.setState(BratetixMediaServer.STATE_STOP);
    }

    /**
     * mCurrentTimeSender is not removed, so the server keeps receiving the paused position every
     * 500 ms until stop, release or a seek.
     */
    @Override
    public void pause() throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "pause");

        stayAwake(false);
        mExoPlayer.setPlayWhenReady(false);
        mBratetixMediaServer.setState(BratetixMediaServer.STATE_PAUSE);
    }

    /**
     * Acts only when the value changes. Without a holder the flag is still recorded and takes
     * effect on the next stayAwake call after setDisplay.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn)
    {
        if(mScreenOnWhilePlaying != screenOn)
        {
            if(screenOn && mSurfaceHolder == null)
            {
                Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }

            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    /**
     * Called with true by start() and with false by pause() and stop().
     */
    private void stayAwake(boolean awake)
    {
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    /**
     * Does nothing until setDisplay has supplied a holder.
     */
    private void updateSurfaceScreenOn()
    {
        if(mSurfaceHolder != null)
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
    }

    /**
     * Returns 0 until ExoPlayer reports a video size.
     */
    @Override
    public int getVideoWidth()
    {
        Logger.v(LOG_LEVEL, TAG, "getVideoWidth:" + mVideoWidth);
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight()
    {
        Logger.v(LOG_LEVEL, TAG, "getVideoHeight:" + mVideoHeight);
        return mVideoHeight;
    }

    /**
     * Read from the server, not from ExoPlayer.
     */
    @Override
    public int getPlayAt()
    {
        Logger.v(LOG_LEVEL, TAG, "getPlayAt:" + mBratetixMediaServer.getPlayAt());
        return mBratetixMediaServer.getPlayAt();
    }

    /**
     * errorCode is not used; the text is whatever the server currently reports.
     */
    @Override
    public String getErrorString(int errorCode)
    {
        Logger.v(LOG_LEVEL, TAG, "getErrorString:" + mBratetixMediaServer.getErrorString());
        return mBratetixMediaServer.getErrorString();
    }

    /**
     * Follows playWhenReady, not the playback state, so it is true while buffering and after
     * reaching the end if pause() was not called.
     */
    @Override
    public boolean isPlaying() {
        Logger.v(LOG_LEVEL, TAG, "isPlaying:" + mExoPlayer.getPlayWhenReady());
        return mExoPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(int msec) throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "seekTo:" + msec);

        // Position reporting to the server restarts from the new position while playing, and
        // otherwise resumes on the next start().
        mExoPlayer.seekTo(msec);
        mHandler.removeCallbacks(mCurrentTimeSender);
        if(mExoPlayer.getPlayWhenReady())
            mHandler.post(mCurrentTimeSender);
    }

    /**
     * Same as seekTo; ExoPlayer's own seek precision applies.
     */
    @Override
    public void seekToExact(int msec) throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "seekToExact:" + msec);
        seekTo(msec);
    }

    /**
     * ExoPlayer's millisecond position narrowed to int, which holds for positions up to
     * Integer.MAX_VALUE ms, about 24.8 days.
     */
    @Override
    public int getCurrentPosition()
    {
        Logger.v(LOG_LEVEL, TAG, "getCurrentPosition:" + mExoPlayer.getCurrentPosition());
        return (int)mExoPlayer.getCurrentPosition();
    }

    /**
     * ExoPlayer's duration value narrowed to int milliseconds with no other handling.
     */
    @Override
    public int getDuration()
    {
        Logger.v(LOG_LEVEL, TAG, "getDuration:" + mExoPlayer.getDuration());
        return (int)mExoPlayer.getDuration();
    }

    /**
     * The time sender is stopped first so it cannot reach the released player or the null server.
     * The listener is removed before release so no state callbacks run during teardown. The
     * receiver is unregistered last. The external display, timed-text-detect, bookmark and LMS
     * listeners are not cleared.
     */
    @Override
    public void release()
    {
        Logger.v(LOG_LEVEL, TAG, "release");

        mHandler.removeCallbacks(mCurrentTimeSender);

        mExoPlayer.removeListener(mPlayerEventListener);
        mExoPlayer.release();
        mBratetixMediaServer.stop();
        mBratetixMediaServer = null;

        mHandler.removeCallbacks(mCaptureChecker);

        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnVideoSizeChangedListener = null;
        mOnTimedTextListener = null;
        mCaptureDetectLister = null;

        mUri = null;

        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Same as release().
     */
    @Override
    public void releaseWhenFinishing()
    {
        Logger.v(LOG_LEVEL, TAG, "releaseWhenFinishing");
        release();
    }

    /**
     * Only stored and returned by isLooping.
     */
    @Override
    public void setLooping(boolean looping)
    {
        Logger.v(LOG_LEVEL, TAG, "setLooping:" + looping);
        mLooping = looping;
    }

    /**
     * Only stored; the device volume changes at the next setMute(false).
     */
    @Override
    public void setVolumeLevel(int level)
    {
        Logger.v(LOG_LEVEL, TAG, "setVolumeLevel:" + level);
        mVolumeLevel = level;
    }

    @Override
    public void setMute(boolean mute)
    {
        Logger.v(LOG_LEVEL, TAG, "setMute:" + mute);

        // This changes the device-wide music stream, not just this player. Unmuting restores
        // mVolumeLevel: the stream's volume when the player was created, unless setVolumeLevel was
        // called.
        if(mute)
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        else
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolumeLevel, 0);
    }

    @Override
    public boolean isLooping()
    {
        Logger.v(LOG_LEVEL, TAG, "isLooping:" + mLooping);
        return mLooping;
    }

    /**
     * Always returns null.
     */
    @Override
    public TrackInfo[] getTrackInfo() throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "getTrackInfo");

        return null;
    }

    /**
     * Called from EventHandler for MEDIA_INFO_BOOKMARK_INFO_DETECTED. The reply holds an int
     * result, then a JSON byte array decoded with the platform default charset and parsed by
     * BratetixBookmark.getBookmarkInfo.
     */
    private List<BratetixBookmark> getBratetixBookmark() throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "getBratetixBookmark");
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        List<BratetixBookmark> bookmarkArray = null;

        try {
            request.writeInt(INVOKE_ID_GET_BOOKMARK_INFO);
            invoke(request, reply);

            // Only a leading 1 means a bookmark JSON blob follows. Any other value, or a null parse
            // result, gives an empty list, so the caller never receives null. A failing invoke
            // still throws, after both parcels are recycled.
            boolean getResult = reply.readInt() == 1;
            if(getResult)
            {
                String bookmarkJson = new String(reply.createByteArray());
                bookmarkArray = BratetixBookmark.getBookmarkInfo(bookmarkJson);
            }
        } finally {
            request.recycle();
            reply.recycle();
        }

        if (bookmarkArray == null) {
            bookmarkArray = new ArrayList<BratetixBookmark>();
        }

        return bookmarkArray;
    }

    /**
     * Milliseconds become whole seconds by integer division, so 90500 ms is sent as 90. A nonzero
     * server code throws after both parcels are recycled.
     */
    @Override
    public void updateBratetixBookmark(int time) throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "updateBratetixBookmark:" + time);

        Log.d(TAG, "updateBookmarkInfo");
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInt(INVOKE_ID_UPDATE_BOOKMARK_INFO);
            request.writeInt(time/1000);
            invoke(request, reply);
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    /**
     * Uses the same seconds conversion as updateBratetixBookmark: 1999 ms is sent as 1.
     */
    @Override
    public void deleteBratetixBookmark(int time) throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "deleteBratetixBookmark:" + time);

        Log.d(TAG, "deleteBookmarkInfo");
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            request.writeInt(INVOKE_ID_DELETE_BOOKMARK_INFO);
            request.writeInt(time/1000);
            invoke(request, reply);
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    /**
     * Reads the reply in a fixed order that must match the server's layout exactly: reading one
     * field too many or too few shifts every later field. Int flags count as true only when equal
     * to 1. Any exception, including a failing invoke or a null byte array, returns false.
     */
    @Override
    public boolean getBratetixContent(BratetixContent content) throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "getBratetixContent");

        boolean getResult = false;

        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInt(INVOKE_ID_GET_CONTENT_INFO);
            invoke(request, reply);

            getResult = reply.readInt() == 1;

            if(getResult)
            {
                // Each string is decoded with the platform default charset.
                String company = new String(reply.createByteArray());
                String course = new String(reply.createByteArray());
                String subcourse = new String(reply.createByteArray());
                String teacher = new String(reply.createByteArray());
                String thumbnailpath = new String(reply.createByteArray());
                String screenshotpath = new String(reply.createByteArray());
                String mediaContentKeyMD5 = new String(reply.createByteArray());
                String mediaContentKey = new String(reply.createByteArray());
                String synopsis = new String(reply.createByteArray());
                int playtime = reply.readInt();
                int duration = reply.readInt();
                int percent = reply.readInt();
                int bVmCheck = reply.readInt();
                String mediaUrl = new String(reply.createByteArray());
                int playSectionStart = reply.readInt();
                int playSectionEnd = reply.readInt();
                int nDisablePlayRate = reply.readInt();
                int nSeekableEnd = reply.readInt();
                int nForceNScreen = reply.readInt();
                int nMute = reply.readInt();
                int nDisableTvOut = reply.readInt();
                int nIntro = reply.readInt();
                int nSeekable = reply.readInt();
                int nSkipSec = reply.readInt();
                int nLive = reply.readInt();
                int nHasWaterMark = reply.readInt();
                String skin = new String(reply.createByteArray());

                content.setCompany(company);
                content.setCourse(course);
                content.setSubCourse(subcourse);
                content.setTeacher(teacher);
                content.setScreenShotPath(screenshotpath);
                content.setThumbnailPath(thumbnailpath);
                content.setMediaContentKey(mediaContentKey);
                content.setMediaContentKeyMD5(mediaContentKeyMD5);
                content.setSynopsis(synopsis);
                content.setPlaytime(playtime);
                content.setDuration(duration);
                content.setDownloadPercent(percent);
                content.setVmCheck(bVmCheck == 1);
                content.setMediaUrl(mediaUrl);
                content.setPlaySectionStart(playSectionStart);
                content.setPlaySectionEnd(playSectionEnd);
                content.setDisablePlayRate(nDisablePlayRate == 1);
                content.setSeekableEnd(nSeekableEnd);
                content.setForceNScreen(nForceNScreen == 1);
                content.setMute(nMute == 1);
                content.setDisableTvOut(nDisableTvOut == 1);
                content.setIntro(nIntro == 1);
                content.setSeekable(nSeekable == 1);
                content.setSkipSec(nSkipSec);
                content.setLive(nLive == 1);
                content.setHasWaterMark(nHasWaterMark == 1);
                content.setSkinString(skin);

                // A count, then a name, URL and language code for each subtitle. A failure inside
                // this loop returns false, and the subtitles added before it stay in content.
                int nSubtitleCount = reply.readInt();
                for(int subtitleIndex = 0; subtitleIndex < nSubtitleCount; ++subtitleIndex)
                {
                    String name = new String(reply.createByteArray());
                    String url = new String(reply.createByteArray());
                    String languageCode = new String(reply.createByteArray());
                    content.addSubtitleInfo(name, url, languageCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            getResult = false;
        } finally {
            request.recycle();
            reply.recycle();
        }
        return getResult;
    }

    /**
     * The path is forwarded to the server with no reply; a nonzero code throws a RuntimeException
     * to the caller.
     */
    @Override
    public void addTimedTextSource(String path) throws IOException, IllegalArgumentException, IllegalStateException, RuntimeException
    {
        Logger.v(LOG_LEVEL, TAG, "addTimedTextSource");

        Parcel request = Parcel.obtain();
        try {
            request.writeInt(INVOKE_ID_ADD_EXTERNAL_SOURCE);
            request.writeString(path);
            invoke(request, null);
        } finally {
            request.recycle();
        }
    }

    /**
     * context is not used; the URI's string form goes to the path overload.
     */
    @Override
    public void addTimedTextSource(Context context, Uri uri) throws IOException, IllegalArgumentException, IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "addTimedTextSource");
        addTimedTextSource(uri.toString());
    }

    /**
     * The index goes to the server, not to ExoPlayer's track selector. deselectTrack below works
     * the same way.
     */
    @Override
    public void selectTrack(int index) throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "selectTrack:" + index);

        Parcel request = Parcel.obtain();
        try {
            request.writeInt(INVOKE_ID_SELECT_TRACK);
            request.writeInt(index);
            invoke(request, null);
        } finally {
            request.recycle();
        }
    }

    @Override
    public void deselectTrack(int index) throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "deselectTrack:" + index);

        Parcel request = Parcel.obtain();
        try {
            request.writeInt(INVOKE_ID_DESELECT_TRACK);
            request.writeInt(index);
            invoke(request, null);
        } finally {
            request.recycle();
        }
    }

    /**
     * Accepts 0.5 to 2.0 inclusive, so 1.5 is applied. Outside that range, for example 2.5, it
     * returns false and the speed is unchanged.
     */
    @Override
    public boolean setPlayingRate(float playing_rate) throws IllegalStateException
    {
        Logger.v(LOG_LEVEL, TAG, "setPlayingRate:" + playing_rate);

        if(playing_rate < MIN_PLAYBACK_RATE || playing_rate > MAX_PLAYBACK_RATE)
        {
            return false;
        }

        mExoPlayer.setPlaybackSpeed(playing_rate);
        return true;
    }

    /**
     * Returns "No Video" when no video format is active. format.codecs may itself be null when the
     * format names no codecs.
     */
    @Override
    public String getVideoCodecName()
    {
        Logger.v(LOG_LEVEL, TAG, "getVideoCodecName");

        Format format = mExoPlayer.getVideoFormat();

        return format == null ? "No Video" : format.codecs;
    }

    /**
     * Returns ExoPlayer's buffered position, measured from the start of the media and not from the
     * playhead.
     */
    @Override
    public int getCachedDuration()
    {
        Logger.v(LOG_LEVEL, TAG, "getCachedDuration:" + mExoPlayer.getBufferedPosition());
        return (int)mExoPlayer.getBufferedPosition();
    }

    /**
     * Always throws.
     */
    @Override
    public void skip()
    {
        Logger.v(LOG_LEVEL, TAG, "skip");
        throw new UnsupportedOperationException();
    }

    /**
     * Not supported here; always returns false. setBufferingRatio below is the same.
     */
    @Override
    public boolean setNetworkTimeout(int timeout) {
        Logger.v(LOG_LEVEL, TAG, "setNetworkTimeout");
        return false;
    }

    @Override
    public boolean setBufferingRatio(int ratio) {
        Logger.v(LOG_LEVEL, TAG, "setBufferingRatio");
        return false;
    }

    /**
     * The request is rewound so callers can write and then call this. The reply is rewound so
     * callers read from its first value. Both rewinds happen before a nonzero code throws
     * RuntimeException, which is why callers wrap this in try/finally to recycle their parcels.
     */
    public void invoke(Parcel request, Parcel reply) {
        request.setDataPosition(0);
        int retcode = mBratetixMediaServer.invoke(request, reply);

        if(reply != null)
            reply.setDataPosition(0);

        if (retcode != 0) {
            throw new RuntimeException("failure code: " + retcode);
        }
    }

    private AudioManager mAudioManager;
    private OnExternalDisplayDetectListener mOnExternalDisplayDetectListener;
    private CaptureDetectLister mCaptureDetectLister;
    private BratetixPlayerBookmarkListener mBratetixPlayerBookmarkListener;
    private BratetixPlayerLMSListener mBratetixPlayerLMSListener;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnTimedTextDetectListener mOnTimedTextDetectListener;
    private OnTimedTextListener mOnTimedTextListener;

    /**
     * Inclusive bounds checked by setPlayingRate.
     */
    private static final float MIN_PLAYBACK_RATE = 0.5f;
    private static final float MAX_PLAYBACK_RATE = 2.0f;

    /**
     * Only logs; bRendering has no effect.
     */
    @Override
    public void setVideoRending(boolean bRendering)
    {
        Logger.v(LOG_LEVEL, TAG, "setVideoRending");
    }

    @Override
    public String getPlayerName()
    {
        return "ExoMediaPlayer";
    }

    @Override
    public int getPlayerType()
    {
        return 3;
    }

    /**
     * Matches setPlayingRate, which applies rates within MIN_PLAYBACK_RATE to MAX_PLAYBACK_RATE.
     */
    @Override
    public boolean supportPlaybackrateControl()
    {
        return true;
    }

    /**
     * The flag is sent as the int 1 or 0 after the command id.
     */
    @Override
    public void setLmsOffDownloadContent(boolean bOff)
    {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try
        {
            request.writeInt(INVOKE_ID_SET_LMS_OFF_DOWNLOAD_CONTENT);
            if(bOff)
                request.writeInt(1);
            else
                request.writeInt(0);

            invoke(request, reply);
        } finally {
            request.recycle();
            reply.recycle();
        }
    }

    /**
     * Sub-code written after INVOKE_ID_REPORT when a listed process is found.
     */
    private static final int REPORT_CAPTURE_PROCESS_DETECT = 1;
    /**
     * Delay in milliseconds, 30 seconds, before the capture check runs again when nothing was
     * found.
     */
    private static final long CHECK_CAPTURE_PROCESS_INTERVAL = 30000;

    private ActivityManager mAM = null;
    private PackageManager mPM = null;
    /**
     * Bound to the constructing thread's looper. It runs both mCurrentTimeSender and
     * mCaptureChecker, so their removeCallbacks calls must use this handler.
     */
    private Handler mHandler = new Handler();
    /**
     * Compared with running process names by exact string match.
     */
    private String [] mCapturePackageList = {"com.rsupport.mvagent", "com.sonymobile.screenrecording"};

    /**
     * Registered without a handler, so onReceive runs on the main thread. Events that arrive while
     * no external display listener is set are dropped.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "BroadcastReceiver onReceive >>> " + action);
            if(action.equals(ACTION_HDMI_PLUGGED)) {
                // A missing extra counts as disconnected.
                boolean bHDMI = intent.getBooleanExtra(ACTION_HDMI_STATTE, false);
                Log.d(TAG, "BroadcastReceiver onReceive >>> ACTION_HDMI_STATTE : " + bHDMI);

                if(mOnExternalDisplayDetectListener != null)
                {
                    mOnExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_HDMI_DISPLAY, bHDMI);
                }
            } else if(action.equals(ACTION_SONY_HDMI_EVENT)) {
                String state = intent.getStringExtra(ACTION_SONY_HDMI_STATE);
                Log.d(TAG, "BroadcastReceiver onReceive >>> ACTION_SONY_HDMI_STATE : " + state);
                boolean bHDMI;
                // Any state text other than "HDMI_IN_USE", or none, counts as disconnected.
                if("HDMI_IN_USE".equals(state))
                {
                    bHDMI = true;
                }
                else
                {
                    bHDMI = false;
                }

                if(mOnExternalDisplayDetectListener != null)
                {
                    mOnExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_HDMI_DISPLAY, bHDMI);
                }
            } else if(action.equals(ACTION_WIFI_DISPLAY_STATUS_CHANGED)) {
                // the Wi-Fi display status is a hidden API, so its state is read by reflection
                int state = (Integer) Utils.invoke(intent.getParcelableExtra(EXTRA_WIFI_DISPLAY_STATUS), "getActiveDisplayState", null);
                // Only DISPLAY_STATE_CONNECTED counts as connected; every other state is reported
                // as false.
                Log.d(TAG, "BroadcastReceiver onReceive >>> EXTRA_WIFI_DISPLAY_STATUS : " + state);
                if(mOnExternalDisplayDetectListener != null)
                {
                    mOnExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_WIFI_DISPLAY, state == DISPLAY_STATE_CONNECTED);
                }
            }
        }
    };

    /**
     * Scans running processes and stops at the first one whose name is in mCapturePackageList. On
     * a match it reports to the server, then to the listener, and does not post itself again, so
     * one chain reports at most one detection. With no match it checks again after 30 seconds.
     */
    private Runnable mCaptureChecker = new Runnable() {
        @Override
        public void run() {
            String packageName = null;
            List<ActivityManager.RunningAppProcessInfo> list = mAM.getRunningAppProcesses();
            for(ActivityManager.RunningAppProcessInfo appProcessInfo : list)
            {
                for(String capturePackageName : mCapturePackageList) {
                    if (appProcessInfo.processName.equals(capturePackageName)) {
                        packageName = capturePackageName;
                        break;
                    }
                }

                if(packageName != null)
                {
                    break;
                }
            }

            if(packageName != null)
            {
                // Falls back to "unknown" when the package cannot be looked up.
                String appName = "unknown";
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = mPM.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }

                if (applicationInfo != null) {
                    appName = (String) mPM.getApplicationLabel(applicationInfo);
                }

                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInt(INVOKE_ID_REPORT);
                    request.writeInt(REPORT_CAPTURE_PROCESS_DETECT);
                    request.writeString(appName);
                    request.writeString(packageName);
                    ExoMediaPlayer.this.invoke(request, reply);
                } finally {
                    request.recycle();
                    reply.recycle();
                }

                if (mCaptureDetectLister != null) {
                    mCaptureDetectLister.onCaptureDetected(appName, packageName);
                }
            }
            else
            {
                mHandler.postDelayed(mCaptureChecker, CHECK_CAPTURE_PROCESS_INTERVAL);
            }
        }
    };

    /**
     * Period in milliseconds of the position updates sent to the server.
     */
    private final int CHECK_CURRENT_TIME_INTERVAL = 500;

    /**
     * This reschedules itself every 500 ms with no end condition. Only removeCallbacks in stop(),
     * release() or a seekTo() while paused ends the loop.
     */
    private Runnable mCurrentTimeSender = new Runnable() {
        @Override
        public void run() {
            // The position is narrowed to int milliseconds, as in getCurrentPosition.
            mBratetixMediaServer.setCurrentTime((int)mExoPlayer.getCurrentPosition());
            mHandler.postDelayed(mCurrentTimeSender, CHECK_CURRENT_TIME_INTERVAL);
        }
    };
}
