package com.bratetix.sdk.media;

import com.bratetix.sdk.media.content.BratetixBookmark;

import java.util.List;

/**
 * Bookmark events of the player's content. The update and delete events carry the number and the
 * flag packed into the native event.
 */
public interface BratetixPlayerBookmarkListener {
	void onBookmark(List<BratetixBookmark> bookmarkList, boolean bFlag);
	void onGetBookmarkError(int nErrorCode);
	void onBookmarkUpdated(int nNumber, boolean bFlag);
	void onBookmarkDeleted(int nNumber, boolean bFlag);
}
