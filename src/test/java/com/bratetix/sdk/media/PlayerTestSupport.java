/*
 * Base class for the player tests. Before each test it takes the Robolectric application, runs
 * Device.installCodecPackages, starts a FileServer over stubs/files, and builds a BratetixStorage
 * and a MediaPlayerFactory whose listener stores results in shared fields. The create helpers
 * clear those fields, start a creation, then poll with waitFor until the listener has filled them.
 * listen records every player callback as a short string in events, which tests compare as a
 * whole. Player callbacks are posted to the main looper, so idle or idleFor must run for them to
 * happen.
 */
package com.bratetix.sdk.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.Device;
import standin.FileServer;

/** Creates players as the app does, through MediaPlayerFactory, against the stand-in file server. */
abstract class PlayerTestSupport {
    Application app;
    FileServer server;
    BratetixStorage storage;
    MediaPlayerFactory factory;
    /**
     * Last player passed to onCreate; create and createByKey set it to null first.
     */
    MediaPlayerBase player;
    /**
     * Last code passed to onError; null means no error has arrived.
     */
    Integer createError;
    /**
     * Every player created, in the order onCreate was called.
     */
    final List<MediaPlayerBase> created = new ArrayList<MediaPlayerBase>();
    final List<String> events = new ArrayList<String>();

    @Before
    public void setUpPlayerSupport() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.installCodecPackages(app);
        server = new FileServer(new File("stubs/files"));
        storage = new BratetixStorage(app);
        // The listener only stores results; tests read them by polling with waitFor.
        factory = new MediaPlayerFactory(0, new MediaPlayerFactory.OnCreateListener() {
            @Override
            public void onCreate(MediaPlayerBase mp) {
                player = mp;
                created.add(mp);
            }

            @Override
            public void onError(int nError) {
                createError = nError;
            }
        });
    }

    @After
    public void tearDownPlayerSupport() {
        // Closes the file server after every test, so the next test can start its own.
        server.close();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows 10 s in total. Each pass sleeps 10 ms and then idles the main looper, so
        // callbacks posted there can run and change the condition.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test once the deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    VideoWindowImpl window() {
        return new VideoWindowImpl(new SurfaceView(app));
    }

    /** Creates the player of a served content URL and waits for onCreate or onError. */
    MediaPlayerBase create(String url) throws InterruptedException {
        // Both results are cleared so that the wait sees only this creation.
        player = null;
        createError = null;
        factory.createMediaPlayer(app, window(), MediaPlayerBase.RENDER_MODE.RENDER_2_MULTIPLE, false, storage,
                Uri.parse(url.startsWith("/") ? server.url(url) : url));
        waitFor(() -> player != null || createError != null);
        return player;
    }

    /** Puts the served sample in the device's downloaded contents. */
    void downloadSample() throws Exception {
        String mediaInfo = new String(Files.readAllBytes(Paths.get("stubs/files/media/sample.json")), StandardCharsets.UTF_8);
        // Wraps the sample's media info as the only entry of the download list.
        Device.putDownloads(app, "[{\"media_info\": " + mediaInfo + "}]");
    }

    /** Creates the player of a downloaded content by its key. */
    MediaPlayerBase createByKey(String key) throws InterruptedException {
        // Unlike create, only a player ends the wait, and createError is not cleared, so a key
        // creation that fails through onError times out here.
        player = null;
        factory.createMediaPlayer(app, window(), MediaPlayerBase.RENDER_MODE.RENDER_2_MULTIPLE, false, storage, key);
        waitFor(() -> player != null);
        return player;
    }

    /** Creates the sample's player, records its events and prepares it. */
    MediaPlayerBase prepared(String url) throws InterruptedException {
        MediaPlayerBase mp = create(url);
        listen(mp);
        mp.prepareAsync();
        idle();
        return mp;
    }

    void listen(MediaPlayerBase mp) {
        mp.setOnPreparedListener(p -> events.add("prepared"));
        mp.setOnCompletionListener(p -> events.add("completion"));
        mp.setOnSeekCompleteListener(p -> events.add("seek complete"));
        mp.setOnBufferingUpdateListener((p, percent) -> events.add("buffered " + percent));
        mp.setOnVideoSizeChangedListener((p, w, h) -> events.add("size " + w + "x" + h));
        // Records the error and makes the listener return false: add returns true for an
        // ArrayList, so && false yields false.
        mp.setOnErrorListener((p, what, extra) -> events.add("error " + what + " " + extra) && false);
        mp.setOnInfoListener(new MediaPlayerBase.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayerBase mp, int what, int extra) {
                // Returns true, since adding to the list succeeds.
                return events.add("info " + what);
            }

            @Override
            public void onBufferingStart(MediaPlayerBase mp) {
                events.add("buffering start");
            }

            @Override
            public void onBufferingEnd(MediaPlayerBase mp) {
                events.add("buffering end");
            }

            @Override
            public void onFrameDrop(MediaPlayerBase mp) {
                events.add("frame drop");
            }
        });
    }
}
