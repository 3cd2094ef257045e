package com.bratetix.sdk.media.content;

import android.graphics.Bitmap;

import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BratetixBookmark implements Parcelable, Serializable {
	private static final String TAG = BratetixBookmark.class.getSimpleName();
	
	public static final int MAX_BOOKMARK = 1000;
	
	/**
	 * 북마크 타입 정의
	 */
	public static final int NO_LEVEL = -1;
	/**
	 * 사용자의 북마크
	 */
	public static final int USER_LEVEL = 0;
	/**
	 * 제공자의 북마크
	 */
	public static final int PROVIDER_LEVEL = 1;

	/**
	 * 북마크의 타입
	 */
	private int mLevel = USER_LEVEL;
	private String mLabel;
	private String mTitle;
	
	/**
	 * 북마크의 시간 ms(밀리초) 단위
	 */
	private int mTime;
	
	// A Bitmap is not Serializable, so a serialized bookmark leaves its thumbnail out.
	private transient Bitmap mThumbnail;

	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel out, int flags) {
	}

	/**
	 * Returns null when "error" is non-zero or any entry lacks "value" or "position". An empty
	 * array gives an empty list.
	 */
	public static ArrayList<BratetixBookmark> getBookmarkInfo(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			if (json.getInt("error") == 0) {
				JSONArray bookmarkArray = json.getJSONObject("result").getJSONArray("bookmark_positions");

				ArrayList<BratetixBookmark> retList = new ArrayList<BratetixBookmark>();
				for (int i = 0; i < bookmarkArray.length(); i++) {
					BratetixBookmark info = new BratetixBookmark();
					if(bookmarkArray.getJSONObject(i).has("kind")) {
						info.setLevel(bookmarkArray.getJSONObject(i).getInt("kind"));
					}
					else {
						// A missing "kind" means USER_LEVEL.
						info.setLevel(USER_LEVEL);
					}
					if(bookmarkArray.getJSONObject(i).has("label")) {
						info.setLabel(bookmarkArray.getJSONObject(i).getString("label"));
					}
					info.mTitle = bookmarkArray.getJSONObject(i).getString("value");
					// Server positions are in seconds, so 12 becomes 12000 ms. Assigned after
					// setLevel, so a NO_LEVEL kind does not keep its -1 time. Positions above
					// 2147483 s overflow int.
					info.mTime = bookmarkArray.getJSONObject(i).getInt("position") * 1000;
					retList.add(info);
				}

				return retList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public int getLevel() {
		return mLevel;
	}
	
	/**
	 * <p>
	 * USER_LEVEL 또는 PROVIDER_LEVEL로 북마크 타입을 변경한다.<br>
	 * NO_LEVEL의 경우 시간이 음수로 적용된다.
	 * </p>
	 * @param level
	 */
	public void setLevel(int level) {
		// Only NO_LEVEL changes the time, setting it to -1; other levels keep the current time.
		// The level value is not range-checked.
		this.mLevel = level;
		if(level == NO_LEVEL)
			this.mTime = NO_LEVEL;
	}
	
	/**
	 * 북마크에 labeling을 할때
	 * @param label
	 */
	public void setLabel(String label) {
		this.mLabel = label;
	}
	
	/**
	 * 북마크 label 가져오기
	 * @return
	 */
	public String getLabel() {
		return mLabel;
	}
	
	public void setTitle(String title) {
		this.mTitle = title;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	/**
	 * <p>
	 * 북마크의 재생 위치를 의미 <br>
	 * 단위는 ms(밀리초)
	 * </p>
	 * @param milliSeconds
	 */
	public void setTime(int milliSeconds) {
		this.mTime = milliSeconds;
	}
	
	public int getTime() {
		return mTime;
	}
	
	public void setThumbnail(Bitmap thumbnail) {
		this.mThumbnail = thumbnail;
	}
	
	public Bitmap getThumbnail() {
		return mThumbnail;
	}
}
