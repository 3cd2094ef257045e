package com.bratetix.sdk.media;

/**
 * Receives the player's reports for the learning management system (LMS): what is reported and
 * its data, as the native player sends them.
 */
public interface BratetixPlayerLMSListener {
	void onLMS(String strType, String strData);
}
