package com.bratetix.sdk.media;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bratetix.sdk.media.content.BratetixBookmark;
import com.bratetix.sdk.media.content.BratetixContent;
import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.Log;
import com.bratetix.sdk.media.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressWarnings("unused")
class NativeMediaPlayer extends MediaPlayerBase {
	private static final String TAG = NativeMediaPlayer.class.getSimpleName();
	
	/**
	 * Replaced by skip() when advancing to the next playlist item, so listeners and the display
	 * must be attached again to each new instance.
	 */
	private MediaPlayer mMediaPlayer;
	private Context mContext;
	/**
	 * mServerPort is the port used in every loopback URL. mDuration is set in onPrepared, in
	 * milliseconds, and stays 0 until the first prepare.
	 */
	private int mServerPort, mDuration;
	private BratetixMediaServer mBratetixMediaServer;
	private SurfaceHolder mSurfaceHolder;
	private VideoWindowImpl mVideoWindowImpl;
	
	private BratetixPlayerBookmarkListener mBratetixPlayerBookmarkListener;
	private BratetixPlayerLMSListener mBratetixPlayerLMSListener;
	private OnExternalDisplayDetectListener mOnExternalDisplayDetectListener;
	private OnTimedTextDetectListener mOnTimedTextDetectListener;
	private OnTimedTextListener mOnTimedTextListener;
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
	private CaptureDetectLister mCaptureDetectLister;
	
	private EventHandler mEventHandler;
	/**
	 * Filled by getContentInfo_l on each prepare. Its play section bounds, in seconds, drive the
	 * offsets in seekTo and getCurrentPosition, the duration and the section-end check.
	 */
	private BratetixContent mBratetixContent;
	private BratetixStorage mBratetixStorage;
	private AudioManager mAudioManager;
	private PackageManager mPM;
	private ActivityManager mAM;

	
	/**
	 * When true, the URL is handed to MediaPlayer directly and the server is started with
	 * start(false). Otherwise the server loads the URL as a playlist and each item is fetched from
	 * the loopback address.
	 */
	private boolean mNoProxy;
	private String mMediaInfo;
	
	private static final long CHECK_CAPTURE_PROCESS_INTERVAL = 30000;
	private static final int REPORT_CAPTURE_PROCESS_DETECT = 1;
	
	/**
	 * Volume restored by setMute(false). It starts as the STREAM_MUSIC volume read in the
	 * constructor.
	 */
	private int mVolumeLevel;
	/**
	 * True from seekTo until onSeekComplete. While it is set, the position poll does not report to
	 * the server.
	 */
	private boolean mSeeking;
	/**
	 * Playlist size and the index of the item now playing. The direct path sets them to 1 and 0,
	 * so completion and errors there never call skip.
	 */
	private int mTotalListCount, mCurIndex;
	/**
	 * Set by setDataSourceByUrl and cleared by release. When it is null, prepareAsync prepares the
	 * native player directly.
	 */
	private String mUri;

	/**
	 * Upper bound accepted by setPlayingRate; larger rates are refused.
	 */
	private static final float MAX_PLAYBACK_RATE = 2.0f;
	
	/**
	 * Turns three broadcast actions into onExternalDisplayDetect calls. The two HDMI forms report
	 * EXTERNAL_HDMI_DISPLAY, and the wireless display status reports EXTERNAL_WIFI_DISPLAY.
	 * Registered in the constructor and unregistered in release.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "BroadcastReceiver onReceive >>> " + action);
		
			if(action.equals(ACTION_HDMI_PLUGGED)) {
				// The plug action carries a boolean extra; a missing extra reads as unplugged.
				boolean state = intent.getBooleanExtra(ACTION_HDMI_STATTE, false);
				Log.d(TAG, "BroadcastReceiver onReceive >>> ACTION_HDMI_STATTE : " + state);
				
				if(mOnExternalDisplayDetectListener != null) {
					mOnExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_HDMI_DISPLAY, state);
				}
			} else if(action.equals(ACTION_SONY_HDMI_EVENT)) {
				String hdmi_state = intent.getStringExtra(ACTION_SONY_HDMI_STATE);
				Log.d(TAG, "BroadcastReceiver onReceive >>> ACTION_SONY_HDMI_STATE : " + hdmi_state);
			
				// Only the exact string "HDMI_IN_USE" counts as connected. Any other value, or none,
				// reports disconnected.
				boolean state = "HDMI_IN_USE".equals(hdmi_state);
				if(mOnExternalDisplayDetectListener != null) {
					mOnExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_HDMI_DISPLAY, state);
				}
			} else if(action.equals(ACTION_WIFI_DISPLAY_STATUS_CHANGED)) {
				Object wifiDisplayStatus = intent.getParcelableExtra(EXTRA_WIFI_DISPLAY_STATUS);
				// The status object's getActiveDisplayState value is obtained through
				// Utils.invoke. Only DISPLAY_STATE_CONNECTED is reported as connected.
				int state = (Integer)Utils.invoke(wifiDisplayStatus, "getActiveDisplayState", null);
					
				Log.d(TAG, "BroadcastReceiver onReceive >>> EXTRA_WIFI_DISPLAY_STATUS : " + state);
				if(mOnExternalDisplayDetectListener != null) {
					if(state == DISPLAY_STATE_CONNECTED)
						mOnExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_WIFI_DISPLAY, true);
					else
						mOnExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_WIFI_DISPLAY, false);
				}
			}
		}
	};
	
	/**
	 * Created on the constructing thread, so the position poll, the capture check and the prepare
	 * runnable all run on that thread's looper.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Process names the capture checker compares against, by exact match.
	 */
	private String[] mCapturePackageList = new String[] {
			"com.rsupport.mvagent",
			"com.sonymobile.screenrecording"
	};
	/**
	 * Scans the running processes for any listed name. On a match it reports the app label and
	 * process name to the server and the listener, and does not schedule itself again. With no
	 * match it runs again 30 seconds later. Started from onPrepared and cancelled by release.
	 */
	private Runnable mCaptureChecker = new Runnable() {
		@Override
		public void run() {
			String processName = null;
			List<ActivityManager.RunningAppProcessInfo> list = mAM.getRunningAppProcesses();
			boolean find_process_name = false;
			for(ActivityManager.RunningAppProcessInfo rap : list) {
				// Stops the outer scan after the first match, so only one name is reported.
				if ( find_process_name ) break;
				for(String capturePackageName : mCapturePackageList) {
					if(rap.processName.equals(capturePackageName)) {
						find_process_name = true;
						processName = capturePackageName;
						break;
					}
				}
			}
			
			if ( find_process_name && processName!=null) {
				ApplicationInfo ai = null;
				try {
					ai = mPM.getApplicationInfo(processName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					ai = null;
				}
				
				// Used when the package cannot be resolved to an ApplicationInfo.
				String applicationName = "unknown";
				if( ai != null ) {
					applicationName = (String)mPM.getApplicationLabel(ai);
				}
				
				Parcel request = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				
				try {
					request.writeInt(INVOKE_ID_REPORT);
					request.writeInt(REPORT_CAPTURE_PROCESS_DETECT);
					request.writeString(applicationName);
					request.writeString(processName);
					// invoke throws on a nonzero server code, so the listener below is reached
					// only after a successful report.
					invoke(request, reply);
				} finally {
					request.recycle();
					reply.recycle();	
				}
				
				if( mCaptureDetectLister != null ) {
					mCaptureDetectLister.onCaptureDetected(applicationName, processName);
				}
				
			} else {
				mHandler.postDelayed(mCaptureChecker, CHECK_CAPTURE_PROCESS_INTERVAL);
			}
		}
	};
	
	/**
	 * Runs the URL source on the handler thread after prepareAsync. The direct path hands the URL
	 * to MediaPlayer. The proxy path asks the server to load the URL as a playlist and prepares
	 * item 0 from the loopback server. IO failures and an empty playlist are reported as
	 * MEDIA_ERROR on the event handler.
	 */
	private Runnable mPrepareRunnable = new Runnable() {
		@Override
		public void run() {
			if(mUri != null) {
				if(mNoProxy) {
					mTotalListCount = 1;
					mCurIndex = 0;
					try {
						mMediaPlayer.setDataSource(mUri);
						mMediaPlayer.prepareAsync();
					} catch (IOException e) {
						e.printStackTrace();
						// An IOException on the direct path is reported through the event handler
						// as error (MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED).
						Message m = mEventHandler.obtainMessage(MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED);
						mEventHandler.sendMessage(m);
					}
				} else {
					// A count of zero or less means there is no playable item. That count becomes
					// the error extra below.
					mTotalListCount = mBratetixMediaServer.loadPlayList(mUri);
					if(mTotalListCount > 0) {
						mCurIndex = 0;

						String localUrl = String.format("http://127.0.0.1:%d/%d?type=%d",
								                            mServerPort, mCurIndex, BratetixMediaServer.MEDIA_TYPE_STREAM);
						try {
							mMediaPlayer.setDataSource(localUrl);
							mMediaPlayer.prepareAsync();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							// reported as on the direct path
							mEventHandler.sendMessage(mEventHandler.obtainMessage(MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED));
						}
					} else {
						Message m = mEventHandler.obtainMessage(MEDIA_ERROR, MEDIA_ERROR_UNKNOWN, mTotalListCount);
						mEventHandler.sendMessage(m);
					}
				}
			}
		}
	};
	
	private final int CHECK_CURRENT_TIME_INTERVAL = 100;
	/**
	 * Polls every 100 ms while playing. With a section end of 70 s, once the position passes 70000
	 * ms it fires onCompletion and stops rescheduling. Otherwise it reports the position to the
	 * server, unless a seek is pending.
	 */
	private Runnable mCurrentTimeSender = new Runnable() {
		@Override
		public void run() {
			if(mBratetixContent.getPlaySectionEnd() > 0 && 
					mMediaPlayer.getCurrentPosition() > (mBratetixContent.getPlaySectionEnd() * 1000)) {
				if(mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion(NativeMediaPlayer.this);
				}
			} else {
				if(!mSeeking) {
					mBratetixMediaServer.setCurrentTime(mMediaPlayer.getCurrentPosition());
				}
				mHandler.postDelayed(mCurrentTimeSender, CHECK_CURRENT_TIME_INTERVAL);
			}
		}
	};
	
	MediaPlayer.OnPreparedListener mNativePreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			// Refreshes mBratetixContent first, because the section bounds read just below come
			// from it.
			getContentInfo_l();
			// With a play section, duration is taken from the section bounds (seconds) rather than
			// from the stream.
			if(mBratetixContent.getPlaySectionEnd() > 0) {
				// A section from 10 s to 70 s gives 60000 ms.
				mDuration = (mBratetixContent.getPlaySectionEnd() -
						mBratetixContent.getPlaySectionStart()) * 1000;
			} else {
				mDuration = mp.getDuration();
			}
		
			if(mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(NativeMediaPlayer.this);
			}
			// Removing before posting keeps only one capture check queued across repeated
			// prepares, such as those after skip.
			mHandler.removeCallbacks(mCaptureChecker);
			mHandler.post(mCaptureChecker);

			
			Parcel request = Parcel.obtain();
			try {
				// Asks the server to check bookmark info; the results arrive later as MEDIA_INFO
				// messages on the event handler. invoke throws on a nonzero code, and by then the
				// prepared listener has already run.
				request.writeInt(INVOKE_ID_CHECK_BOOKMARK_INFO);
				invoke(request, null);
			} finally {
				request.recycle();
			}
		}
	};
	
	MediaPlayer.OnVideoSizeChangedListener mNativeVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			if(mOnVideoSizeChangedListener != null) {
				mOnVideoSizeChangedListener.onVideoSizeChanged(NativeMediaPlayer.this, width, height);
			}
		}
	};
	
	MediaPlayer.OnCompletionListener mNativeCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Reports the final position before deciding whether another playlist item follows.
			mBratetixMediaServer.setCurrentTime(mMediaPlayer.getCurrentPosition());

			// While items remain, playback moves to the next one without telling the caller. Only
			// the last item's completion reaches mOnCompletionListener.
			if(mCurIndex + 1 < mTotalListCount) {
				skip();
			} else {
				mHandler.removeCallbacks(mCurrentTimeSender);
				if(mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion(NativeMediaPlayer.this);
				}
			}
		}
	};

	MediaPlayer.OnErrorListener mNativeErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// An error on a non-final item is absorbed by advancing to the next item, and the
			// caller's error listener is not told.
			if(mCurIndex + 1 < mTotalListCount) {
				skip();
			} else if(mOnErrorListener != null) {
				return mOnErrorListener.onError(NativeMediaPlayer.this, what, extra);
			}
			
			return false;
		}
	};
	
	MediaPlayer.OnBufferingUpdateListener mNativeBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if(mOnBufferingUpdateListener != null) {
				mOnBufferingUpdateListener.onBufferingUpdate(NativeMediaPlayer.this, percent);
			}
		}
	};
	
	MediaPlayer.OnInfoListener mNativeInfoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			if(mOnInfoListener != null) {
				mOnInfoListener.onInfo(NativeMediaPlayer.this, what, extra);
			}
			// Returns false to MediaPlayer; the caller's listener has no say in the result.
			return false;
		}
	};
	
	MediaPlayer.OnSeekCompleteListener mNativeSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			if(mOnSeekCompleteListener != null) {
				mOnSeekCompleteListener.onSeekComplete(NativeMediaPlayer.this);
			}
			// Reports the landed position to the server and restarts the poll that seekTo
			// cancelled.
			mBratetixMediaServer.setSeekedTime(mMediaPlayer.getCurrentPosition());
			mHandler.removeCallbacks(mCurrentTimeSender);
			mHandler.postDelayed(mCurrentTimeSender, CHECK_CURRENT_TIME_INTERVAL);
			mSeeking = false;
		}
	};
	
	/**
	 * Wires the native listeners, registers the display receiver and captures the current music
	 * volume. The event handler uses the calling thread's looper if it has one, otherwise the main
	 * looper. The server created in initialize is given this handler.
	 */
	protected NativeMediaPlayer(Context context, VideoWindowImpl videoWindow, int serverPort) {
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			mEventHandler = null;
		}
		
		mContext = context;
		mVideoWindowImpl = videoWindow;
		mServerPort = serverPort;
		mMediaPlayer = new MediaPlayer();
		
		mMediaPlayer.setOnPreparedListener(mNativePreparedListener);
		mMediaPlayer.setOnVideoSizeChangedListener(mNativeVideoSizeChangedListener);
		mMediaPlayer.setOnCompletionListener(mNativeCompletionListener);
		mMediaPlayer.setOnErrorListener(mNativeErrorListener);
		mMediaPlayer.setOnBufferingUpdateListener(mNativeBufferingUpdateListener);
		mMediaPlayer.setOnInfoListener(mNativeInfoListener);
		mMediaPlayer.setOnSeekCompleteListener(mNativeSeekCompleteListener);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_HDMI_PLUGGED);
		filter.addAction(ACTION_SONY_HDMI_EVENT);
        filter.addAction(ACTION_WIFI_DISPLAY_STATUS_CHANGED);
		// Paired with unregisterReceiver in release.
		mContext.registerReceiver(mReceiver, filter);

		mAM = (ActivityManager)mContext.getSystemService( Context.ACTIVITY_SERVICE );
		mPM = mContext.getApplicationContext().getPackageManager();
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		mVolumeLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mBratetixContent = new BratetixContent();
	}

	/**
	 * Extracts subtitle text from a timed-text parcel. The expected layout is KEY_LOCAL_SETTING,
	 * KEY_START_TIME, a skipped start time int, KEY_STRUCT_TEXT, then a charset name and the text
	 * as byte arrays. An empty parcel, a KEY_GLOBAL_SETTING key, an unknown key, any other type,
	 * empty text or an unknown charset each yields null.
	 */
	private String getTextInParcel(Parcel p) {
		String timedText = null;
		
		// Rewinds so the parcel is read from its start, whatever was read before.
		p.setDataPosition(0);
		
		if (p.dataAvail() != 0) {
            int key = p.readInt();
            
            if (key == KEY_LOCAL_SETTING) {
                int type = p.readInt();
                if (type != KEY_START_TIME) {
                    return timedText;
                }
                p.readInt(); // ignored
                type = p.readInt();
                if (type != KEY_STRUCT_TEXT) {
                    return timedText;
                }
                
                byte [] charenc = p.createByteArray();
                timedText = null;
                byte [] data = p.createByteArray();
                if(data != null && data.length != 0) {
					try {
						// The charset name is itself decoded with the platform default charset,
						// then used to decode the text.
						timedText = new String(data, new String(charenc)); 
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
                }
            }   else if (key != KEY_GLOBAL_SETTING) {
            	Log.d(TAG, "Invalid timed text key found: " + key);
            	return timedText;
            }
        }
		
		return timedText;
	}
	
	/**
	 * Each setter keeps one listener and replaces any earlier one. Passing null silences that
	 * callback, because every dispatch checks for null.
	 */
	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}
	
	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}
	
	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}
	
	public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}
	
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}
	
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mOnSeekCompleteListener = listener;
	}
	
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}
	
	public void setOnTimedTextDetectListener(OnTimedTextDetectListener listener) {
		mOnTimedTextDetectListener = listener;
	}
	
	public void setOnTimedTextListener(OnTimedTextListener listener) {
		mOnTimedTextListener = listener;
	}
	
	public void setOnExternalDisplayDetectListener(OnExternalDisplayDetectListener listener) {
		mOnExternalDisplayDetectListener = listener;
	}
	
	public void setBratetixPlayerBookmarkListener(BratetixPlayerBookmarkListener listener) {
		mBratetixPlayerBookmarkListener = listener;
	}
	
	public void setBratetixPlayerLMSListener(BratetixPlayerLMSListener listener) {
		mBratetixPlayerLMSListener = listener;
	}
	
	
	@Override
	public void setCaptureDetectLister(CaptureDetectLister listener) {
		mCaptureDetectLister = listener;
	}
	
    /**
     * Must be called before initialize, which reads both values.
     */
    protected void setProxyInfo(boolean bNoProxy, String strMediaInfo) {
    	mNoProxy = bNoProxy;
    	mMediaInfo = strMediaInfo;
    }
	/**
	 * Starts the media server, then sends it three setup requests in order: the device identifiers
	 * in MD5 and SHA-1 form from Utils, the external storage path under Android/data/<package>,
	 * and the app version name. One request parcel is reused by rewinding it before each write. A
	 * RuntimeException, including a nonzero server code from invoke, skips the remaining requests.
	 */
	protected void initialize(RENDER_MODE renderMode, boolean bAutoUpdate) {
        // Requires setBratetixStorage and setProxyInfo to have been called first. Storage is
        // dereferenced here, and the proxy flag and media info are read immediately.
        mBratetixMediaServer = new BratetixMediaServer(mContext, mEventHandler, mServerPort, bAutoUpdate);
        mBratetixMediaServer.start(!mNoProxy);
        mBratetixMediaServer.setStorageManager(mBratetixStorage.getNativeInstance());
        // Media info is passed only on the direct path.
        if(mNoProxy && mMediaInfo != null) {
        	mBratetixMediaServer.setMediaInfo(mMediaInfo);
        }
    	
    	Parcel request = Parcel.obtain();
    	Parcel reply = Parcel.obtain();
    	
    	try {
	        String md5 =  Utils.createUUIDMD5(mContext);
	        String sha1 = Utils.createUUIDSHA1(mContext);
	        request.setDataPosition(0);
	        request.writeInt(INVOKE_ID_SET_DEVICE_GUID);
	        request.writeString(md5);
	        request.writeString(sha1);
	        invoke(request, reply);
	        
	        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + mContext.getPackageName();
	        request.setDataPosition(0);
	        request.writeInt(INVOKE_ID_SET_STORAGE_PATH);
	        request.writeString(storagePath);
	        invoke(request, reply);
	        
	        request.setDataPosition(0);        
	        request.writeInt(INVOKE_ID_SET_VERSION);	
	        try 
	        {
	            // Falls back to "unknown" if the package lookup fails.
	            request.writeString(mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);  
	        } 
	        catch (PackageManager.NameNotFoundException e) 
	        {
	            request.writeString("unknown");
	        }
	        invoke(request, reply);
    	} catch(RuntimeException e) {
    		e.printStackTrace();
    		return;
    	} finally {
	        request.recycle();
	        reply.recycle();
    	}
	}

	@Override
	public void setDisplay(SurfaceHolder sh) {
        // Kept so that skip() can attach the same holder to the replacement MediaPlayer.
        mSurfaceHolder = sh;
		mMediaPlayer.setDisplay(sh);
		return;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setSurface(Surface surface) {
   		mMediaPlayer.setSurface(surface);
		return;
	}

	@Override
	public void destroyDisplay() {
		// Only drops the stored holder and does not touch the native player.
		mSurfaceHolder = null;
	}

	@Override
	public String getVersion() {
		return null;
	}

	@Override
	protected void setBratetixStorage(BratetixStorage storage) {
		mBratetixStorage = storage;
	}

	@Override
	public void setDataSourceByUrl(String url) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
		// Only stores the URL. The work happens in mPrepareRunnable once prepareAsync is called.
		mUri = url;
	}

	@Override
	public void setDataSourceByKey(String mediaContentKey) throws IOException,
			IllegalArgumentException, SecurityException, IllegalStateException {
		// Stays -1 if no downloaded content matches the key, and that index still goes into the
		// URL.
		int uriIndex = -1;
		ArrayList<BratetixContent> contentList = mBratetixStorage.getDownloadContentList();
		for(BratetixContent content : contentList) {
			Log.d(TAG, String.format("setDataSourceByKey in mck '%s' list mck '%s' index %d",
					                        mediaContentKey, content.getMediaContentKey(), content.getUriIndex()));

			if(content.getMediaContentKey().equals(mediaContentKey)) {							
				uriIndex = content.getUriIndex();
				break;
			}
		}
		// The list is cleared once the search is done.
		contentList.clear();
		
		String localUrl = String.format("http://127.0.0.1:%d/%d?type=%d",
									            mServerPort, uriIndex, BratetixMediaServer.MEDIA_TYPE_DOWNLOAD);
		// The key path leaves mUri as it is, so prepareAsync prepares this source directly only
		// while no URL has been stored.
		mMediaPlayer.setDataSource(localUrl);
	}

	/**
	 * A stored URL goes through mPrepareRunnable on the handler thread. Otherwise the source was
	 * set directly and the native player is prepared.
	 */
	@Override
	public void prepareAsync() throws IllegalStateException {
		if(mUri == null) {
			mMediaPlayer.prepareAsync();
		} else {
			mHandler.post(mPrepareRunnable);
		}
	}

	@Override
	public void start() throws IllegalStateException {
		mMediaPlayer.start();
		
		// Removing and then posting keeps a single poll running, even if start is called while
		// already playing.
		mHandler.removeCallbacks(mCurrentTimeSender);
		mHandler.post(mCurrentTimeSender);
		mBratetixMediaServer.setState(BratetixMediaServer.STATE_PLAY);
	}

	@Override
	public void stop() throws IllegalStateException {
		mMediaPlayer.stop();
		
		mHandler.removeCallbacks(mCurrentTimeSender);
		mBratetixMediaServer.setState(BratetixMediaServer.STATE_STOP);
	}

	@Override
	public void pause() throws IllegalStateException {
		// The position poll keeps running while paused.
		mBratetixMediaServer.setState(BratetixMediaServer.STATE_PAUSE);
		mMediaPlayer.pause();
	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		mMediaPlayer.setScreenOnWhilePlaying(screenOn);
	}

	@Override
	public int getVideoWidth() {
		return mMediaPlayer.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return mMediaPlayer.getVideoHeight();
	}

	@Override
	public int getPlayAt() {
		return mBratetixMediaServer.getPlayAt();
	}

	@Override
	public String getErrorString(int error) {
		return mBratetixMediaServer.getErrorString();
	}

	@Override
	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}

	@Override
	public void seekTo(int msec) throws IllegalStateException {
		mSeeking = true;
		// Callers seek relative to the section start. With a section starting at 30 s,
		// seekTo(5000) seeks the stream to 35000 ms.
		if(mBratetixContent.getPlaySectionEnd() > 0) {
			msec += (mBratetixContent.getPlaySectionStart() * 1000);
		}
		mMediaPlayer.seekTo(msec);

		// The poll stays off until onSeekComplete restarts it.
		mHandler.removeCallbacks(mCurrentTimeSender);
	}
	
	@Override
	public void seekToExact(int msec) throws IllegalStateException
	{
		seekTo(msec);
	}

	@Override
	public int getCurrentPosition() {
		int position = mMediaPlayer.getCurrentPosition();
		// The inverse of seekTo. A stream position of 35000 ms with a 30 s section start reads as
		// 5000, and positions before the start read as 0.
		if(mBratetixContent.getPlaySectionEnd() > 0) {
			position -= (mBratetixContent.getPlaySectionStart() * 1000);
		}
		if(position < 0) {
			position = 0;
		}
		return position;
	}

	@Override
	public int getDuration() {
		// Relative to the section when a section end is set, since onPrepared computes it that
		// way.
		return mDuration;
	}

	@Override
	public void release() {
		// Polling stops before the native player is released, so the poll never queries a released
		// player.
		mHandler.removeCallbacks(mCurrentTimeSender);
		
    	mMediaPlayer.release();
       	mBratetixMediaServer.stop();

       	mHandler.removeCallbacks(mCaptureChecker);
        
        // The bookmark, LMS, external display and timed-text-detect listeners are left set.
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

	@Override
	public void releaseWhenFinishing() {
		release();
	}

	@Override
	public void setLooping(boolean looping) {
		mMediaPlayer.setLooping(looping);
	}

	@Override
	public void setVolumeLevel(int volume) {
		// Only stored; it takes effect on the next setMute(false).
		mVolumeLevel = volume;
	}

	@Override
	public void setMute(boolean mute) {
		// Unmuting restores the last value stored by setVolumeLevel, or the stream's volume when the
		// player was created. Both calls change the device's STREAM_MUSIC volume, not just this
		// player's.
		if(mute) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,0);
		} else {
			// resume previous volume
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolumeLevel, 0);
		}
	}

	@Override
	public boolean isLooping() {
		return mMediaPlayer.isLooping();
	}
	
	@Override
	public TrackInfo[] getTrackInfo() throws IllegalStateException
	{
		throw new UnsupportedOperationException();
	}
		
	/**
	 * Fetches bookmarks from the server. A reply int of 1 is followed by a byte array parsed by
	 * BratetixBookmark.getBookmarkInfo. Returns an empty list, never null, when nothing exists or
	 * parsing gives null. A nonzero server code throws from invoke.
	 */
	private List<BratetixBookmark> getBratetixBookmark() throws IllegalStateException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String bookmarkInfo = null;
        ArrayList<BratetixBookmark> bmInfo = null;
        try  {
        	request.writeInt(INVOKE_ID_GET_BOOKMARK_INFO);
            invoke(request, reply);

            boolean exists = reply.readInt() == 1;
            if(exists) {
            	bookmarkInfo = new String(reply.createByteArray());
            	bmInfo = BratetixBookmark.getBookmarkInfo(bookmarkInfo);
            }
        } finally {
        	request.recycle();
        	reply.recycle();
        }

        if(bmInfo == null) {
			bmInfo = new ArrayList<BratetixBookmark>();
		}
		
		return bmInfo;
	}
	
	@Override
	public void updateBratetixBookmark(int msec) throws IllegalStateException {
		Log.d(TAG, "updateBookmarkInfo");
		Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try  {
        	request.writeInt(INVOKE_ID_UPDATE_BOOKMARK_INFO);
        	// msec is in milliseconds and is sent as whole seconds, truncated: 90500 is sent as
        	// 90.
        	request.writeInt(msec / 1000);
            invoke(request, reply);
        } finally {
        	request.recycle();
        	reply.recycle();
        }
	}
	
	@Override
	public void deleteBratetixBookmark(int msec) throws IllegalStateException {
		Log.d(TAG, "deleteBookmarkInfo");
		Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try  {
        	request.writeInt(INVOKE_ID_DELETE_BOOKMARK_INFO);
        	// Whole seconds, truncated, as in updateBratetixBookmark.
        	request.writeInt(msec / 1000);
            invoke(request, reply);
        } finally {
        	request.recycle();
        	reply.recycle();
        }
	}
	
	/**
	 * Reads the current item's metadata from the server into mBratetixContent. The reads must
	 * follow the exact order the server writes: the flag, nine strings, four ints, the URL, the
	 * section bounds, the option flags, the skip seconds, the live and watermark flags, the skin,
	 * then subtitle triples. An exception during the fixed reads leaves mBratetixContent
	 * unchanged, because the setters run only after those reads. The exception is logged, not
	 * thrown.
	 */
	private void getContentInfo_l() {
		Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
        	request.writeInt(INVOKE_ID_GET_CONTENT_INFO);
            invoke(request, reply);
            
            boolean exists = reply.readInt() == 1;
            if(exists) {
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
				// Section bounds are in seconds. An end of 0 or less means there is no section.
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
				
				mBratetixContent.setCompany(company);
				mBratetixContent.setCourse(course);
				mBratetixContent.setSubCourse(subcourse);
				mBratetixContent.setTeacher(teacher);
				mBratetixContent.setScreenShotPath(screenshotpath);
				mBratetixContent.setThumbnailPath(thumbnailpath);
				mBratetixContent.setMediaContentKey(mediaContentKey);
				mBratetixContent.setMediaContentKeyMD5(mediaContentKeyMD5);
				mBratetixContent.setSynopsis(synopsis);
				mBratetixContent.setPlaytime(playtime);
				mBratetixContent.setDuration(duration);
				mBratetixContent.setDownloadPercent(percent);
				mBratetixContent.setVmCheck(bVmCheck == 1);
				mBratetixContent.setMediaUrl(mediaUrl);
				mBratetixContent.setPlaySectionStart(playSectionStart);
				mBratetixContent.setPlaySectionEnd(playSectionEnd);
				mBratetixContent.setDisablePlayRate(nDisablePlayRate == 1);
				mBratetixContent.setSeekableEnd(nSeekableEnd);
				mBratetixContent.setForceNScreen(nForceNScreen == 1);
				mBratetixContent.setMute(nMute == 1);
				mBratetixContent.setDisableTvOut(nDisableTvOut == 1);
				mBratetixContent.setIntro(nIntro == 1);
				mBratetixContent.setSeekable(nSeekable == 1);
				mBratetixContent.setSkipSec(nSkipSec);
				
				mBratetixContent.setLive(nLive == 1);
				mBratetixContent.setHasWaterMark(nHasWaterMark == 1);
				
				mBratetixContent.setSkinString(skin);

				// Subtitle entries come after the fixed fields as a count followed by name, url
				// and language triples. They replace the previous item's entries.
				int nSubtitleCount = reply.readInt();
				mBratetixContent.getSubtitleInfo().clear();
				for ( int i = 0 ; i < nSubtitleCount ; ++i ) {
					String name = new String(reply.createByteArray());
					String url = new String(reply.createByteArray());
					String languageCode = new String(reply.createByteArray());

					mBratetixContent.addSubtitleInfo(name, url, languageCode);
				}
            } else {
            	Log.e(TAG, "get ContentInfo error!!!");
            }
        } catch(Exception e) {
        	e.printStackTrace();
        } finally {
			request.recycle();
			reply.recycle();
        }
	}
	
	/**
	 * Copies every field into the caller's object and always returns true. Subtitles are appended,
	 * so a reused object gathers entries from earlier calls unless the caller clears it.
	 */
	@Override
	public boolean getBratetixContent(BratetixContent bratetixContent)
			throws IllegalStateException {
		bratetixContent.setCompany(mBratetixContent.getCompany());
		bratetixContent.setCourse(mBratetixContent.getCourse());
		bratetixContent.setSubCourse(mBratetixContent.getSubCourse());
		bratetixContent.setTeacher(mBratetixContent.getTeachar());
		bratetixContent.setScreenShotPath(mBratetixContent.getScreenShotPath());
		bratetixContent.setThumbnailPath(mBratetixContent.getThumbnailPath());
		bratetixContent.setMediaContentKey(mBratetixContent.getMediaContentKey());
		bratetixContent.setMediaContentKeyMD5(mBratetixContent.getMediaContentKeyMD5());
		bratetixContent.setSynopsis(mBratetixContent.getSynopsis());
		bratetixContent.setPlaytime(mBratetixContent.getPlaytime());
		bratetixContent.setDuration(mBratetixContent.getDuration());
		bratetixContent.setDownloadPercent(mBratetixContent.getDownloadPercent());
		bratetixContent.setVmCheck(mBratetixContent.isVmCheck());
		bratetixContent.setMediaUrl(mBratetixContent.getMediaUrl());
		bratetixContent.setPlaySectionStart(mBratetixContent.getPlaySectionStart());
		bratetixContent.setPlaySectionEnd(mBratetixContent.getPlaySectionEnd());
		bratetixContent.setDisablePlayRate(mBratetixContent.getDisablePlayRate());
		bratetixContent.setSeekableEnd(mBratetixContent.getSeekableEnd());
		bratetixContent.setForceNScreen(mBratetixContent.getForceNScreen());
		bratetixContent.setMute(mBratetixContent.getMute());
		bratetixContent.setDisableTvOut(mBratetixContent.getDisableTvOut());
		bratetixContent.setIntro(mBratetixContent.isIntro());
		bratetixContent.setSeekable(mBratetixContent.getSeekable());
		bratetixContent.setSkipSec(mBratetixContent.getSkipSec());
		bratetixContent.setLive(mBratetixContent.isLive());
		bratetixContent.setHasWaterMark(mBratetixContent.getHasWaterMark());
		bratetixContent.setSkinString(mBratetixContent.getSkinString());
		Vector<BratetixContent.SubtitleInfo> subtitles = mBratetixContent.getSubtitleInfo();
		for ( BratetixContent.SubtitleInfo iter : subtitles ) {
			bratetixContent.addSubtitleInfo(iter.name, iter.url, iter.languageCode);
		}
		
		return true;
	}

	@Override
	public void addTimedTextSource(String path) throws IOException,
			IllegalArgumentException, IllegalStateException, RuntimeException {
        // Passes the path to the server. No reply is read, and a nonzero code throws.
        Parcel request = Parcel.obtain();
        try {
        	request.writeInt(INVOKE_ID_ADD_EXTERNAL_SOURCE);
        	request.writeString(path);
        	invoke(request, null);
        } finally {
        	request.recycle();
        }
	}
	
	@Override
	public void addTimedTextSource(Context context, Uri uri)
			throws IOException, IllegalArgumentException, IllegalStateException {
		// Sends the URI's string form through the path overload.
		addTimedTextSource(uri.toString());
	}

	@Override
	public void selectTrack(int index) throws IllegalStateException {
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
	public void deselectTrack(int index) throws IllegalStateException {
        Parcel request = Parcel.obtain();
        try {
        	request.writeInt(INVOKE_ID_DESELECT_TRACK);
        	request.writeInt(index);
        	invoke(request, null);
        } finally {
        	request.recycle();
        }
	}

	@Override
	public boolean setPlayingRate(float playing_rate) throws IllegalStateException {
		boolean ret = false;
		
		// Needs API 23 for PlaybackParams. Rates up to 2.0 are applied: 1.5 returns true, while
		// 2.5 returns false and leaves the speed unchanged.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(playing_rate > MAX_PLAYBACK_RATE)) {
			ret = true;
			PlaybackParams params = mMediaPlayer.getPlaybackParams();
			params.setSpeed(playing_rate);
			mMediaPlayer.setPlaybackParams(params);
		}
		
		return ret;
	}

	@Override
	public String getVideoCodecName() {
		return "Unknown";
	}

	@Override
	public int getCachedDuration() {
		return 0;
	}

	/**
	 * Advances to the next playlist item by discarding the native player and creating a new one,
	 * and does nothing on the last item. The new instance gets the same wrapped listeners and the
	 * stored holder, then prepares the next index. Its onPrepared refreshes the content info and
	 * duration.
	 */
	@Override
	public void skip() {
		if(mCurIndex + 1 < mTotalListCount) {
			if(mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mHandler.removeCallbacks(mCurrentTimeSender);
				mBratetixMediaServer.setState(BratetixMediaServer.STATE_STOP);
			}
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnPreparedListener(mNativePreparedListener);
			mMediaPlayer.setOnVideoSizeChangedListener(mNativeVideoSizeChangedListener);
			mMediaPlayer.setOnCompletionListener(mNativeCompletionListener);
			mMediaPlayer.setOnErrorListener(mNativeErrorListener);
			mMediaPlayer.setOnBufferingUpdateListener(mNativeBufferingUpdateListener);
			mMediaPlayer.setOnInfoListener(mNativeInfoListener);
			mMediaPlayer.setOnSeekCompleteListener(mNativeSeekCompleteListener);
			if(mSurfaceHolder != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			}
			// Incremented before the URL is built. From item 0 of 3, the request is for index 1.
			mCurIndex++;
			String localUrl = String.format("http://127.0.0.1:%d/%d?type=%d",
					                            mServerPort, mCurIndex, BratetixMediaServer.MEDIA_TYPE_STREAM);
			try {
				mMediaPlayer.setDataSource(localUrl);

				// Resets the speed to normal for the new item; below API 23 this does nothing.
				setPlayingRate(1.0f);
				mMediaPlayer.prepareAsync();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean setNetworkTimeout(int timeout) {
		return false;
	}

	@Override
	public boolean setBufferingRatio(int ratio) {
		return false;
	}
	 
    /**
     * Sends a request parcel to the media server. The request is rewound before sending, and the
     * reply, when given, is rewound afterwards so callers read from its start. A nonzero return
     * code throws a RuntimeException that carries the code.
     */
    public void invoke(Parcel request, Parcel reply) {
        request.setDataPosition(0);
        int retcode = mBratetixMediaServer.invoke(request, reply);
        if (reply != null)  reply.setDataPosition(0);
        
        if (retcode != 0)
        {
            throw new RuntimeException("failure code: " + retcode);
        }
    }
    
	@Override
	public void setVideoRending(boolean bRendering) {
		return; 
	}

	@Override
	public String getPlayerName() {
		return "NativeMediaPlayer";
	}
	
	@Override
	public int getPlayerType() {
		return 1;
	}

	@Override
	public boolean supportPlaybackrateControl() {
		// Matches the API 23 check in setPlayingRate.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	
	/**
	 * Download된 컨텐츠에 대해 LMS(Learning management system)로의 보고를 끈다.
	 *
	 * @param bOff true로 주었을 경우 LMS 보고 기능을 끄게 된다. 
	 */
	public void setLmsOffDownloadContent(boolean bOff) {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
	    	request.writeInt(INVOKE_ID_SET_LMS_OFF_DOWNLOAD_CONTENT);
	        // Sent as int 1 or 0.
	        if( bOff ) {
	        	request.writeInt(1);
	        } else {
	        	request.writeInt(0);
	        }
	        invoke(request, reply);
        } finally {
        	request.recycle();
            reply.recycle();
        }
	}
	
    /**
     * Runs on the looper chosen in the constructor and turns server messages into listener calls.
     * Parcels in msg.obj are recycled here after they are read.
     */
    private class EventHandler extends Handler {
        private NativeMediaPlayer mMediaPlayer;
        
        public EventHandler(NativeMediaPlayer mp, Looper looper) {
            super(looper);
            mMediaPlayer = mp;
        }
        
        @Override
        public void handleMessage(Message msg) {
        	Log.d(TAG, String.format("handleMessage %d %d %d", msg.what, msg.arg1, msg.arg2));
        	
            switch(msg.what) {
        	case MEDIA_ERROR: {
        			Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
        		
	        		// If the listener reports the error as handled, the completion callback is
	        		// skipped. Otherwise the caller also gets onCompletion.
	        		boolean error_was_handled = false;
	        		
	        		if (mOnErrorListener != null) {
	        			error_was_handled = mOnErrorListener.onError(mMediaPlayer, msg.arg1, msg.arg2);
	        		}
	        		
	        		if (mOnCompletionListener != null && ! error_was_handled) {
	        			mOnCompletionListener.onCompletion(mMediaPlayer);
	        		}
	        	}
	        	break;
	        case MEDIA_INFO:
	        	switch(msg.arg1) {
	        	case MEDIA_INFO_BOOKMARK_INFO_DETECTED: {
	        	  		if(mBratetixPlayerBookmarkListener != null) {
		        			// An arg2 of 0 or more is success, with arg2 == 1 passed on as the
		        			// flag. A negative arg2 is an error code.
		        			if(msg.arg2 >= 0) {
								mBratetixPlayerBookmarkListener.onBookmark(getBratetixBookmark(), msg.arg2 == 1);
		        			} else {
		        				mBratetixPlayerBookmarkListener.onGetBookmarkError(msg.arg2);
		        			}
	        			}
	        		}
	        		break;
	        	case MEDIA_INFO_BOOKMARK_INFO_DELETED: {
	        			if(mBratetixPlayerBookmarkListener != null) {
	        				// arg2 packs a value in its low 27 bits and a flag in bit 27.
	        				// 0x8000005 gives 5 and true, and 0x0000005 gives 5 and false.
	        				mBratetixPlayerBookmarkListener.onBookmarkDeleted(msg.arg2 & 0x7ffffff,
	        					(msg.arg2 & 0x8000000) == 0x8000000);
	        			}
	        		}
	        		break;
	        	case MEDIA_INFO_BOOKMARK_INFO_UPDATED: {
	        		if(mBratetixPlayerBookmarkListener != null) {
        				mBratetixPlayerBookmarkListener.onBookmarkUpdated(msg.arg2 & 0x7ffffff,
        					(msg.arg2 & 0x8000000) == 0x8000000);
        			}
	        		}
	        		break;
	        	default:
	        		if(mOnInfoListener != null) {
	        			switch(msg.arg1) {
	        			// Buffering start and end go to dedicated callbacks. Other codes pass
	        			// through with their raw arguments.
	        			case MEDIA_INFO_BUFFERING_START:
	        				Log.w(TAG, "mediaplayer buffering start");	// for debug
	        				mOnInfoListener.onBufferingStart(mMediaPlayer);
	        				break;
	        			case MEDIA_INFO_BUFFERING_END:
	        				Log.w(TAG, "mediaplayer buffering end");	// for debug
	        				mOnInfoListener.onBufferingEnd(mMediaPlayer);
	        				break;
	        			default:
	        				mOnInfoListener.onInfo(mMediaPlayer, msg.arg1, msg.arg2);
	        				break;
	        			}
	        		}
	        		break;
	        	}
	        	break;
			case MEDIA_CALLBACK: {
					// The LMS payload is two byte arrays, decoded as strings and passed in order.
					if(mBratetixPlayerLMSListener != null && msg.obj != null && msg.obj instanceof Parcel) {
						Parcel p = (Parcel)msg.obj;
						p.setDataPosition(0);
						mBratetixPlayerLMSListener.onLMS(new String(p.createByteArray()), new String(p.createByteArray()));
						p.recycle();
					}
				}
				break;
			case MEDIA_TIMED_TEXT: {
					if (mOnTimedTextListener == null && msg.obj instanceof Parcel) {
						// The handler owns a posted Parcel, read or not.
						((Parcel) msg.obj).recycle();
					}
					if (mOnTimedTextListener != null) {
						// A null payload is passed on as null text.
						if (msg.obj == null) {
							mOnTimedTextListener.onTimedText(mMediaPlayer, null);
						} else {
							if (msg.obj instanceof Parcel) {
								Parcel parcel = (Parcel) msg.obj;
								String timedText = getTextInParcel(parcel);
								parcel.recycle();
								mOnTimedTextListener.onTimedText(mMediaPlayer, timedText);
							}
						}
					}
				}
				break;
			case MEDIA_INFO_TIMED_TEXT_DETECTED: {
					if( mOnTimedTextDetectListener != null ) {
						// arg1 is forwarded as the detection value.
						mOnTimedTextDetectListener.onTimedTextDetect(mMediaPlayer, msg.arg1);
					}
				}
				break;
	        default:
	        	Log.e(TAG, "Unknown message type " + msg.what);
            }
        }
    };
}
