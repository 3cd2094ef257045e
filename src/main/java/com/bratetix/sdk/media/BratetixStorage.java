package com.bratetix.sdk.media;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.bratetix.sdk.media.content.BratetixContent;

import java.util.ArrayList;

/**
 * The content storage over the native storage library: it fetches a content URL's media info and
 * keeps the contents downloaded under the app's storage path. The players take its native
 * instance for their own storage access.
 */
public class BratetixStorage {
	private static final String TAG = BratetixStorage.class.getSimpleName();

	private long mStorageInstance;

	public BratetixStorage(Context context) {
		System.loadLibrary("stlport_shared");
		System.loadLibrary("json");
		System.loadLibrary("sqlite3");
		System.loadLibrary("crypto");
		System.loadLibrary("ssl");
		System.loadLibrary("curl");
		System.loadLibrary("StorageMgr");

		// The same path the players hand to the native player as their storage path.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName();
		mStorageInstance = native_setup(path);
	}

	private native long native_setup(String strStoragePath);

	public long getNativeInstance() {
		return mStorageInstance;
	}

	/**
	 * Blocks until the media info arrives. Returns its JSON, or the error as text: a bare number
	 * for a transfer or HTTP failure.
	 */
	public String getMediaInfoJson(Uri uri) {
		return native_getMediaInfoJson(mStorageInstance, uri.toString());
	}

	private native String native_getMediaInfoJson(long instance, String strUri);

	/** Stops a getMediaInfoJson under way. */
	public void cancelLoad() {
		native_cancelLoad(mStorageInstance);
	}

	private native void native_cancelLoad(long instance);

	/** Fills content with the downloaded content of that key; false when there is none. */
	public boolean getBratetixContent(BratetixContent content, String mediaContentKey) {
		return native_getBratetixContent(mStorageInstance, content, mediaContentKey);
	}

	private native boolean native_getBratetixContent(long instance, BratetixContent content, String strMediaContentKey);

	public ArrayList<BratetixContent> getDownloadContentList() {
		ArrayList<BratetixContent> list = new ArrayList<BratetixContent>();
		native_getDownloadContentList(mStorageInstance, list);
		return list;
	}

	private native void native_getDownloadContentList(long instance, ArrayList<BratetixContent> list);
}
