/*
 * Drives MediaPlayerFactory through the helpers of PlayerTestSupport. It creates players from
 * served content URLs and from keys of downloaded content, then checks the events each player
 * reports and the SDK error codes that failed creations deliver to onError. Creation is
 * asynchronous, so each test starts it and then polls through waitFor until the listener has set
 * player or createError. Prepare steps then advance the main looper with idle. A nested shadow
 * makes both native data-source calls throw, and the last test cancels a creation whose server
 * never replies.
 */
package com.bratetix.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bratetix.sdk.media.content.BratetixContent;
import com.bratetix.sdk.media.util.ErrorCodes;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import standin.Device;
import standin.ShadowBratetixMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerFactoryTest extends PlayerTestSupport {

    @Test
    public void createsAPlayerFromAContentUrl() throws Exception {
        MediaPlayerBase mp = prepared("/media/sample.json");
        assertEquals("BratetixMediaPlayer", mp.getPlayerName());
        // The prepared player reports buffering, then video size, then prepared, in that order.
        // The whole recorded sequence is compared, so an extra or reordered callback fails the
        // test.
        assertEquals("[buffered 100, size 1280x720, prepared]", events.toString());
        assertEquals(60000, mp.getDuration());
        mp.release();
    }

    @Test
    public void createsAPlayerForDownloadedContentByItsKey() throws Exception {
        // Registers the sample content as a completed download before its key is looked up.
        downloadSample();
        BratetixContent downloaded = new BratetixContent();
        assertTrue(storage.getBratetixContent(downloaded, "sample-lecture-01"));
        assertEquals(100, downloaded.getDownloadPercent());

        createByKey("sample-lecture-01");
        listen(player);
        player.prepareAsync();
        // prepareAsync posts its callbacks to the main looper, so they only run once it is idled
        // here.
        idle();
        BratetixContent content = new BratetixContent();
        assertTrue(player.getBratetixContent(content));
        assertEquals("Mathematics", content.getCourse());
        assertEquals(100, content.getDownloadPercent());
        player.release();
    }

    @Test
    public void anUnknownKeyEndsInErrorThenCompletion() throws Exception {
        // An empty download list means no key can match.
        Device.putDownloads(app, "[]");
        // createByKey returns as soon as a player exists, so creation still succeeds for an
        // unknown key. The failure only arrives through the player's error listener after prepare.
        createByKey("no-such-key");
        listen(player);
        player.prepareAsync();
        idle();
        // The error listener set in listen returns false, and the recorded sequence shows
        // completion following the error.
        assertEquals("[error 1 " + ErrorCodes.ERROR_NOT_FOUND_DATA + ", completion]", events.toString());
    }

    @Test
    public void turnsEachKindOfFailedReplyIntoAnSdkCode() throws Exception {
        // A failed creation returns null from create because onCreate never ran; the code arrives
        // through onError instead.
        assertNull(create("/media/expired.json"));
        assertEquals(ErrorCodes.ERROR_TOKEN_EXPIRED, (int) createError);

        create("/media/missing.json");
        assertEquals(ErrorCodes.ERROR_NOT_EXIST_FILE, (int) createError);
        assertEquals("Cannot find content.", ErrorCodes.getInstance(app).getErrorString(createError));

        // The subtitle file is served successfully but is not a media-info reply, and the factory
        // reports it as an abnormal gateway response.
        create("/subtitles/sample_ko.srt");
        assertEquals(ErrorCodes.ERROR_VIDEO_GATEWAY_ABNORMAL_RESPONSE, (int) createError);

        // Binding port 0 takes a free port, and closing it at once leaves an address that refuses
        // connections, which gives the connect-failure code.
        try (ServerSocket closed = new ServerSocket(0)) {
            closed.close();
            create("http://127.0.0.1:" + closed.getLocalPort() + "/media/sample.json");
        }
        assertEquals(ErrorCodes.ERROR_CURLE_COULDNT_CONNECT, (int) createError);
    }

    @Test
    public void givesEachRequestItsOwnPlayer() throws Exception {
        VideoWindowImpl first = window();
        VideoWindowImpl second = window();
        factory.createMediaPlayer(app, first, MediaPlayerBase.RENDER_MODE.RENDER_2_MULTIPLE, false, storage,
                Uri.parse(server.url("/media/sample.json")));
        factory.createMediaPlayer(app, second, MediaPlayerBase.RENDER_MODE.RENDER_2_MULTIPLE, false, storage,
                Uri.parse(server.url("/media/playlist.json")));
        // Both creations are started before either is awaited, and the assertions below expect
        // onCreate to arrive in request order.
        waitFor(() -> created.size() == 2);
        // Reads the private window field to check that each player kept the window passed with its
        // own request.
        assertSame(first, ReflectionHelpers.getField(created.get(0), "mVideoWindowImpl"));
        assertSame(second, ReflectionHelpers.getField(created.get(1), "mVideoWindowImpl"));
    }

    /** The native engine of a device that can open no source. */
    @Implements(className = "com.bratetix.sdk.media.BratetixMediaPlayer", isInAndroidSdk = false)
    public static class ShadowUnopenableSource extends ShadowBratetixMediaPlayer {
        /**
         * Both overloads throw, so any data source the player is given, by path or by index, fails
         * to open.
         */
        @Implementation
        protected void _setDataSource(String path) throws IOException {
            throw new IOException("cannot open " + path);
        }

        @Implementation
        protected void _setDataSource(int index) throws IOException {
            throw new IOException("cannot open " + index);
        }
    }

    @Test
    @Config(shadows = ShadowUnopenableSource.class)
    public void reportsASourceThatCannotBeOpened() throws Exception {
        // With the shadow in place, the URL request ends in the unsupported code rather than a
        // player.
        assertNull(create("/media/sample.json"));
        assertEquals(ErrorCodes.ERROR_UNSUPPORTED, (int) createError);

        downloadSample();
        // Cleared so that the wait below sees only this creation's result.
        createError = null;
        // Called directly rather than through createByKey, which would keep waiting for a player
        // that never arrives.
        factory.createMediaPlayer(app, window(), MediaPlayerBase.RENDER_MODE.RENDER_2_MULTIPLE, false, storage, "sample-lecture-01");
        waitFor(() -> player != null || createError != null);
        assertNull(player);
        assertEquals(ErrorCodes.ERROR_UNSUPPORTED, (int) createError);
    }

    @Test
    public void cancelStopsAPendingCreation() throws Exception {
        // A listening socket that accepts but never answers keeps the request pending.
        try (ServerSocket silent = new ServerSocket(0)) {
            factory.createMediaPlayer(app, window(), MediaPlayerBase.RENDER_MODE.RENDER_2_MULTIPLE, false, storage,
                    Uri.parse("http://127.0.0.1:" + silent.getLocalPort() + "/media/sample.json"));
            // accept blocks until the factory has connected, so the cancel below hits a request in
            // flight.
            try (Socket accepted = silent.accept()) {
                Thread.sleep(100);
                factory.cancel();
                waitFor(() -> createError != null);
            }
        }
        // A cancelled creation never calls onCreate and reports the cancel-download code.
        assertNull(player);
        assertEquals(ErrorCodes.ERROR_CANCEL_DOWNLOAD, (int) createError);
    }
}
