/*
 * Holds one content's information as plain fields with a getter and setter each, filled by the
 * players and the storage through the setters and read back by callers through the getters.
 * Strings start null, ints 0 and booleans false until set, except the storage index, which starts
 * at -1. Subtitle entries build up in a Vector in the order addSubtitleInfo is called, and callers
 * read that same Vector.
 */
package com.bratetix.sdk.media.content;

import java.util.Vector;

/**
 * A content's information as the players and the storage report it: its titles and paths, keys,
 * play section, playback restrictions, skin and subtitle entries.
 */
public class BratetixContent {
	/**
	 * One subtitle entry: its display name, where it is, and its language code.
	 */
	public static class SubtitleInfo {
		/**
		 * The fields are public and mutable, so a reader of getSubtitleInfo can change an entry in
		 * place.
		 */
		public String name;
		public String url;
		public String languageCode;

		/**
		 * Package-private, so code outside this package gets entries only through addSubtitleInfo.
		 */
		SubtitleInfo(String name, String url, String languageCode) {
			this.name = name;
			this.url = url;
			this.languageCode = languageCode;
		}
	}

	/**
	 * String fields start null, so a caller must allow for null when a player or the storage never
	 * set one.
	 */
	private String mCompany;
	private String mCourse;
	private String mSubCourse;
	private String mTeacher;
	private String mScreenShotPath;
	private String mThumbnailPath;
	private String mMediaContentKey;
	private String mMediaContentKeyMD5;
	private String mSynopsis;
	private String mMediaUrl;
	private String mSkinString;

	/**
	 * Int fields start at 0, so 0 can mean either a zero that was set or a value never filled.
	 */
	private int mPlaytime;
	private int mDuration;
	private int mDownloadPercent;
	private int mPlaySectionStart;
	private int mPlaySectionEnd;
	private int mSeekableEnd;
	private int mSkipSec;
	/** Index of the downloaded content in the storage, -1 when it isn't downloaded. */
	private int mUriIndex = -1;

	/**
	 * Boolean fields start false until a setter runs.
	 */
	private boolean mVmCheck;
	private boolean mDisablePlayRate;
	private boolean mForceNScreen;
	private boolean mMute;
	private boolean mDisableTvOut;
	private boolean mIntro;
	private boolean mSeekable;
	private boolean mLive;
	private boolean mHasWaterMark;

	/**
	 * Created with the object and never replaced, so getSubtitleInfo never returns null; an empty
	 * Vector means no subtitle entries.
	 */
	private Vector<SubtitleInfo> mSubtitleInfo = new Vector<SubtitleInfo>();

	public String getCompany() { return mCompany; }
	public void setCompany(String company) { mCompany = company; }

	public String getCourse() { return mCourse; }
	public void setCourse(String course) { mCourse = course; }

	public String getSubCourse() { return mSubCourse; }
	public void setSubCourse(String subCourse) { mSubCourse = subCourse; }

	/**
	 * Reads the value setTeacher stores, under this getter's own spelling.
	 */
	public String getTeachar() { return mTeacher; }
	public void setTeacher(String teacher) { mTeacher = teacher; }

	public String getScreenShotPath() { return mScreenShotPath; }
	public void setScreenShotPath(String path) { mScreenShotPath = path; }

	public String getThumbnailPath() { return mThumbnailPath; }
	public void setThumbnailPath(String path) { mThumbnailPath = path; }

	public String getMediaContentKey() { return mMediaContentKey; }
	public void setMediaContentKey(String key) { mMediaContentKey = key; }

	public String getMediaContentKeyMD5() { return mMediaContentKeyMD5; }
	public void setMediaContentKeyMD5(String keyMD5) { mMediaContentKeyMD5 = keyMD5; }

	public String getSynopsis() { return mSynopsis; }
	public void setSynopsis(String synopsis) { mSynopsis = synopsis; }

	public String getMediaUrl() { return mMediaUrl; }
	public void setMediaUrl(String url) { mMediaUrl = url; }

	public String getSkinString() { return mSkinString; }
	public void setSkinString(String skin) { mSkinString = skin; }

	public int getPlaytime() { return mPlaytime; }
	public void setPlaytime(int playtime) { mPlaytime = playtime; }

	public int getDuration() { return mDuration; }
	public void setDuration(int duration) { mDuration = duration; }

	public int getDownloadPercent() { return mDownloadPercent; }
	public void setDownloadPercent(int percent) { mDownloadPercent = percent; }

	/**
	 * The section bounds are stored as given; nothing here checks that start comes before end.
	 */
	public int getPlaySectionStart() { return mPlaySectionStart; }
	public void setPlaySectionStart(int start) { mPlaySectionStart = start; }

	public int getPlaySectionEnd() { return mPlaySectionEnd; }
	public void setPlaySectionEnd(int end) { mPlaySectionEnd = end; }

	public int getSeekableEnd() { return mSeekableEnd; }
	public void setSeekableEnd(int seekableEnd) { mSeekableEnd = seekableEnd; }

	public int getSkipSec() { return mSkipSec; }
	public void setSkipSec(int skipSec) { mSkipSec = skipSec; }

	public int getUriIndex() { return mUriIndex; }
	public void setUriIndex(int index) { mUriIndex = index; }

	public boolean isVmCheck() { return mVmCheck; }
	public void setVmCheck(boolean vmCheck) { mVmCheck = vmCheck; }

	public boolean getDisablePlayRate() { return mDisablePlayRate; }
	public void setDisablePlayRate(boolean disable) { mDisablePlayRate = disable; }

	public boolean getForceNScreen() { return mForceNScreen; }
	public void setForceNScreen(boolean force) { mForceNScreen = force; }

	public boolean getMute() { return mMute; }
	public void setMute(boolean mute) { mMute = mute; }

	public boolean getDisableTvOut() { return mDisableTvOut; }
	public void setDisableTvOut(boolean disable) { mDisableTvOut = disable; }

	public boolean isIntro() { return mIntro; }
	public void setIntro(boolean intro) { mIntro = intro; }

	public boolean getSeekable() { return mSeekable; }
	public void setSeekable(boolean seekable) { mSeekable = seekable; }

	public boolean isLive() { return mLive; }
	public void setLive(boolean live) { mLive = live; }

	public boolean getHasWaterMark() { return mHasWaterMark; }
	public void setHasWaterMark(boolean hasWaterMark) { mHasWaterMark = hasWaterMark; }

	/**
	 * Returns the held Vector itself, not a copy, so adding to or clearing it changes this
	 * content's entries.
	 */
	public Vector<SubtitleInfo> getSubtitleInfo() { return mSubtitleInfo; }

	/**
	 * Appends without checking for a repeated name or URL, so the same subtitle added twice
	 * appears twice, after any earlier entries.
	 */
	public void addSubtitleInfo(String name, String url, String languageCode) {
		mSubtitleInfo.add(new SubtitleInfo(name, url, languageCode));
	}
}
