package com.bratetix.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.ErrorCodes;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** NativeMediaPlayer, constructed as the factory does below API 14, and the local media server. */
@RunWith(RobolectricTestRunner.class)
public class NativeMediaPlayerTest extends PlayerTestSupport {
    /**
     * Every data source handed to the Android MediaPlayer, in the order it was given.
     */
    final List<DataSource> sources = new ArrayList<DataSource>();

    @Before
    public void setUp() {
        // each item the local server hands the Android MediaPlayer plays for 20 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            // Robolectric's MediaInfo takes a duration of 20000 ms and a preparation delay of 0,
            // so preparing completes on the next idle.
            return new ShadowMediaPlayer.MediaInfo(20000, 0);
        });
    }

    static String mediaInfo(String name) throws Exception {
        return "media_info_d://" + new String(Files.readAllBytes(Paths.get("stubs/files/media/" + name)), StandardCharsets.UTF_8);
    }

    NativeMediaPlayer nativePlayer(String mediaInfo) throws Exception {
        // The third argument is the local server's port; the URLs asserted below use the same
        // 8080.
        NativeMediaPlayer mp = new NativeMediaPlayer(app, window(), 8080);
        mp.setBratetixStorage(storage);
        mp.initialize(MediaPlayerBase.RENDER_MODE.RENDER_2_MULTIPLE, false);
        mp.setDataSourceByUrl(mediaInfo);
        listen(mp);
        return mp;
    }

    @Test
    public void playsEachItemOfThePlaylistThroughTheLocalServer() throws Exception {
        NativeMediaPlayer mp = nativePlayer(mediaInfo("playlist.json"));
        mp.prepareAsync();
        idle();
        mp.start();
        // Each start plays one 20 s item. Idling 20 s ends the first item, and the extra idle lets
        // the player set up the second, which reports prepared again before the second start.
        idleFor(20000);
        idle();
        mp.start();
        idleFor(20000);
        // Each playlist item is served at its index under the local port, with type=1 in the
        // query.
        assertEquals(Arrays.asList(DataSource.toDataSource("http://127.0.0.1:8080/0?type=1"),
                DataSource.toDataSource("http://127.0.0.1:8080/1?type=1")), sources);
        // Only the last item reports completion; the end of the first item just prepares the next.
        assertEquals("[prepared, prepared, completion]", events.toString());
        mp.release();
    }

    @Test
    public void keepsToThePlaySection() throws Exception {
        // Replaces the seekable flag with a play section from 5 to 15, so the reported duration is
        // (15 - 5) * 1000 = 10000 ms.
        String json = mediaInfo("sample.json").replace("\"seekable\": true", "\"play_section_start\": 5, \"play_section_end\": 15");
        NativeMediaPlayer mp = nativePlayer(json);
        mp.prepareAsync();
        idle();
        assertEquals(10000, mp.getDuration());
        mp.seekTo(2000);
        idle();
        assertEquals(2000, mp.getCurrentPosition());
        mp.start();
        // Position 2000 lies inside the 10000 ms section, and 9000 ms of play passes its end (2000
        // + 9000 = 11000), so the last event is completion.
        idleFor(9000);
        assertEquals("completion", events.get(events.size() - 1));
        mp.release();
    }

    @Test
    public void unmutesToTheVolumeItFound() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A nonzero starting volume gives unmuting a value to restore.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        NativeMediaPlayer mp = nativePlayer(mediaInfo("sample.json"));
        mp.setMute(true);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Unmuting restores the 5 that was in place when muting, not a default.
        mp.setMute(false);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        mp.release();
    }

    @Test
    public void reportsAPlaylistItCannotRead() throws Exception {
        // Text after the prefix that is not JSON cannot be read as a playlist.
        NativeMediaPlayer mp = nativePlayer("media_info_d://not json");
        mp.prepareAsync();
        idle();
        // The listener sees the generic unsupported code, while getErrorString(0) gives the SDK's
        // not-found-data message.
        assertEquals("[error 1 " + MediaPlayerBase.MEDIA_ERROR_UNSUPPORTED + ", completion]", events.toString());
        assertEquals(ErrorCodes.getInstance(app).getErrorString(ErrorCodes.ERROR_NOT_FOUND_DATA), mp.getErrorString(0));
        mp.release();
    }

    @Test
    public void localServerTakesPlaylistInvokeAndReports() throws Exception {
        List<String> messages = new ArrayList<String>();
        // Each message from the server carries a Parcel holding a byte array; the handler records
        // the message code together with that array as text.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                Parcel parcel = (Parcel) msg.obj;
                parcel.setDataPosition(0);
                messages.add(msg.what + " " + new String(parcel.createByteArray()));
            }
        };
        BratetixMediaServer mediaServer = new BratetixMediaServer(app, handler, 8080, false);
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The same request, an int 10, is sent both before and after start.
        request.writeInt(10);
        // Before start and before any playlist is loaded, the request is refused with the
        // unsupported code.
        assertEquals(MediaPlayerBase.MEDIA_ERROR_UNSUPPORTED, mediaServer.invoke(request, reply));
        assertTrue(mediaServer.start(true));
        assertEquals("1.4.14", mediaServer.getVersion());
        // The playlist file holds two items.
        assertEquals(2, mediaServer.loadPlayList(mediaInfo("playlist.json")));
        // Rewinds the request so that the same int 10 is read again.
        request.setDataPosition(0);
        assertEquals(0, mediaServer.invoke(request, reply));
        reply.setDataPosition(0);
        assertEquals(1, reply.readInt());
        // Records 4000 ms as the current time. Switching to STATE_PLAY then posts message code 300
        // with the text play, which reaches the handler on the next idle.
        mediaServer.setCurrentTime(4000);
        mediaServer.setState(BratetixMediaServer.STATE_PLAY);
        idle();
        assertEquals("[300 play]", messages.toString());
        mediaServer.setState(BratetixMediaServer.STATE_STOP);
        mediaServer.stop();
        // After stop the play position reads 0, but loading the same playlist after a restart
        // brings back the 4000 set earlier.
        assertEquals(0, mediaServer.getPlayAt());
        assertTrue(mediaServer.start(true));
        mediaServer.loadPlayList(mediaInfo("playlist.json"));
        assertEquals(4000, mediaServer.getPlayAt());
        mediaServer.stop();
    }
}
