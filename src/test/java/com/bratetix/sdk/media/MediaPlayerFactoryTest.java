package com.bratetix.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;

import com.bratetix.sdk.media.util.ErrorCodes;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Device;
import standin.FileServer;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerFactoryTest {
    Application app;
    FileServer server;
    final List<String> events = new ArrayList<String>();
    MediaPlayerBase player;
    Integer createError;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.installCodecPackages(app);
        server = new FileServer(new File("stubs/files"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    MediaPlayerFactory factory() {
        return new MediaPlayerFactory(0, new MediaPlayerFactory.OnCreateListener() {
            @Override
            public void onCreate(MediaPlayerBase mp) {
                player = mp;
            }

            @Override
            public void onError(int nError) {
                createError = nError;
            }
        });
    }

    VideoWindowImpl window() {
        return new VideoWindowImpl(new SurfaceView(app));
    }

    MediaPlayerBase create(String path) throws InterruptedException {
        factory().createMediaPlayer(app, window(), MediaPlayerBase.RENDER_MODE.RENDER_2_MULTIPLE, false,
                new BratetixStorage(app), Uri.parse(server.url(path)));
        waitFor(() -> player != null || createError != null);
        return player;
    }

    void listen(MediaPlayerBase mp) {
        mp.setOnPreparedListener(p -> events.add("prepared"));
        mp.setOnCompletionListener(p -> events.add("completion"));
        mp.setOnSeekCompleteListener(p -> events.add("seek"));
        mp.setOnVideoSizeChangedListener((p, w, h) -> events.add("size " + w + "x" + h));
    }

    @Test
    public void createsAndPlaysAStreamFromItsUrl() throws Exception {
        MediaPlayerBase mp = create("/media/sample.json");
        assertNotNull(mp);
        listen(mp);
        mp.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[size 1280x720, prepared]", events.toString());
        assertEquals(60000, mp.getDuration());
        mp.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(mp.isPlaying());
        assertEquals(10000, mp.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals("completion", events.get(events.size() - 1));
        mp.release();
    }

    @Test
    public void reportsAnUnknownUrlAsNotExisting() throws Exception {
        create("/media/missing.json");
        assertEquals(ErrorCodes.ERROR_NOT_EXIST_FILE, (int) createError);
        assertEquals("Cannot find content.", ErrorCodes.getInstance(app).getErrorString(createError));
    }
}
