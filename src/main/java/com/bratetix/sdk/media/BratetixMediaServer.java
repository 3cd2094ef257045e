/*
 * Wraps a native media server: the constructor loads the needed shared libraries, start() creates
 * a native instance and keeps its handle, and most calls after that pass the handle to native
 * code. Native events come back through postEventFromNative, which turns them into messages on the
 * caller's Handler. Calls made before start() or after stop() skip native code and either do
 * nothing or return a fallback value.
 */
package com.bratetix.sdk.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.LibraryChecker;
import com.bratetix.sdk.media.util.Log;

import java.lang.ref.WeakReference;

public class BratetixMediaServer 
{
	 public static final int MEDIA_TYPE_STREAM				= 0x01;
	 public static final int MEDIA_TYPE_DOWNLOAD			= 0x02;
	 
	public static final int STATE_PLAY		= 100;		// 동영상 플레이 시작 
	public static final int STATE_PAUSE 	= 101;		// 동영상 포즈 시작 
	public static final int STATE_STOP 		= 102;		// 동영상 스탑 시작 
	
	private static final String TAG = BratetixMediaServer.class.getSimpleName();
	/**
	 * Handle returned by native_serverStart; 0 means no server is running, and every instance
	 * method that takes it checks for 0 first.
	 */
	private long mMediaServerInstance;
	private Handler mHandler;
	private int	mPort;

	public BratetixMediaServer(Context context, Handler handler, int port, boolean bAutoUpdate) {
		mHandler = handler;
		mPort = port;

		// These libraries are loaded before the server library so they are already present when it
		// loads.
		System.loadLibrary("stlport_shared");
		System.loadLibrary("json");
		System.loadLibrary("microhttpd");
		System.loadLibrary("UniversalCharDetector");
		System.loadLibrary("crypto");
		System.loadLibrary("ssl");
		System.loadLibrary("curl");

		String strLibPath = LibraryChecker.getLibraryPath(context);
		
		// With auto-update, the server library is loaded by absolute path from the directory
		// LibraryChecker reports, and StorageMgr is not loaded here; otherwise both come from the
		// app's bundled libraries.
		if(bAutoUpdate)
		{
			System.load(strLibPath + "/libBratetixMediaServer.so");
		}
		else
		{
			System.loadLibrary("StorageMgr");
			System.loadLibrary("BratetixMediaServer");
		}
	}

	public String getVersion() {
		return native_getVersion();
	}
	
	private native String native_getVersion();

	@SuppressWarnings("unused")
	private static void postEventFromNative(Object server_ref, int what, int arg1, int arg2, Object obj) {

		// server_ref is the weak reference passed in start(), so once the server has been garbage
		// collected this yields null and the event is dropped.
		BratetixMediaServer server = ((WeakReference<BratetixMediaServer>) server_ref).get();

		if (server != null) {

			Log.d(TAG, String.format("postEventFromNative what %d arg1 %d arg2 %d", what, arg1, arg2));
			if (server.mHandler != null) {
				// what, arg1, arg2 and obj pass unchanged into the Message, so the Handler
				// receives the native event codes as they are.
				Message m = server.mHandler.obtainMessage(what, arg1, arg2, obj);
				server.mHandler.sendMessage(m);
			}
		}
	}

	public boolean start(boolean bProxyStart) {	
		// Success is judged only by a nonzero handle.
		mMediaServerInstance = native_serverStart(new WeakReference<BratetixMediaServer>(this), bProxyStart, mPort);
		if(mMediaServerInstance != 0)
			return true;
		else
			return false;
	}
	private native long native_serverStart(Object serverObj, boolean bProxyStart, int port);

	public void stop() {
		if(mMediaServerInstance != 0)
			native_serverStop(mMediaServerInstance);
		// Reset to 0 so later calls skip native code and a second stop() does nothing.
		mMediaServerInstance = 0;
	}
	private native void native_serverStop(long instance);
	
	public void setStorageManager(long lStorageManage) {
		if(mMediaServerInstance != 0)
			native_setStorageManager(mMediaServerInstance, lStorageManage);
	}
	private native void native_setStorageManager(long instance, long lStorageManage);

	public int loadPlayList(String strPlaylist) {
		if(mMediaServerInstance != 0)
			return native_loadPlayList(mMediaServerInstance, strPlaylist);
		// -1 means no server is running.
		return -1;
	}
	private native int native_loadPlayList(long instance, String strPlaylist);
	
	public int invoke(Parcel request, Parcel reply) {
		if(mMediaServerInstance != 0)
			return native_invoke(mMediaServerInstance, request, reply);
		return MediaPlayerBase.MEDIA_ERROR_UNSUPPORTED;
	}	
	private native int native_invoke(long instance, Parcel request, Parcel reply);
	
	public String getErrorString() {
		if(mMediaServerInstance != 0)
			return native_getErrorString(mMediaServerInstance);
		return null;
	}	
	private native String native_getErrorString(long instance);
	
	public int getPlayAt() {
		if(mMediaServerInstance != 0)
			return native_getPlayAt(mMediaServerInstance);
		// 0 is returned when no server is running.
		return 0;
	}	
	private native int native_getPlayAt(long instance);	
	
	public void setCurrentTime(int nCurrentTime) {
		if(mMediaServerInstance != 0)
			native_setCurrentTime(mMediaServerInstance, nCurrentTime);
	}
	private native void native_setCurrentTime(long instance, int nCurrentTime);	

	public void setSeekedTime(int nPos) {
		if(mMediaServerInstance != 0)
			native_setSeekedTime(mMediaServerInstance, nPos);
	}
	private native void native_setSeekedTime(long instance, int nPos);	
	
	public void setState(int nState) {
		if(mMediaServerInstance != 0)
			native_setPlayStatus(mMediaServerInstance, nState);
	}
	private native void native_setPlayStatus(long instance, int nState);
	
	public void setMediaInfo(String strMediaInfo) {
		if(mMediaServerInstance != 0)
			native_setMediaInfo(mMediaServerInstance, strMediaInfo);
	}	
	private native void native_setMediaInfo(long instance, String strMediaInfo);
}
