/*
 * Creates a media player asynchronously, either from a URI or from a media content key, and
 * delivers it to an OnCreateListener. Each createMediaPlayer call stores its inputs in fields, and
 * the Creator task built right after copies them, so queued requests keep their own inputs. On the
 * URI path a one-thread executor fetches media-info JSON from the storage, then posts it to
 * mHandler, which parses it, picks and initializes a player, sets its data source and calls
 * onCreate or onError. The key path is posted straight to mHandler and does all of this on that
 * handler's thread. mCreatingMediaPlayer marks a request in progress so that cancel() can ask the
 * storage to stop loading.
 */
package com.bratetix.sdk.media;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.bratetix.sdk.media.content.BratetixContent;
import com.bratetix.sdk.media.util.ErrorCodes;
import com.bratetix.sdk.media.util.Log;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerFactory {
	private static final String TAG = MediaPlayerFactory.class.getSimpleName();

	private static final boolean USE_EXO_PLAYER = false;
	private static final boolean USE_EXO_PLAYER_OVER_DASH = false;
	private static final boolean USE_NATIVE_PLAYER = false;
	private static final boolean USE_NATIVE_PLAYER_OVER_M = false;
	private static final boolean USE_NATIVE_PLAYER_OVER_HLS = false;
	
	private boolean mAutoUpdate;
	/**
	 * Written by the worker thread, the handler thread and cancel(), so volatile makes each write
	 * visible to the other threads.
	 */
	private volatile boolean mCreatingMediaPlayer;
	private Context mContext;
	private int mServerPort;
	private String mMediaContentKey;
	private MediaPlayerBase.RENDER_MODE mRenderMode;
	private VideoWindowImpl mVideoWindowImpl;
	private BratetixStorage mBratetixStorage;
	private Uri mUri;
	private OnCreateListener mOnCreateListener;

	private ExecutorService mExecutor;
	private Handler mHandler;
	/**
	 * Message code for a CreatorByURI whose storage lookup has finished; any other code goes to
	 * the base Handler.
	 */
	private static final int RECEIVED_MEDIA_INFO = 100;

	// A request's inputs, taken when it is queued, so a later request cannot replace them.
	private abstract class Creator implements Runnable {
		final Context mContext = MediaPlayerFactory.this.mContext;
		final VideoWindowImpl mVideoWindowImpl = MediaPlayerFactory.this.mVideoWindowImpl;
		final MediaPlayerBase.RENDER_MODE mRenderMode = MediaPlayerFactory.this.mRenderMode;
		final boolean mAutoUpdate = MediaPlayerFactory.this.mAutoUpdate;
		final BratetixStorage mBratetixStorage = MediaPlayerFactory.this.mBratetixStorage;
	}

	private class CreatorByURI extends Creator {
		private final Uri mUri = MediaPlayerFactory.this.mUri;
		private String mMediaInfo;

		public void run() {
			// Set before the storage call so that a cancel() arriving during the lookup reaches
			// cancelLoad().
			mCreatingMediaPlayer = true;
			mMediaInfo = mBratetixStorage.getMediaInfoJson(mUri);

			// The message carries the request itself, so the handler reads this request's media
			// info and inputs, not the factory's current fields.
			Message msg = mHandler.obtainMessage(RECEIVED_MEDIA_INFO, 0, 0, this);
			mHandler.sendMessage(msg);
		}
	}

	public MediaPlayerFactory(int nPort, OnCreateListener listener) {
		mServerPort = nPort;
		mOnCreateListener = listener; 
		// One worker thread, so URI requests run one at a time in submission order. It ends after a
		// minute without requests, so a factory no longer used keeps no thread alive.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		executor.allowCoreThreadTimeOut(true);
		mExecutor = executor;
		// A Handler made with no Looper argument binds to the constructing thread's Looper, so URI
		// results and all of their listener calls run on that thread.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == RECEIVED_MEDIA_INFO) {		
					CreatorByURI request = (CreatorByURI)msg.obj;
					String strMediaInfo = request.mMediaInfo;
					// The default code, kept when the reply flags an error without an error_code.
					int nErrorCode = ErrorCodes.ERROR_VIDEO_GATEWAY_ABNORMAL_RESPONSE;
					
					try {
						JSONObject json = new JSONObject(strMediaInfo);
						// A reply with "error" true reports result.error_code when present; the
						// shown code makes no player in that case.
						if (json.getBoolean("error") == true) {//Error받은 경우(에러코드 받아서 보내야함.)
							if(json.getJSONObject("result").has("error_code")) {
								nErrorCode = json.getJSONObject("result").getInt("error_code");
							}
							
							Log.e(TAG, "getMediaInfo Error received : " + strMediaInfo);
							mOnCreateListener.onError(nErrorCode);
							
						} else {//정상 받은 경우
							String strMediaUrl = json.getJSONObject("result").getJSONArray("items").getJSONObject(0).getJSONObject("file").getString("media_url");
							
							boolean bHasWatermark = false;
							// Any item lacking "attr", "xhttp" or "is_intro" throws JSONException,
							// which lands in the outer catch and is reported as an error.
							JSONArray items = json.getJSONObject("result").getJSONArray("items");
							for (int i = 0; i < items.length(); i++) {
								JSONObject object = items.getJSONObject(i);
								if (object.getJSONObject("attr").getBoolean("is_intro") == false) {
									// 워터마크가 하나이상 있는지 체크
									bHasWatermark = bHasWatermark | object.getJSONObject("xhttp").isNull("wm") == false;
								}
							}
							
							// The player is given the whole media-info JSON behind this prefix,
							// not the single media_url read above.
							strMediaUrl = "media_info_d://" + strMediaInfo;
							
							MediaPlayerBase mp = null;
							// With every USE_ flag false as declared, only an SDK below
							// ICE_CREAM_SANDWICH selects NativeMediaPlayer, the one player that
							// takes the server port.
							if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
									|| USE_NATIVE_PLAYER
									|| USE_EXO_PLAYER
									|| USE_EXO_PLAYER_OVER_DASH
									|| USE_NATIVE_PLAYER_OVER_M
									|| (USE_NATIVE_PLAYER_OVER_HLS && strMediaUrl.contains(".m3u8"))) {
								mp = new NativeMediaPlayer(request.mContext, request.mVideoWindowImpl, mServerPort);
							} else {
								mp = new BratetixMediaPlayer(request.mContext, request.mVideoWindowImpl);
							}
							mp.setBratetixStorage(request.mBratetixStorage);
							mp.initialize(request.mRenderMode, request.mAutoUpdate);
							// A data source that cannot be opened is reported through onError.
							try {
								mp.setDataSourceByUrl(strMediaUrl);
								mOnCreateListener.onCreate(mp);
							} catch (IOException e) {
								e.printStackTrace();
								mOnCreateListener.onError(ErrorCodes.ERROR_UNSUPPORTED);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						
						try {
							// A reply that is not JSON but a plain integer is read as a storage
							// status, for example the text "3" gives 3 plus
							// ERROR_STOAGE_MANAGER_BASE; other text keeps the gateway default.
							nErrorCode = Integer.parseInt(strMediaInfo) + ErrorCodes.ERROR_STOAGE_MANAGER_BASE;
						}catch (NumberFormatException numberFormatException) {
						}
						
						Log.e(TAG, "getMediaInfo Error : " + nErrorCode);
						mOnCreateListener.onError(nErrorCode);
					}
					
					// Cleared after the listener call on the success path and on both error paths
					// alike.
					mCreatingMediaPlayer = false;
				} else {
					super.handleMessage(msg);
				}
			}
		};
	}

	/**
	 * Runs on mHandler's thread, storage lookup included; it has no URL, so the HLS condition of
	 * the URI path is absent.
	 */
	private class CreatorByMCK extends Creator {
		private final String mMediaContentKey = MediaPlayerFactory.this.mMediaContentKey;

		public void run() {
			mCreatingMediaPlayer = true;

			BratetixContent content = new BratetixContent();
			mBratetixStorage.getBratetixContent(content, mMediaContentKey);

			MediaPlayerBase mp = null;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH
					|| USE_NATIVE_PLAYER
					|| USE_EXO_PLAYER
					|| USE_EXO_PLAYER_OVER_DASH
					|| USE_NATIVE_PLAYER_OVER_M) {
				mp = new NativeMediaPlayer(mContext, mVideoWindowImpl, mServerPort);
			} else {
				mp = new BratetixMediaPlayer(mContext, mVideoWindowImpl);
			}
			mp.setBratetixStorage(mBratetixStorage);
			mp.initialize(mRenderMode, mAutoUpdate);
			// As on the URI path, a data source that cannot be opened is reported through onError.
			try {
				mp.setDataSourceByKey(mMediaContentKey);
				mOnCreateListener.onCreate(mp);
			} catch (IOException e) {
				e.printStackTrace();
				mOnCreateListener.onError(ErrorCodes.ERROR_UNSUPPORTED);
			}

			mCreatingMediaPlayer = false;
		}
	}

	/**
	 * Throws NullPointerException before touching any field when no listener was given; otherwise
	 * the request joins the executor queue behind any earlier URI requests.
	 */
	public void createMediaPlayer(Context context, VideoWindowImpl videoWindow, MediaPlayerBase.RENDER_MODE renderMode,
								  boolean autoUpdate, BratetixStorage bratetixStorage, Uri uri) {
		Log.d(TAG, "createMediaPlayer By URI");
		// The task takes these inputs as it is created, so each call keeps its own.
		if (mOnCreateListener != null) {
        	mContext = context;
    		mVideoWindowImpl = videoWindow;
    		mRenderMode = renderMode;
    		mAutoUpdate = autoUpdate;
    		mBratetixStorage = bratetixStorage;
			mUri = uri;

        	mExecutor.execute(new CreatorByURI());
        } else {
			throw new NullPointerException("You must set to OnCreateListener.");
		}
    }

	/**
	 * Unlike the URI overload, this posts the task to mHandler instead of the executor, so it is
	 * ordered with the handler's other messages.
	 */
	public void createMediaPlayer(Context context, VideoWindowImpl videoWindow, MediaPlayerBase.RENDER_MODE renderMode,
								  boolean autoUpdate, BratetixStorage bratetixStorage, String mediaContentKey) {
		Log.d(TAG, "createMediaPlayer By MCK");
		if (mOnCreateListener != null) {
        	mContext = context;
        	
    		mVideoWindowImpl = videoWindow;
    		mRenderMode = renderMode;
    		mAutoUpdate = autoUpdate;
    		mBratetixStorage = bratetixStorage;

    		mMediaContentKey = mediaContentKey;
    		
        	mHandler.post(new CreatorByMCK());
        } else {
			throw new NullPointerException("OnCreateListener is null.");
		}
    }

	/**
	 * Factory의 MediaPlayer 생성 Cancel
	 * OnCreateListener의 onCreate가 호출되는 시점까지 Cancelable
	 */
    public void cancel() {
    	// Does nothing unless a request is in progress; it cancels through the storage stored by
    	// the most recent create call.
    	if (mCreatingMediaPlayer == true) {
    		mBratetixStorage.cancelLoad();
    		mCreatingMediaPlayer = false;
    	}
    }
    
	/**
	 * Exactly one of these is called per request: onCreate with an initialized player whose data
	 * source is set, or onError with a code.
	 */
	public interface OnCreateListener {
		void onCreate(MediaPlayerBase mp);
		void onError(int nError);
	}
}
