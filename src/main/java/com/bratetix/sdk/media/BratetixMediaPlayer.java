/*
 * Wraps a native media player behind the MediaPlayerBase API and feeds it settings, commands and
 * queries. initialize() loads the native libraries and binds this object to native code. A
 * setDataSourceBy* call then hands over the source and pushes paths, device IDs, app version,
 * render mode and codec preferences. Most commands are Parcel requests sent through invoke(): the
 * first int picks the operation, and the reply is read from its start. Native events reach
 * EventHandler through postEventFromNative, which calls listeners and, once prepared, loads
 * content info and starts a periodic check for screen-capture processes. A broadcast receiver
 * registered at construction reports external display changes, and release() or
 * releaseWhenFinishing() unregisters it and stores which codec kind was used, for the next
 * session.
 */
package com.bratetix.sdk.media;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.bratetix.sdk.media.content.BratetixBookmark;
import com.bratetix.sdk.media.content.BratetixContent;
import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.CpuInfo;
import com.bratetix.sdk.media.util.ErrorCodes;
import com.bratetix.sdk.media.util.LibraryChecker;
import com.bratetix.sdk.media.util.Log;
import com.bratetix.sdk.media.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class BratetixMediaPlayer extends MediaPlayerBase {
	   private static final String TAG = BratetixMediaPlayer.class.getSimpleName();

	    private int mListenerContext; // accessed by native methods
	    private long mNativeContext; // accessed by native methods
	    private long mNativeSurfaceTexture;  // accessed by native methods
	    
	    /**
	     * Assigned by setBratetixStorage(); setDataSourceByKey dereferences it directly, so it
	     * must be set before that call.
	     */
	    private BratetixStorage mStorage;
	    /**
	     * Filled by getBratetixContent_l() when a prepared event is handled; null before that and
	     * after a failed parse.
	     */
	    private BratetixContent mBratetixContent;
	    
	    /**
	     * Bound at construction to the creating thread's looper, or else the main looper; if null,
	     * postEventFromNative drops every event with a warning.
	     */
	    private EventHandler mEventHandler;
	    private OnPreparedListener mOnPreparedListener;
	    private OnCompletionListener mOnCompletionListener;
	    private OnBufferingUpdateListener mOnBufferingUpdateListener;
	    private OnSeekCompleteListener mOnSeekCompleteListener;
	    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
	    private OnErrorListener mOnErrorListener;
	    private OnInfoListener mOnInfoListener;
	    private OnTimedTextListener mOnTimedTextListener;
	    private OnTimedTextDetectListener mOnTimedTextDetectListener;
	    private OnExternalDisplayDetectListener mOnExternalDisplayDetectListener;
	    private BratetixPlayerLMSListener mBratetixPlayerLMSListener;
	    private BratetixPlayerBookmarkListener mBratetixPlayerBookmarkListener;
	    private CaptureDetectLister mCaptureDetectLister;
	    private SurfaceHolder mSurfaceHolder;
	    private VideoWindowImpl mVideoWindowImpl;
	    /**
	     * Sub-ids written right after INVOKE_ID_SET_PREPERENCE to tell the native side which
	     * setting the following values belong to.
	     */
	    private static final int PREFERENCE_CODEC_FLAGS = 1;
	    private static final int PREFERENCE_MAX_PLAY_RATE = 2;
	    private static final int PREFERENCE_NETWORK_TIMEOUT = 3;
	    private static final int PREFERENCE_BUFFERING_RATIO = 4;
	    private static final int PREFERENCE_FFMPEG_LIBRARY_PATH = 5;
	    private static final int PREFERENCE_STORAGE_LIBRARY_PATH = 6;
	    private static final int PREFERENCE_RENDER_MODE = 7;

	    /**
	     * Keys in the default SharedPreferences: the two codec flags are written by
	     * savePreferenceVideoCodec() and read back by setPreference(), and the version code lets
	     * setPreference() spot an app upgrade.
	     */
	    private static final String HW_CODEC_KEY = "is_hwcodec";
	    private static final String VERSION_CODE_KEY = "version_code";
	    private static final String SW_PREFER_USER_KEY = "sw_prefer_user";
	    
	    /**
	     * 30 000 ms between two scans for capture processes while none is found.
	     */
	    private static final long CHECK_CAPTURE_PROCESS_INTERVAL = 1000 * 30;
	    /**
	     * Sent with PREFERENCE_MAX_PLAY_RATE in setPreference().
	     */
	    private static final int MAX_PLAYBACK_RATE = 10;
	    
		private static final int kPreferSoftwareCodecs = 1;
		private static final int kSoftwareCodecsOnly = 8;
		private static final int kHardwareCodecsOnly = 16;
	    
	    /**
	     * Default used until initialize() stores the requested mode; setStoragePath() sends its
	     * int value to native code.
	     */
	    private MediaPlayerBase.RENDER_MODE mRenderMode = RENDER_MODE.RENDER_2_MULTIPLE;
	    
	    private Context mContext;
		/**
		 * The surface keeps the screen on only while both this flag and mStayAwake are true, see
		 * updateSurfaceScreenOn().
		 */
		private boolean mScreenOnWhilePlaying;
		private boolean mStayAwake;
		private String mCodecLibraryPath;
		/**
		 * Set from native code when a prepared event is handled, set to "" after a codec decode
		 * error, and otherwise null; savePreferenceVideoCodec() derives the stored codec kind from
		 * it.
		 */
		private String mVideoCodecName;
		/**
		 * Loaded from HW_CODEC_KEY in setPreference(); used by savePreferenceVideoCodec() only
		 * when no codec name is known.
		 */
		private boolean mHWCodec;
		
		/**
		 * Created with the no-argument Handler constructor, so it uses the constructing thread's
		 * looper, and construction fails with a RuntimeException on a thread without one.
		 */
		private Handler mHandler;
		
		private ActivityManager mAM;
		private PackageManager mPM;
		/**
		 * Process names compared exactly against running processes by mCaptureChecker.
		 */
		private String [] mCapturePackageList = new String[] {"com.rsupport.mvagent", "com.sonymobile.screenrecording"};
		/**
		 * Scans running processes once per run; on a match it reports to native code and the
		 * listener and does not reschedule itself, otherwise it posts itself again after
		 * CHECK_CAPTURE_PROCESS_INTERVAL.
		 */
		private Runnable mCaptureChecker = new Runnable() {
			@Override
			public void run() {
				// getRunningAppProcesses() may return null, in which case the scan finds nothing
				// and simply reschedules.
				List<ActivityManager.RunningAppProcessInfo> processes = mAM.getRunningAppProcesses();
				
				String capturePackage = null;
				if (processes != null) {
					for (ActivityManager.RunningAppProcessInfo rap : processes) {
						for (String captureProcess : mCapturePackageList) {
							if (rap.processName.equals(captureProcess)) {
								capturePackage = captureProcess;
								// This break leaves only the inner loop, so the outer loop checks
								// capturePackage and stops too; the first match in process order
								// wins.
								break;
							}
						}
						if (capturePackage != null) {
							break;
						}
					}
				}
				
				if (capturePackage != null) {
					// The label stays "unknown" when the package is not found by the package
					// manager.
					ApplicationInfo info = null;
					String appname = "unknown";
					try {
						info = mPM.getApplicationInfo(capturePackage, 0);
					} catch (PackageManager.NameNotFoundException e) {
					}
					if (info != null) {
						// The label is a CharSequence and is cast to String here.
						appname = (String) mPM.getApplicationLabel(info);
					}
					
					// The request holds INVOKE_ID_REPORT, the int 1, then the app label and the
					// package name, in the order native code reads them.
					Parcel request = newRequest();
					Parcel reply = Parcel.obtain();
					try {
						request.writeInt(INVOKE_ID_REPORT);
						request.writeInt(1);
						request.writeString(appname);
						request.writeString(capturePackage);
						// A non-zero native result makes invoke() throw, so the listener below is
						// then not called and no new check is scheduled.
						invoke(request, reply);
					} finally {
						request.recycle();
						reply.recycle();
					}
					
					if (mCaptureDetectLister != null) {
						mCaptureDetectLister.onCaptureDetected(appname, capturePackage);
					}
				}
				else {
					// Keeps polling until a capture process appears or
					// release()/releaseWhenFinishing() removes the callback.
					mHandler.postDelayed(mCaptureChecker, CHECK_CAPTURE_PROCESS_INTERVAL);
				}
			}};
	    
	    
		protected BratetixMediaPlayer(Context context, VideoWindowImpl videoWindowImpl)
	    {
	        Looper looper;
	        // Events are handled on the calling thread's looper when it has one, otherwise on the
	        // main looper.
	        if ((looper = Looper.myLooper()) != null) {
	            mEventHandler = new EventHandler(this, looper);
	        } else if ((looper = Looper.getMainLooper()) != null) {
	            mEventHandler = new EventHandler(this, looper);
	        } else {
	            mEventHandler = null;
	        }
	        
	        mHandler = new Handler();

            mContext = context;
            mVideoWindowImpl = videoWindowImpl;
            

            // This receiver stays registered until release() or releaseWhenFinishing() unregisters
            // it; only one of them should end the object, since unregistering a receiver twice
            // throws IllegalArgumentException.
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_HDMI_PLUGGED);
            filter.addAction(ACTION_SONY_HDMI_EVENT);
            filter.addAction(ACTION_WIFI_DISPLAY_STATUS_CHANGED);
            mContext.registerReceiver(mReceiver, filter);
            
            
            // Both services are used only by mCaptureChecker, to list processes and look up the
            // matched app's label.
            mAM = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            mPM = mContext.getApplicationContext().getPackageManager();
	        
	    }
		
	    BroadcastReceiver mReceiver = new BroadcastReceiver() {
	        public void onReceive(Context context, Intent intent) {
	        	
	            String action = intent.getAction();
	            Log.d(TAG,"BroadcastReceiver onReceive >>> " + action);
	             
	            // Each branch maps its action to a connected/disconnected boolean and forwards it
	            // to the external display listener, if one is set.
	            if(action.equals(ACTION_HDMI_PLUGGED))
	            {
	                // A missing extra counts as disconnected.
	                boolean bHDMIConnect = intent.getBooleanExtra(ACTION_HDMI_STATTE, false);
	                 
	                Log.d(TAG,"BroadcastReceiver onReceive >>> ACTION_HDMI_STATTE : " + bHDMIConnect);
	                if(mOnExternalDisplayDetectListener != null) {
	                    mOnExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_HDMI_DISPLAY, bHDMIConnect);
	                }
	            }
	            else if(action.equals(ACTION_SONY_HDMI_EVENT))
	            {
	                String strHdmiState = intent.getStringExtra(ACTION_SONY_HDMI_STATE);
	                 
	                Log.d(TAG,"BroadcastReceiver onReceive >>> ACTION_SONY_HDMI_STATE : " + strHdmiState);
	                // Only the exact string "HDMI_IN_USE" counts as connected; a missing state does not.
	                boolean bHDMIConnect = "HDMI_IN_USE".equals(strHdmiState);
	                if(mOnExternalDisplayDetectListener != null) {
	                	mOnExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_HDMI_DISPLAY, bHDMIConnect);
	                }
	            }
	            else if(action.equals(ACTION_WIFI_DISPLAY_STATUS_CHANGED))
	            {
	            	// The state is read through Utils.invoke by method name and unboxed as an
	            	// Integer, so a null result would fail on unboxing.
	            	Object displayStatus = intent.getParcelableExtra(EXTRA_WIFI_DISPLAY_STATUS);
	            	int status = (Integer) Utils.invoke(displayStatus, "getActiveDisplayState", null);
	                 
	                Log.d(TAG,"BroadcastReceiver onReceive >>> EXTRA_WIFI_DISPLAY_STATUS : " + status);
	                // Only DISPLAY_STATE_CONNECTED counts as connected; every other state reports
	                // false.
	                boolean bWifiConnect = status == DISPLAY_STATE_CONNECTED;
	                if(mOnExternalDisplayDetectListener != null) {
	                	mOnExternalDisplayDetectListener.onExternalDisplayDetect(EXTERNAL_WIFI_DISPLAY, bWifiConnect);
	                }
	            }
	        }
	        
	    };
	    
	    
		/**
		 * Must run before any other native call: it loads all native libraries, picks the codec
		 * library path, then calls native_init and native_setup; any load failure is thrown as
		 * UnsatisfiedLinkError and nothing after it runs.
		 */
		@Override
	    protected void initialize(RENDER_MODE mode, boolean bAutoUpdate) {
	    	String libraryPath;
	    	mRenderMode = mode;
	    	
        	// These helper libraries are loaded in a fixed order before the player library, which
        	// is loaded last.
        	System.loadLibrary("sonic");
            System.loadLibrary("stlport_shared");
            System.loadLibrary("json");
            System.loadLibrary("sqlite3");
            System.loadLibrary("crypto");
            System.loadLibrary("ssl");
            System.loadLibrary("curl");
 
            // Used only in auto-update mode, where both the codec library and the player library
            // are loaded from this directory.
            libraryPath = LibraryChecker.getLibraryPath(mContext);
            
            // The storage manager library is loaded from the app only when not in auto-update
            // mode.
            if (!bAutoUpdate) {
                System.loadLibrary("StorageMgr");
            }
       
            System.loadLibrary("UniversalCharDetector");

            if (bAutoUpdate) {
            	mCodecLibraryPath = libraryPath + "/libffmpeg.so";
            }
            else {
            	// The CPU name is lower-cased and cut at the first space, e.g. "ARMv7 Processor
            	// rev 10" becomes "armv7", which matches neither x86 nor arm64 and falls through
            	// to the feature checks.
            	CpuInfo cpuInfo = CpuInfo.getInstance();
    			String codecPackageName = null;
    			String cpuName = cpuInfo.getCpuName().toLowerCase();
    			
    			// indexOf must be greater than 0, so a name that starts with a space is kept
    			// whole.
    			if (cpuName.indexOf(' ') > 0)
    				cpuName = cpuName.substring(0,cpuName.indexOf(' '));
    			
    			// Order of checks: exact x86, exact arm64, then the neon feature, then vfp, then a
    			// plain fallback; an armv7 CPU with neon therefore gets the v7.neon package.
    			if (cpuName.compareTo("x86") == 0){
    				mCodecLibraryPath = "/data/data/com.bratetix.ffmpeg.x86/lib";
    				codecPackageName = "com.bratetix.ffmpeg.x86";
    			}else if (cpuName.compareTo("arm64") == 0){
    				mCodecLibraryPath = "/data/data/com.bratetix.ffmpeg.aarch64/lib";
    				codecPackageName = "com.bratetix.ffmpeg.aarch64";
    			}
    			else if(cpuInfo.hasFeature("neon") == true){
    				mCodecLibraryPath = "/data/data/com.bratetix.ffmpeg.v7.neon/lib";
    				codecPackageName = "com.bratetix.ffmpeg.v7.neon";
    			}
    			else if(cpuInfo.hasFeature("vfp") == true){
    				mCodecLibraryPath = "/data/data/com.bratetix.ffmpeg.v6.vfp/lib";
    				codecPackageName = "com.bratetix.ffmpeg.v6.vfp";
    			}else{
    				mCodecLibraryPath = "/data/data/com.bratetix.ffmpeg.v6/lib";
    				codecPackageName = "com.bratetix.ffmpeg.v6";
    			}

    			// Every branch leaves a directory path, so the file name is appended once here.
    			mCodecLibraryPath += "/libffmpeg.so";
    			
    			// If the codec package is installed, its nativeLibraryDir replaces the path above,
    			// and only when it is signed with this app's key, since its code runs in this
    			// process. Otherwise the hard-coded path, inside that package's own data folder, is
    			// used.
    			if (codecPackageName != null) {
    				PackageManager packageManager = mContext.getPackageManager();

    				try {
                        final ApplicationInfo ai = packageManager.getApplicationInfo(codecPackageName,
                                PackageManager.GET_META_DATA);
                        // A signature mismatch throws a SecurityException that is not caught here,
                        // so initialize() fails before any codec is loaded; only a missing package
                        // is caught.
                        if (packageManager.checkSignatures(mContext.getPackageName(), codecPackageName) != PackageManager.SIGNATURE_MATCH) {
                            throw new SecurityException(codecPackageName + " is not signed with this app's key");
                        }
            			// nativeLibraryDir is the installed package's library directory, which
            			// replaces the data-folder path chosen above.
            			mCodecLibraryPath = ai.nativeLibraryDir + "/libffmpeg.so";
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
    			}
            }

            // System.load needs an absolute file path; the chosen path is also sent to native code
            // later by setStoragePath().
            System.load(mCodecLibraryPath);
            
            if (bAutoUpdate) {
                System.load(libraryPath + "/libBratetixPlayer.so");	
            }
            else {
                String libName = null;
				// Library choice by API level: up to 17 uses _ICS, 18 uses _JB, 19 uses _KK and
				// anything newer uses _L; for example API 21 loads BratetixPlayer_L.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1)
                	libName = "BratetixPlayer_ICS";
                else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2)
                	libName = "BratetixPlayer_JB";
                else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
    				libName = "BratetixPlayer_KK";
                else
                	libName = "BratetixPlayer_L";
                
                Log.d(TAG,libName + " load");
                System.loadLibrary(libName);
            }
            
            // native_init gets the video window and a weak reference to it; native_setup then gets
            // a weak reference to this player, which postEventFromNative resolves for each event,
            // so native code does not keep the player alive.
            native_init(mVideoWindowImpl, new WeakReference<VideoWindowImpl>(mVideoWindowImpl));
            native_setup(new WeakReference<BratetixMediaPlayer>(this));
	    }
	    
	    /**
	     * Sends five settings in turn over one request/reply pair: codec path, device IDs, storage
	     * folder, app version and render mode; each block rewinds the request and writes over it
	     * from the start.
	     */
	    private void setStoragePath() {
	    	
	    	Parcel request = Parcel.obtain();
	    	Parcel reply = Parcel.obtain();
	    	try {
	    		request.setDataPosition(0);
	    		request.writeInt(INVOKE_ID_SET_PREPERENCE);
				request.writeInt(PREFERENCE_FFMPEG_LIBRARY_PATH);
				request.writeString(mCodecLibraryPath);
				invoke(request, reply);
	    		
				// Both hashes come from Utils and are sent together, MD5 form first, in a single
				// request.
				String deviceUUIDMD5 = Utils.createUUIDMD5(mContext);
				String deviceUUID = Utils.createUUIDSHA1(mContext);
				
	    		request.setDataPosition(0);
	    		request.writeInt(INVOKE_ID_SET_DEVICE_GUID);
				request.writeString(deviceUUIDMD5);
				request.writeString(deviceUUID);
				invoke(request, reply);
				
				// The folder is <external storage root>/Android/data/<package name>.
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + mContext.getPackageName();
	    		request.setDataPosition(0);
				request.writeInt(INVOKE_ID_SET_STORAGE_PATH);
				request.writeString(path);
				invoke(request, reply);
				
	    		request.setDataPosition(0);
				request.writeInt(INVOKE_ID_SET_VERSION);
				// The version name stays "unknown" when the package info lookup fails.
				String appVersion = "unknown";
				try {
                    appVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // unknown
                }
				request.writeString(appVersion);
				invoke(request, reply);
				
				request.setDataPosition(0);
	    		request.writeInt(INVOKE_ID_SET_RENDER_MODE);
				request.writeInt(mRenderMode.getValue());
				invoke(request, reply);
	    	}catch (RuntimeException e) {
	    		e.printStackTrace();
				return;
			}finally{
	    		request.recycle();
				reply.recycle();
			}
	    }
	    
	    /**
	     * Returns a fresh Parcel; the caller owns it and must recycle it.
	     */
	    public Parcel newRequest() {
	        return Parcel.obtain();
	    }

	    /**
	     * Invoke a generic method on the media player to do the interaction
	     * directly between the application and the media player service.
	     *
	     * <p>The generic API is used for the enquiry of content type and subtitle time text and track information
	     *
	     * @param request Parcel that is used to contain the invoke method parameter.
	     * @param reply Parcel that will contain the reply.
	     * {@hide}
	     */
	    public void invoke(Parcel request, Parcel reply) {
	        // Rewinding here lets native code read from the first field even when the caller left
	        // the position at the end after writing.
	        request.setDataPosition(0);
	        int ret = native_invoke(request, reply);
	        // The reply is rewound before the status check, so callers can read it from the first
	        // field.
	        reply.setDataPosition(0);
	        // Any non-zero native result becomes a RuntimeException carrying the code; callers
	        // decide whether to swallow it.
	        if (ret != 0) {
	            throw new RuntimeException("failure code: " + ret);
	        }
	    }
	    
	    private native void native_init(Object surfaceTexture, Object weakRef);
	    private native int native_invoke(Parcel request, Parcel reply);
	    
	    private native void native_setup(Object mediaplayer_this);
	    private native void native_finalize();
	    
	    
	    @Override
	    public void setDisplay(SurfaceHolder sh) {
	        // The holder is kept so keep-screen-on can be applied to it later; a null holder
	        // detaches the surface.
	        mSurfaceHolder = sh;
	        Surface surface;
	        if (sh != null) {
	            surface = sh.getSurface();
	        } else {
	            surface = null;
	        }

	        // The surface is set first, then rendering is enabled, then keep-screen-on is updated
	        // from the current flags.
	        _setVideoSurface(surface, false);
	        setVideoRending(true);
	        updateSurfaceScreenOn();
	    }

	    /**
	     * @hide
	     */
	    @Override
	    public void setSurface(Surface surface) {
	    	_setVideoSurface(surface, false);
	    	setVideoRending(true);
	    }
	    
	    @Override
	    public void destroyDisplay() {
	    	// Rendering is switched off before the native surface is destroyed.
	    	setVideoRending(false);
	    	_destroyVideoSurface();
	    }
	    
	    @Override
	    public String getVersion() {
	    	// Returns null when the native call throws.
	    	String ret = null;
			try {
				 ret = _getVersion();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
	    }
		@Override
		protected void setBratetixStorage(BratetixStorage storage) {
            mStorage = storage;
        }
	    
	    /**
	     * Records which codec kind was in use for the next session: a name starting with "OMX."
	     * counts as hardware, so "OMX.x.avc" stores is_hwcodec=true and sw_prefer_user=false,
	     * while "" after a decode error stores the reverse.
	     */
	    private void savePreferenceVideoCodec(){
	        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
	    	if(mVideoCodecName!=null){
	    		boolean bHwcodec;
	    		bHwcodec = mVideoCodecName.startsWith("OMX.");
		        editor.putBoolean(HW_CODEC_KEY, bHwcodec);
		        editor.putBoolean(SW_PREFER_USER_KEY, !bHwcodec);
	    	}else{
		        // With no codec name, the value loaded by setPreference() is written back, with
		        // the software preference as its negation.
		        editor.putBoolean(HW_CODEC_KEY, mHWCodec);
		        editor.putBoolean(SW_PREFER_USER_KEY, !mHWCodec);
	    	}
	        // commit() writes synchronously, so the values are on disk before release returns.
	        editor.commit();
	    }
	    
	    /**
	     * Derives the codec flags from stored preferences, sends them to native code, then records
	     * the current version code; any exception skips the remaining steps, including the
	     * preference write.
	     */
	    private void setPreference() { 
	    	try {
	            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
	            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
	            
	            int currentVersionCode = pref.getInt(VERSION_CODE_KEY, 0);
	            int preferSwCodec = 0;
	            int preferSwCodecUser = 0;
	            mHWCodec = pref.getBoolean(HW_CODEC_KEY, false);
	        	
	        	// With an unchanged version code, preferSwCodec becomes 1 unless the last session
	        	// stored is_hwcodec=true; after an upgrade it stays 0. E.g. stored 5, installed 5,
	        	// is_hwcodec=false gives preferSwCodec=1.
	        	if (currentVersionCode == packageInfo.versionCode) {
	                boolean isHwCodecPreference = pref.getBoolean(HW_CODEC_KEY, false);
	                if (!isHwCodecPreference) {
	                	preferSwCodec = 1;
	                }
	            }
	            else {
	            	Log.w(TAG, String.format("setFlags >>> Version Upgrade(%d -> %d)", currentVersionCode, packageInfo.versionCode));
	            }
	            if (pref.getBoolean(SW_PREFER_USER_KEY, false)) {
	            	preferSwCodecUser = 1;
	            }
	            
				// One request carries two settings in sequence: PREFERENCE_CODEC_FLAGS with its
				// two ints, then PREFERENCE_MAX_PLAY_RATE with its value, and native code must
				// read them in that order.
				Parcel request = newRequest();
	    		Parcel reply = Parcel.obtain();
				try{
					request.writeInt(INVOKE_ID_SET_PREPERENCE);
					request.writeInt(PREFERENCE_CODEC_FLAGS);
					request.writeInt(preferSwCodec);
					request.writeInt(preferSwCodecUser);
					request.writeInt(PREFERENCE_MAX_PLAY_RATE);
					request.writeInt(MAX_PLAYBACK_RATE);
					invoke(request, reply);
	    		}finally{
	    			request.recycle();
	    			reply.recycle();
	    		}
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		        editor.putInt(VERSION_CODE_KEY, packageInfo.versionCode);
		        // is_hwcodec is reset to false here, so the next session sees true only if
		        // savePreferenceVideoCodec() writes it again at release.
		        editor.putBoolean(HW_CODEC_KEY, false);
				editor.commit();
	    	}catch (Exception e) {
	    		e.printStackTrace();
			}
	    }
	    
	    @Override
	    public void setDataSourceByUrl(String path)
	            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
	    	// Order matters here: the data source is set first, then storage path and preferences,
	    	// then the storage manager. setBratetixStorage() must have been called before this.
	    	_setDataSource(path);
	    	// setStoragePath() also sends the codec path chosen in initialize(), so initialize()
	    	// must have run first.
	    	setStoragePath();
	    	setPreference();
	    	try {
                // Failures here, including a null storage, are only logged; the source stays set
                // without a storage manager.
                _setStorageManager(mStorage.getNativeInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
	    }

	    @Override
	    public void setDataSourceByKey(String mediaContentKey)
	            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
	    	// -1 is passed to native code when no downloaded content has the given key; the first
	    	// match in list order wins.
	    	int index = -1;
	    	ArrayList<BratetixContent> list = mStorage.getDownloadContentList();
	    	for (BratetixContent content: list) {
	    	    Log.d(TAG, String.format("setDataSourceByKey in mck '%s' list mck '%s' index %d", mediaContentKey, content.getMediaContentKey(), content.getUriIndex()));
	    	    if (content.getMediaContentKey().equals(mediaContentKey)) {
	    	        index = content.getUriIndex();
	    	        break;
	    	    }
	    	}
	    	// The list is emptied after the lookup; only the found index is kept.
	    	list.clear();
	    	// After the source is set, the same setup sequence as setDataSourceByUrl runs.
	    	_setDataSource(index);
	    	setStoragePath();
	    	setPreference();
	    	try {
                _setStorageManager(mStorage.getNativeInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
	    }

	    private native void _setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
	    private native void _setDataSource(int index) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

	    @Override
	    public void start() throws IllegalStateException {
	        // The keep-screen-on flag is changed before the native call, so it stays changed even
	        // when the native call throws.
	        stayAwake(true);
	        _start();
	    }

	    private native void _start() throws IllegalStateException;

	    @Override
	    public void stop() throws IllegalStateException  {
	        stayAwake(false);
	        _stop();
	    }

	    private native void _stop() throws IllegalStateException;

	    @Override
	    public void pause() throws IllegalStateException  {
	        stayAwake(false);
	        _pause();
	    }

	    private native void _pause() throws IllegalStateException;

	    @Override
	    public void setScreenOnWhilePlaying(boolean screenOn) {
	        // Acts only on a change, and the new value only has an effect once a SurfaceHolder is
	        // set through setDisplay().
	        if (mScreenOnWhilePlaying != screenOn) {
	            if (screenOn && mSurfaceHolder == null) {
	                Log.w(TAG, "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
	            }
	            mScreenOnWhilePlaying = screenOn;
	            updateSurfaceScreenOn();
	        }
	    }

	    private void stayAwake(boolean awake) {
	        // Stored first so updateSurfaceScreenOn() sees the new value.
	        mStayAwake = awake;
	        updateSurfaceScreenOn();
	    }

	    private void updateSurfaceScreenOn() {
	        if (mSurfaceHolder != null) {
	            // Without a holder, only the flags change; setDisplay() applies them later.
	            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
	        }
	    }

	    @Override
	    public void release() {
	        // Teardown order: screen flag off, capture check removed, listeners cleared so events
	        // still queued find no callbacks, content handed to storage, native release and
	        // finalize, receiver unregistered, codec preference saved.
	        stayAwake(false);
	        updateSurfaceScreenOn();
	        
	        mHandler.removeCallbacks(mCaptureChecker);
	       
	        mOnPreparedListener = null;
	        mOnBufferingUpdateListener = null;
	        mOnCompletionListener = null;
	        mOnSeekCompleteListener = null;
	        mOnErrorListener = null;
	        mOnInfoListener = null;
	        mOnVideoSizeChangedListener = null;
	        mOnTimedTextListener = null;
	        // The timed-text-detect, external display, bookmark and LMS listeners are not cleared
	        // here.
	        mCaptureDetectLister = null;
	       
	       if (mStorage != null && mBratetixContent != null) {
	    	   // Hands the current content and its key to the storage object before native
	    	   // teardown; skipped when either is null.
	    	   mStorage.getBratetixContent(mBratetixContent, mBratetixContent.getMediaContentKey());
	       }
	       
	       // _release runs before native_finalize, and both run before the receiver is
	       // unregistered.
	       _release();
	       native_finalize();
	       
	       mContext.unregisterReceiver(mReceiver);
	       
	       savePreferenceVideoCodec();
	    }

	    @Override
	    public void releaseWhenFinishing() {
	        // Same teardown as release() except that content is not handed to storage and neither
	        // _release nor native_finalize is called.
	        stayAwake(false);
	        updateSurfaceScreenOn();
	        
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
	        
	        mContext.unregisterReceiver(mReceiver);
	        
	        savePreferenceVideoCodec();
	    }

	    private native void _release();
	    private native void _destroyVideoSurface();

	    @Override
	    public native void seekTo(int msec) throws IllegalStateException;
	    
	    @Override
	    public native void seekToExact(int msec) throws IllegalStateException;

	    @Override
	    public native boolean isPlaying();

	    @Override
	    public native int getCurrentPosition();

	    @Override
	    public native int getDuration();
	    
	    @Override
	    public void setVolumeLevel(int volume_level)
	    {
	    }

	    @Override
	    public void setMute(boolean mute){
	    	
	    	// The mute flag is sent as 1 or 0.
	    	Parcel request = newRequest();
	    	Parcel reply = Parcel.obtain();
			try {
				request.writeInt(INVOKE_ID_SET_MUTE);
		    	request.writeInt(mute ? 1 : 0);
		    	invoke(request, reply);
			} finally {
				request.recycle();
				reply.recycle();
			}
	    }
	    
	    public int saveSnapShot(String path){
	        // Calls native_invoke directly with a null reply and returns its status code instead
	        // of throwing, unlike invoke().
	        Parcel request = Parcel.obtain();

	        try{
	        	request.writeInt(INVOKE_ID_SAVE_SNAPSHOT);
				request.writeString(path);
	        	// The rewind is done here because invoke() is bypassed.
	        	request.setDataPosition(0);
	        	return native_invoke(request, null);
	        }finally{
	        	request.recycle();
	        }
	    }
	    
	    @Override
	    public void skip(){
	    	Parcel request = newRequest();
	    	Parcel reply = Parcel.obtain();
	    	
			// Any failure, including a non-zero native result, is swallowed.
			try {
				request.writeInt(INVOKE_ID_SKIP);
				invoke(request, reply);
			} catch (Exception e) {
			}finally{
				request.recycle();
				reply.recycle();
			}
	    }

	    @Override
	    public boolean setNetworkTimeout(int sec){
	        Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	    	try{
	    		request.writeInt(INVOKE_ID_SET_PREPERENCE);
				request.writeInt(PREFERENCE_NETWORK_TIMEOUT);
				request.writeInt(sec);
	     		invoke(request, reply);
		        return true;
	    	}catch (Exception e) {
	    		return false;
			}finally{
				request.recycle();
	        	reply.recycle();
			}
	    }
	    
	    @Override
	    public boolean setBufferingRatio(int ratio){
	        Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	        
	    	try{
	    		request.writeInt(INVOKE_ID_SET_PREPERENCE);
				request.writeInt(PREFERENCE_BUFFERING_RATIO);
				request.writeInt(ratio);
				invoke(request, reply);
		        return true;
	    	}catch (Exception e) {
	    		return false;
			}finally{
				request.recycle();
	        	reply.recycle();
			}
	    }
	    
	    @Override
	    public void setVideoRending(boolean bRendering){
	        Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	    	try{
	    		request.writeInt(INVOKE_ID_SET_VIDEO_RENDER);
				request.writeInt(bRendering ? 1:0);
				invoke(request, reply);
	    	}catch (Exception e) {
			}finally{
				request.recycle();
	        	reply.recycle();
			}
	    }
	    
	    @Override
	    public MediaPlayerBase.TrackInfo[] getTrackInfo() throws IllegalStateException {
	        Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	        try {
	            request.writeInt(INVOKE_ID_GET_TRACK_INFO);
	            invoke(request, reply);
	            // The array is built before the finally block recycles the reply; invoke() has
	            // already rewound the reply.
	            return reply.createTypedArray(MediaPlayerBase.TrackInfo.CREATOR);
	        } finally {
	            request.recycle();
	            reply.recycle();
	        }
	    }
	    
	    /**
	     * Never returns null: the list is empty when native code reports no bookmark or any step
	     * fails.
	     */
	    private List<BratetixBookmark> getBratetixBookmark() throws IllegalStateException{
	    	Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	        
	        List<BratetixBookmark> bookmarkList = null;
	    	
	        try {
	        	request.writeInt(INVOKE_ID_GET_BOOKMARK_INFO);
	            invoke(request, reply);
	            // The reply starts with a presence flag; only 1 means a JSON byte array follows.
	            boolean presentBookmark = reply.readInt() == 1;
	            if (presentBookmark) {
	                // Bytes are decoded with the platform default charset before parsing.
	                bookmarkList = BratetixBookmark.getBookmarkInfo(new String(reply.createByteArray())); // json
	            }
	        } catch(Exception e) {
	        	e.printStackTrace();
	        } finally {
	            request.recycle();
	            reply.recycle();
	        }
	        
	        if (bookmarkList == null) {
	        	bookmarkList = new ArrayList<BratetixBookmark>();
	        }
        
	        return bookmarkList;
	    }

	    @Override
	    public void updateBratetixBookmark(int Pos) throws IllegalStateException{
	    	Log.d(TAG, "updateBookmarkInfo");

	    	Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	        try{
	        	request.writeInt(INVOKE_ID_UPDATE_BOOKMARK_INFO);
	            // Integer division truncates, so 65999 is sent as 65.
	            request.writeInt(Pos/1000);
	        	invoke(request, reply);
	        }finally {
	            request.recycle();
	            reply.recycle();
	        }
	    }
	    
	    @Override
	    public void deleteBratetixBookmark(int Pos) throws IllegalStateException{
	    	Log.d(TAG, "deleteBookmarkInfo");
	    	
	    	Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	        try {
	        	request.writeInt(INVOKE_ID_DELETE_BOOKMARK_INFO);
	            // Same truncation as in updateBratetixBookmark.
	            request.writeInt(Pos/1000);
	            invoke(request, reply);
	        } finally {
	            request.recycle();
	            reply.recycle();
	        }
	    }

	    @Override
	    public boolean getBratetixContent(BratetixContent content) {
	    	
	    	// Copies every field of the cached content into the caller's object and returns true;
	    	// returns false and leaves content untouched while nothing is cached.
	    	boolean bRet = true;
	    
	    	// Returns false until a prepared event has filled mBratetixContent, and also after
	    	// parsing has failed.
	    	if(mBratetixContent == null) {
	    		bRet = false;
	    	}
	    	else {
		    	content.setCompany(mBratetixContent.getCompany());
		    	content.setCourse(mBratetixContent.getCourse());
		    	content.setSubCourse(mBratetixContent.getSubCourse());
		    	content.setTeacher(mBratetixContent.getTeachar());
		    	content.setScreenShotPath(mBratetixContent.getScreenShotPath());
		    	content.setThumbnailPath(mBratetixContent.getThumbnailPath());
		    	content.setMediaContentKey(mBratetixContent.getMediaContentKey());
		    	content.setMediaContentKeyMD5(mBratetixContent.getMediaContentKeyMD5());
		    	content.setSynopsis(mBratetixContent.getSynopsis());
		    	
		    	content.setPlaytime(mBratetixContent.getPlaytime());
		    	content.setDuration(mBratetixContent.getDuration());
		    	content.setDownloadPercent(mBratetixContent.getDownloadPercent());
		    	
		    	content.setVmCheck(mBratetixContent.isVmCheck());
		    	content.setMediaUrl(mBratetixContent.getMediaUrl());
	
		    	content.setPlaySectionStart(mBratetixContent.getPlaySectionStart());
		    	content.setPlaySectionEnd(mBratetixContent.getPlaySectionEnd());
		    	content.setDisablePlayRate(mBratetixContent.getDisablePlayRate());
		    	content.setSeekableEnd(mBratetixContent.getSeekableEnd());
		    	content.setForceNScreen(mBratetixContent.getForceNScreen());
		    	content.setMute(mBratetixContent.getMute());
		    	content.setDisableTvOut(mBratetixContent.getDisableTvOut());	
		    	content.setIntro(mBratetixContent.isIntro());
		    	content.setSeekable(mBratetixContent.getSeekable());
		    	content.setSkipSec(mBratetixContent.getSkipSec());
		    	content.setLive(mBratetixContent.isLive());
		    	
		    	content.setHasWaterMark(mBratetixContent.getHasWaterMark());
		    	content.setSkinString(mBratetixContent.getSkinString());
		    	
		    	// Subtitles are appended through addSubtitleInfo, so entries already in content
		    	// are kept.
		    	Vector<BratetixContent.SubtitleInfo> list = mBratetixContent.getSubtitleInfo();
		    	
		    	for (BratetixContent.SubtitleInfo iter : list){
		    		content.addSubtitleInfo(iter.name, iter.url, iter.languageCode);
		    	}
	    	}
	    	
	    	return bRet;
	    }
	    
	    /**
	     * Reads content info from native code into a new mBratetixContent; the reply layout is a
	     * flag, strings as byte arrays and ints in a fixed order, which must match the native
	     * writer exactly.
	     */
	    private void getBratetixContent_l() {

	    	Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	        
	        boolean bRet = true;
	        
			// If any read fails, mBratetixContent is set to null. If the reply flag is not 1, any
			// earlier mBratetixContent is kept unchanged.
			try {
				request.writeInt(INVOKE_ID_GET_CONTENT_INFO);
	            invoke(request, reply);
	            // Only a flag of 1 means content data follows.
	            bRet = reply.readInt() == 1;
	            if(bRet){
	            	// The new object replaces the old one before any field is read, so a failed
	            	// read leaves no earlier content behind.
	            	mBratetixContent = new BratetixContent();
	            	
	            	String company, course, subcourse, teacher, thumbnailPath, screenShotPath, 
	 	            mediaContentKey_md5, mediaContentKey, synopsis, mediaUrl, skin;
	 	            String langName, langURL, langKey;
	 	            
	 	            int playTime, duration, percent, bVmCheck, playSectionStart, playSectionEnd, nDisablePlayRate,
	 	            nSeekableEnd, nForceNScreen, nMute, nDisableTvOut, nIntro, nSeekable, nSkipSec, nLive, nHasWaterMark;
	 	            
	 	            int nSubtitleCount;
 	            
		            // Each string is decoded from bytes with the platform default charset.
		            company = new String(reply.createByteArray());
		            course = new String(reply.createByteArray());
		            subcourse = new String(reply.createByteArray());
		            teacher = new String(reply.createByteArray());
		            thumbnailPath = new String(reply.createByteArray());
		            screenShotPath = new String(reply.createByteArray());
		            mediaContentKey_md5 = new String(reply.createByteArray());
		            mediaContentKey = new String(reply.createByteArray());
		            synopsis = new String(reply.createByteArray());
		            
		            playTime = reply.readInt();
		            duration = reply.readInt();
		            percent = reply.readInt();
		            // Flag ints become booleans only when equal to 1, so 2 gives false, as does 0.
		            bVmCheck = reply.readInt();
		            mediaUrl = new String(reply.createByteArray());
		            
		            playSectionStart = reply.readInt();
		            playSectionEnd = reply.readInt();
		            nDisablePlayRate = reply.readInt();
		            nSeekableEnd = reply.readInt();
		            nForceNScreen = reply.readInt();
		            nMute = reply.readInt();
		            nDisableTvOut = reply.readInt();
		            
		            nIntro = reply.readInt();
		            nSeekable = reply.readInt();
		            nSkipSec = reply.readInt();
		            nLive = reply.readInt();
		            
		            nHasWaterMark = reply.readInt();
		            
		            skin = new String(reply.createByteArray());
	            
		            mBratetixContent.setCompany(company);
		            mBratetixContent.setCourse(course);
		            mBratetixContent.setSubCourse(subcourse);
		            mBratetixContent.setTeacher(teacher);
		            mBratetixContent.setScreenShotPath(screenShotPath);
		            mBratetixContent.setThumbnailPath(thumbnailPath);
		            mBratetixContent.setMediaContentKey(mediaContentKey);
		            mBratetixContent.setMediaContentKeyMD5(mediaContentKey_md5);
		            mBratetixContent.setSynopsis(synopsis);
		            
		            mBratetixContent.setPlaytime(playTime);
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
		            
		            // The count is followed by that many name, URL and language byte-array
		            // triples; zero or a negative count adds no subtitles.
		            nSubtitleCount = reply.readInt();
		            for(int i = 0; i < nSubtitleCount; i++){
		            	
		            	langName = new String(reply.createByteArray());
		            	langURL = new String(reply.createByteArray());
		            	langKey = new String(reply.createByteArray());
		            	
		            	mBratetixContent.addSubtitleInfo(langName, langURL, langKey);
		            }
	            }
	            
			} catch (Exception e) {
				e.printStackTrace();
				mBratetixContent = null;
			} finally{
				request.recycle();
	        	reply.recycle();
			}
	    }

	    @Override
	    public void addTimedTextSource(String path) throws IOException, IllegalArgumentException, IllegalStateException, RuntimeException {
	    	Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	        try {
				request.writeInt(INVOKE_ID_ADD_EXTERNAL_SOURCE);
				request.writeString(path);
	            invoke(request, reply);
	        } finally {
	            request.recycle();
	            reply.recycle();
	        }
	    }

	    @Override
	    public void addTimedTextSource(Context context, Uri uri) throws IOException, IllegalArgumentException, IllegalStateException {
	        // The context is not used; the URI is sent as its string form.
	        addTimedTextSource(uri.toString());
	    }
	    
	    @Override
	    public void selectTrack(int index) throws IllegalStateException {
	        selectOrDeselectTrack(index, true  /* select */);
	    }

	    @Override
	    public void deselectTrack(int index) throws IllegalStateException {
	        selectOrDeselectTrack(index, false /* select */);
	    }
	    
	    /**
	     * One request carries the select or deselect operation id and the track index; a native
	     * failure propagates as RuntimeException.
	     */
	    private void selectOrDeselectTrack(int index, boolean select) throws IllegalStateException {
	        Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	        int mode = select ? INVOKE_ID_SELECT_TRACK : INVOKE_ID_DESELECT_TRACK;
	        try {
	            request.writeInt(mode);
	            request.writeInt(index);
	            invoke(request, reply);
	        } finally {
	            request.recycle();
	            reply.recycle();
	        }
	    }

	    @Override
	    public boolean setPlayingRate(float playing_rate) throws IllegalStateException{
	    	
	    	Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	        try {
	        	request.writeInt(INVOKE_ID_SET_PLAYING_RATE);
	        	request.writeFloat(playing_rate);
	            invoke(request, reply);
	        } catch (Exception e) {
	        	e.printStackTrace();
	            return false;
	        } finally {
	            request.recycle();
	            reply.recycle();
	        }

	        return true;
	    }
	    
	    @Override
	    public String getVideoCodecName(){
	    	return mVideoCodecName;
	    }
	    
	    @Override
	    public native boolean isLooping();

	    @Override
	    public native void setLooping(boolean looping);
	    
	    @Override
	    public native int getVideoWidth();
	    
	    @Override
	    public native int getVideoHeight();
	    
	    @Override
	    public native void prepareAsync() throws IllegalStateException;

	    @Override
	    public native int getPlayAt();

	    @Override
	    public native int getCachedDuration();

	    @Override
	    public native String getErrorString(int error_code);
	    
	    private native void _setVideoSurface(Surface surface, boolean force_reload);

	    private native String _getVersion() throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

	    private native void _setStorageManager(long nativeStorageMgr) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
	    
	    /**
	     * Extracts subtitle text from a timed-text parcel: a key int, then for local settings
	     * KEY_START_TIME, one skipped int, KEY_STRUCT_TEXT, a charset-name byte array and the text
	     * bytes; returns null on empty, unexpected or global-setting input.
	     */
	    private String getTextInParcel(Parcel parcel) {
	        String ret = null;
	        // Reading starts from the first field whatever the parcel's position was.
	        parcel.setDataPosition(0);

	        if (parcel.dataAvail() == 0) {
	            return ret;
	        }

	        int key = parcel.readInt();
	        if (key == KEY_LOCAL_SETTING) {
	        	if (parcel.readInt() != KEY_START_TIME) {
	        		return ret;
	        	}

	        	// The int after KEY_START_TIME is read and discarded.
	        	parcel.readInt(); 

	            if (parcel.readInt() != KEY_STRUCT_TEXT) {
	                return ret;
	            }

	            byte[] bytes = parcel.createByteArray();
	            byte[] textbytes = parcel.createByteArray();
	            if (textbytes == null || textbytes.length == 0) {
	            	ret = null;
	            }
	            else {
	            	try {
						// The first byte array names the charset used to decode the text; an
						// unknown name logs the exception and returns null.
						ret = new String(textbytes, new String(bytes));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
	            }
	        } else if (key != KEY_GLOBAL_SETTING) {
	            Log.d(TAG, "Invalid timed text key found: " + key);
	        }

	        return ret;
	    }
	    
	    /**
	     * Dispatches native events on the looper chosen at construction, calling whichever
	     * listeners are set; mMediaPlayer is the outer player itself.
	     */
	    private class EventHandler extends Handler
	    {
	        private BratetixMediaPlayer mMediaPlayer;

	        public EventHandler(BratetixMediaPlayer mp, Looper looper) {
	            super(looper);
	            mMediaPlayer = mp;
	        }

	        @Override
	        public void handleMessage(Message msg) {
	            // A zero native context means native teardown has happened; then only
	            // MEDIA_CALLBACK data still reaches the LMS listener, and every other event is
	            // dropped.
	            if (mMediaPlayer.mNativeContext == 0) {
	                Log.w(TAG, "mediaplayer went away with unhandled events");
	                switch(msg.what){
	            	case MEDIA_CALLBACK:
	            		if (msg.obj == null || !(msg.obj instanceof Parcel)) {
	                        Log.w(TAG, "LMS Callback data Error");
	                        break;
	                    }

	            		Parcel parcel = (Parcel)msg.obj;
	                    parcel.setDataPosition(0);
	                    
	                    if (mBratetixPlayerLMSListener == null) {
	                        Log.w(TAG, "LMS Listener is null");
	                    } else {
	                    	// The two strings are read in order from the start of the parcel.
	                    	mBratetixPlayerLMSListener.onLMS(new String(parcel.createByteArray()), new String(parcel.createByteArray()));
	                    }

	                    // The handler owns the posted parcel and recycles it whether or not a
	                    // listener read it.
	                    parcel.recycle();
	            		break;
	            	}
	                return;
	            }
	            
	            switch(msg.what){
	            case MEDIA_NOP:
	            case MEDIA_STARTED:
	            case MEDIA_PAUSED:
	            case MEDIA_STOPPED:
	            case MEDIA_SKIPPED:
	            	break;
	            // All prepare work, fetching the codec name, loading content and starting the
	            // capture check, happens only when an OnPreparedListener is set.
	            case MEDIA_PREPARED:
		            if (mMediaPlayer.mOnPreparedListener != null){
		            	
		            	Parcel request = Parcel.obtain();
		                Parcel reply = Parcel.obtain();
		            	try {
							request.writeInt(INVOKE_ID_GET_VIDEO_CODEC_NAME);
			            	invoke(request, reply);
			            	// The codec name is read only when the reply's flag is 1; otherwise
			            	// the earlier value stays.
			            	if (reply.readInt() == 1) {
			            		mMediaPlayer.mVideoCodecName = new String(reply.createByteArray());
			            	}
		            	} catch (Exception e) {
							e.printStackTrace();
						} finally{
			            	request.recycle();
			                reply.recycle();
						}
		            	// Content is loaded before onPrepared, so the listener can already call
		            	// getBratetixContent().
		            	mMediaPlayer.getBratetixContent_l();
		                mMediaPlayer.mOnPreparedListener.onPrepared(mMediaPlayer);
		                
		                // Removing before posting keeps at most one pending checker even when
		                // prepare happens more than once.
		                mHandler.removeCallbacks(mCaptureChecker);
		                mHandler.post(mCaptureChecker);
		            }
		            break;
	            case MEDIA_PLAYBACK_COMPLETE:
		            if (mMediaPlayer.mOnCompletionListener != null)
		                mMediaPlayer.mOnCompletionListener.onCompletion(mMediaPlayer);
		            // The screen flag is cleared after the completion listener has run.
		            mMediaPlayer.stayAwake(false);
		            break;
	            case MEDIA_BUFFERING_UPDATE:
		            if (mMediaPlayer.mOnBufferingUpdateListener != null)
		                mMediaPlayer.mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer, msg.arg1);
		            break;
	            case MEDIA_SEEK_COMPLETE:
		            if (mMediaPlayer.mOnSeekCompleteListener != null)
		                mMediaPlayer.mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
		            break;
	            case MEDIA_SET_VIDEO_SIZE:
		            if (mMediaPlayer.mOnVideoSizeChangedListener != null)
		                mMediaPlayer.mOnVideoSizeChangedListener.onVideoSizeChanged(mMediaPlayer, msg.arg1, msg.arg2);
		            return;
	            case MEDIA_INFO_TIMED_TEXT_DETECTED:
	            	if (mMediaPlayer.mOnTimedTextDetectListener != null)
	                    mMediaPlayer.mOnTimedTextDetectListener.onTimedTextDetect(mMediaPlayer, msg.arg1);
	                return;
	            case MEDIA_ERROR:
		            Log.e(TAG, "Error (" + msg.arg1 + "," + msg.arg2 + ")");
		            // A decode error clears the codec name to "", so savePreferenceVideoCodec()
		            // later stores a software preference.
		            if(msg.arg2 == ErrorCodes.ERROR_CODEC_DECODE)
		            	mMediaPlayer.mVideoCodecName = "";
		            boolean error_was_handled = false;
		            if (mMediaPlayer.mOnErrorListener != null) {
		                error_was_handled = mMediaPlayer.mOnErrorListener.onError(mMediaPlayer, msg.arg1, msg.arg2);
		            }
		            // Completion is also reported for an error unless the error listener returned
		            // true.
		            if (mMediaPlayer.mOnCompletionListener != null && ! error_was_handled) {
		                mMediaPlayer.mOnCompletionListener.onCompletion(mMediaPlayer);
		            }
		            mMediaPlayer.stayAwake(false);
		            break;
	            case MEDIA_INFO:
		            // Track-lagging info is not logged but is still dispatched below.
		            if (msg.arg1 != MEDIA_INFO_VIDEO_TRACK_LAGGING)
		                Log.i(TAG, "Info (" + msg.arg1 + "," + msg.arg2 + ")");

		            switch (msg.arg1) {
		            case MEDIA_INFO_BOOKMARK_INFO_DETECTED:
		            case MEDIA_INFO_BOOKMARK_INFO_UPDATED:
		            case MEDIA_INFO_BOOKMARK_INFO_DELETED:
		            	
		            	// Bookmark events are dropped when no bookmark listener is set; they never
		            	// reach the info listener.
		            	if (mBratetixPlayerBookmarkListener == null) {
		            		break;
		            	}
		            	
		            	switch(msg.arg1) {
		            	case MEDIA_INFO_BOOKMARK_INFO_DETECTED:
		            		// A non-negative arg2 means bookmarks are present, 1 sets the boolean
		            		// passed with the list; a negative arg2 is passed on as an error code.
		            		if (msg.arg2 >= 0) {
			            		mBratetixPlayerBookmarkListener.onBookmark(mMediaPlayer.getBratetixBookmark(), msg.arg2 == 1);
			            	}
		            		else {
		            			mBratetixPlayerBookmarkListener.onGetBookmarkError(msg.arg2);
		            		}
		            		break;
	            		case MEDIA_INFO_BOOKMARK_INFO_UPDATED:
	            			// arg2 packs a value in its low 27 bits and a flag in bit 27:
	            			// 0x08000005 gives value 5 and flag true, 0x00000005 gives 5 and
	            			// false.
	            			mBratetixPlayerBookmarkListener.onBookmarkUpdated((msg.arg2 & 0x07FFFFFF), ((msg.arg2 & 0x08000000) == 0x08000000));
	            			break;
	            		case MEDIA_INFO_BOOKMARK_INFO_DELETED:
	            			mBratetixPlayerBookmarkListener.onBookmarkDeleted((msg.arg2 & 0x07FFFFFF), ((msg.arg2 & 0x08000000) == 0x08000000));
	            			break;
		            	}
		            	
		            	break;
		            default:
		            	// Buffering start, buffering end and frame drop get their own callbacks;
		            	// every other info code goes to onInfo with both arguments.
		            	if (mMediaPlayer.mOnInfoListener != null) {
		            		switch (msg.arg1) {
		            		case MEDIA_INFO_BUFFERING_START:
		            			Log.w(TAG, "mediaplayer buffering start");
		            			mMediaPlayer.mOnInfoListener.onBufferingStart(mMediaPlayer);
		            			break;
		            		case MEDIA_INFO_BUFFERING_END:
		            			Log.w(TAG, "mediaplayer buffering end");
		            			mMediaPlayer.mOnInfoListener.onBufferingEnd(mMediaPlayer);
		            			break;
		            		case MEDIA_INFO_FRAME_DROP:
		            			Log.w(TAG, "mediaplayer frame drop");
		            			mMediaPlayer.mOnInfoListener.onFrameDrop(mMediaPlayer);
		            			break;
		            		default:
		            			mMediaPlayer.mOnInfoListener.onInfo(mMediaPlayer, msg.arg1, msg.arg2);
		            			break;
		            		}
		            	}
		            	break;
		            }
		            break;
	            case MEDIA_TIMED_TEXT:
	            	if (mMediaPlayer.mOnTimedTextListener == null) {
	            		// The handler owns a Parcel posted from native code, read or not.
	            		if (msg.obj instanceof Parcel)
	            			((Parcel)msg.obj).recycle();
		                return;
	            	}
		            // Text is extracted before the parcel is recycled, and only then is the
		            // listener called.
		            if (msg.obj instanceof Parcel) {
		                Parcel parcel = (Parcel)msg.obj;
		                String text = getTextInParcel(parcel);
		                parcel.recycle();
		                mMediaPlayer.mOnTimedTextListener.onTimedText(mMediaPlayer, text);
		            }
		            else if(msg.obj == null){
		            	// A null object delivers null text; an object of any other type delivers
		            	// nothing.
		            	mMediaPlayer.mOnTimedTextListener.onTimedText(mMediaPlayer, null);
		            }
		            return;
	            // Same handling as the MEDIA_CALLBACK case above while native code is still alive.
	            case MEDIA_CALLBACK:
	            	if (msg.obj == null || !(msg.obj instanceof Parcel)) {
	                    Log.e(TAG, "LMS Callback data Error");
	                    break;
	                }

	            	Parcel parcel = (Parcel)msg.obj;
                    parcel.setDataPosition(0);
                    
                    if (mBratetixPlayerLMSListener == null) {
                        Log.w(TAG, "LMS Listener is null");
                    } else {
                    	mBratetixPlayerLMSListener.onLMS(new String(parcel.createByteArray()), new String(parcel.createByteArray()));
                    }

                    parcel.recycle();
	            	break;
	            default:
	            	Log.e(TAG, "Unknown message type " + msg.what);
	            	break;
	            }
	        }
	    }
	    /**
	     * Called by native code with the weak reference given to native_setup; events for a
	     * collected player are dropped.
	     */
	    private static void postEventFromNative(Object mediaplayer_ref, int what, int arg1, int arg2, Object obj)
	    {
	    	
			BratetixMediaPlayer mp = (BratetixMediaPlayer)((WeakReference<?>)mediaplayer_ref).get();
	        if (mp == null) {
	            Log.e(TAG, "MediaPlayer is null");
	            return;
	        }
	        
	        Log.d(TAG,String.format("postEventFromNative what %d arg1 %d arg2 %d", what, arg1, arg2));
	        
	        // the native player asks to start playback itself
	        if (what == MEDIA_INFO && arg1 == MEDIA_INFO_STARTED_AS_NEXT) {
	        	mp.start();
	        }
	        
	        if (mp.mEventHandler != null) {
	            // Ownership of obj, typically a Parcel, passes with the message to the handler,
	            // which recycles parcels it processes.
	            Message m = mp.mEventHandler.obtainMessage(what, arg1, arg2, obj);
	            mp.mEventHandler.sendMessage(m);
	        } else {
	            Log.w(TAG, "EventHandler is null");
	        }
	    }
	    

	    @Override
	    public void setOnPreparedListener(OnPreparedListener listener) {
	        mOnPreparedListener = listener;
	    }

	    @Override
	    public void setOnCompletionListener(OnCompletionListener listener) {
	        mOnCompletionListener = listener;
	    }

	    @Override
	    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
	        mOnBufferingUpdateListener = listener;
	    }
	    
	    @Override
	    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
	        mOnSeekCompleteListener = listener;
	    }
	    
	    @Override
	    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
	        mOnVideoSizeChangedListener = listener;
	    }
	    
	    @Override
	    public void setOnTimedTextDetectListener(OnTimedTextDetectListener listener) {
	        mOnTimedTextDetectListener = listener;
	    }
	    
	    @Override
	    public void setOnTimedTextListener(OnTimedTextListener listener) {
	        mOnTimedTextListener = listener;
	    }

	    @Override
	    public void setOnExternalDisplayDetectListener(OnExternalDisplayDetectListener listener) {
	    	mOnExternalDisplayDetectListener = listener;
	    }
	    
	    @Override
	    public void setBratetixPlayerBookmarkListener(BratetixPlayerBookmarkListener listener) {
	    	mBratetixPlayerBookmarkListener  = listener;
	    }
	    
	    @Override
	    public void setBratetixPlayerLMSListener(BratetixPlayerLMSListener listener) {
	    	mBratetixPlayerLMSListener  = listener;
	    }
	    
	    @Override
	    public void setOnErrorListener(OnErrorListener listener) {
	        mOnErrorListener = listener;
	    }
	    
	    @Override
	    public void setOnInfoListener(OnInfoListener listener) {
	        mOnInfoListener = listener;
	    }
	    
	    @Override
	    public void setCaptureDetectLister(CaptureDetectLister listener) {
	    	mCaptureDetectLister = listener;
	    }

	    @Override
	    public String getPlayerName(){
	    	return "BratetixMediaPlayer";
	    }
	    
	    @Override
	    public int getPlayerType(){
	    	return 2;
	    }
	    
	    @Override
	    public boolean supportPlaybackrateControl() {
	    	return true;
	    }
	    
		@Override
		public void setLmsOffDownloadContent(boolean bOff) {
			
			Parcel request = Parcel.obtain();
	        Parcel reply = Parcel.obtain();
	        
			try {
				request.writeInt(INVOKE_ID_SET_LMS_OFF_DOWNLOAD_CONTENT);
				
				if (bOff) { 
					request.writeInt(1);
				}
				else {
					request.writeInt(0);
				}
	            invoke(request, reply);
	            
			} finally{
				request.recycle();
	        	reply.recycle();
			}
		}
	    
}
