package com.bratetix.sdk.media.util;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {
	private static final String TAG = Utils.class.getSimpleName();

	/**
	 * Calls the public method of that name taking as many arguments as given (none for null), for
	 * classes the SDK can't name, such as hidden platform ones. Returns its result, or null when
	 * the call fails.
	 */
	public static Object invoke(Object target, String methodName, Object[] args) {
		int count = args == null ? 0 : args.length;
		try {
			for (Method method : target.getClass().getMethods()) {
				if (method.getName().equals(methodName) && method.getParameterTypes().length == count) {
					return method.invoke(target, args);
				}
			}
			Log.w(TAG, "invoke: no method " + methodName);
		} catch (Exception e) {
			Log.e(TAG, "invoke " + methodName + " : " + e);
		}
		return null;
	}

	/** MD5 of the device id, as 32 lower-case hex characters. */
	public static String createUUIDMD5(Context context) {
		return digest("MD5", deviceId(context).getBytes(StandardCharsets.UTF_8));
	}

	/** SHA-1 of the device id, as 40 lower-case hex characters. */
	public static String createUUIDSHA1(Context context) {
		return digest("SHA-1", deviceId(context).getBytes(StandardCharsets.UTF_8));
	}

	/** MD5 of the file's bytes, as the 32 lower-case hex characters a .md5 file holds. */
	public static String getFileMD5(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				md.update(buffer, 0, count);
			}
			return hex(md.digest());
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	private static String deviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	private static String digest(String algorithm, byte[] data) {
		try {
			return hex(MessageDigest.getInstance(algorithm).digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
