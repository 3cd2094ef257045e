/*
 * Wraps android.util.Log so that nothing is written unless the static isDebug flag is set. When
 * the flag is off, each logging method returns -1 instead of the byte count Log would return, and
 * the string helpers return empty text. Overloads without a tag use the shared TAG, which setTAG
 * replaces for every later call.
 */
package kr.co.rennevia.player.android.stdapp.utils;

import android.util.Log;

public class log {

	/**
	 * Defaults to the simple class name "log". It is public and mutable, so callers can change it
	 * directly as well as through setTAG.
	 */
	public static String TAG = log.class.getSimpleName();
	/**
	 * Starts false, so no output appears until some code sets it to true.
	 */
	public static boolean isDebug = false;
	/**
	 * Holds only static members, and the private constructor blocks instances.
	 */
	private log() {}
	
	public static void setTAG(String tagName) {
	    TAG = tagName;
	}
	
	public static int v(String msg) {
		return isDebug ? Log.v(TAG, msg) : -1 ;
	}

	public static int v(String userTag, String msg) {
		return isDebug ? Log.v(userTag, msg) : -1 ;
	}

	public static int v(String msg, Throwable tr) {
		return isDebug ? Log.v(TAG, msg, tr) : -1 ;
	}

	public static int v(String userTag, String msg, Throwable tr) {
		return isDebug ? Log.v(userTag, msg, tr) : -1 ;
	}

	public static int d(String msg) {
		return isDebug ? Log.d(TAG, msg) : -1 ;
	}

	public static int d(String userTag, String msg) {
		return isDebug ? Log.d(userTag, msg) : -1 ;
	}

	public static int d(String msg, Throwable tr) {
		return isDebug ? Log.d(TAG, msg, tr) : -1 ;
	}

	public static int d(String userTag, String msg, Throwable tr) {
		return isDebug ? Log.d(userTag, msg, tr) : -1 ;
	}

	public static int i(String msg) {
		return isDebug ? Log.i(TAG, msg) : -1 ;
	}

	public static int i(String userTag, String msg) {
		return isDebug ? Log.i(userTag, msg) : -1 ;
	}

	public static int i(String msg, Throwable tr) {
		return isDebug ? Log.i(TAG, msg, tr) : -1 ;
	}

	public static int i(String userTag, String msg, Throwable tr) {
		return isDebug ? Log.i(userTag, msg, tr) : -1 ;
	}
	
	public static int w(String msg) {
		return isDebug ? Log.w(TAG, msg) : -1 ;
	}

	public static int w(String userTag, String msg) {
		return isDebug ? Log.w(userTag, msg) : -1 ;
	}

	public static int w(String userTag, String msg, Throwable tr) {
		return isDebug ? Log.w(userTag, msg, tr) : -1 ;
	}

	public static int w(Throwable tr) {
		// With no message argument, Log.w writes only the throwable's stack trace under TAG.
		return isDebug ? Log.w(TAG, tr) : -1 ;
	}
	
	public static int w(String userTag, Throwable tr) {
		return isDebug ? Log.w(userTag, tr) : -1 ;
	}


	public static int e(String msg) {
		return isDebug ? Log.e(TAG, msg) : -1 ;
	}

	public static int e(String userTag, String msg) {
		return isDebug ? Log.e(userTag, msg) : -1 ;
	}

	public static int e(String msg, Throwable tr) {
		return isDebug ? Log.e(TAG, msg, tr) : -1 ;
	}

	public static int e(String userTag, String msg, Throwable tr) {
		return isDebug ? Log.e(userTag, msg, tr) : -1 ;
	}

	public static String getStackTraceString(Throwable tr) {
		return isDebug ? Log.getStackTraceString(tr) : "" ;
	}
	
	public static String getClassMethMsgString(Object obj, String meth, String message) {
		if(isDebug)	{
			// Puts class name, method and message on separate lines; for example, a Foo instance
			// with "run" and "hi" gives "pkg.Foo:\nrun:\nhi\n". obj is only dereferenced when
			// isDebug is true.
			StringBuilder builder = new StringBuilder(obj.getClass().getName());
			builder.append(":\n").append(meth).append(":\n").append(message).append("\n");
			return builder.toString();
		} else {
			return "";
		}
	}

}
