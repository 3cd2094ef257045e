/*
 * Checks the player that the support class creates against a test server: playback and position
 * timing, the screen-on flag, content info, bookmarks across two players, added subtitle tracks,
 * options, LMS reports, external display and capture-app notices, codec selection and the kept
 * codec preference. Time moves only through idle and idleFor, so positions are exact numbers of
 * milliseconds. events holds the player's event names in order, and a test clears it where it
 * counts only later events. Tests that change process-wide state, the CPU features or the
 * preference singleton, restore or reset it.
 */
package com.bratetix.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import com.bratetix.sdk.media.content.BratetixBookmark;
import com.bratetix.sdk.media.content.BratetixContent;
import com.bratetix.sdk.media.util.CpuInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.rennevia.player.android.stdapp.manager.PlayerPropertyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The player the factory creates, with the native engine's stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public class BratetixMediaPlayerTest extends PlayerTestSupport {

    @Test
    public void playsPausesSeeksAndCompletes() throws Exception {
        // prepared, create, idle, idleFor, events, server and app come from PlayerTestSupport.
        MediaPlayerBase mp = prepared("/media/sample.json");
        events.clear();
        mp.start();
        idleFor(10000);
        mp.pause();
        idleFor(5000);
        assertFalse(mp.isPlaying());
        // The 5000 ms idle while paused adds nothing: the position stays at the 10000 ms played.
        assertEquals(10000, mp.getCurrentPosition());
        mp.seekTo(55000);
        idle();
        // A seek reports a buffering start and end before its completion.
        assertEquals("[buffering start, buffering end, seek complete]", events.toString());
        mp.setLooping(true);
        mp.start();
        idleFor(10000);
        assertTrue(mp.isLooping());
        // Looping wraps at the end: 55000 + 10000 = 65000 passes the 60000 ms end and comes back
        // as 5000.
        assertEquals(5000, mp.getCurrentPosition());
        mp.setLooping(false);
        idleFor(60000);
        // With looping off, 60000 ms from 5000 runs past the end, so completion is the last event
        // and playback stops.
        assertEquals("completion", events.get(events.size() - 1));
        assertFalse(mp.isPlaying());
        mp.release();
        // A released player refuses start with IllegalStateException.
        assertThrows(IllegalStateException.class, mp::start);
    }

    @Test
    public void keepsTheScreenOnOnlyWhilePlaying() throws Exception {
        MediaPlayerBase mp = prepared("/media/sample.json");
        List<Object> keepScreenOn = new ArrayList<Object>();
        // A proxy holder that records only each setKeepScreenOn value and returns null for every
        // call.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setKeepScreenOn")) {
                        keepScreenOn.add(args[0]);
                    }
                    return null;
                });
        mp.setDisplay(holder);
        mp.setScreenOnWhilePlaying(true);
        mp.start();
        mp.pause();
        // One false each from setDisplay and from turning the option on while not playing, then
        // true on start and false on pause.
        assertEquals("[false, false, true, false]", keepScreenOn.toString());
        mp.release();
    }

    @Test
    public void givesTheContentInfoAfterPrepare() throws Exception {
        MediaPlayerBase mp = create("/media/sample.json");
        // Before prepare there is no content info, so the call returns false.
        assertFalse(mp.getBratetixContent(new BratetixContent()));
        listen(mp);
        mp.prepareAsync();
        idle();
        BratetixContent content = new BratetixContent();
        assertTrue(mp.getBratetixContent(content));
        assertEquals("Algebra 1", content.getSubCourse());
        assertEquals("Kim", content.getTeachar());
        // The duration, 60, matches the 60000 ms at which the looping test above wraps.
        assertEquals(60, content.getDuration());
        assertTrue(content.getHasWaterMark());
        assertEquals("/subtitles/sample_ko.srt", content.getSubtitleInfo().get(0).url);
        assertEquals("ko", content.getSubtitleInfo().get(0).languageCode);
        // The skin string carries a skin that SkinManager recognises.
        assertTrue(new com.bratetix.sdk.media.util.SkinManager(content.getSkinString()).hasSkin());
        mp.release();
    }

    @Test
    public void addsListsAndDeletesBookmarks() throws Exception {
        List<String> marks = new ArrayList<String>();
        BratetixPlayerBookmarkListener listener = new BratetixPlayerBookmarkListener() {
            @Override
            public void onBookmark(List<BratetixBookmark> list, boolean bFlag) {
                for (BratetixBookmark bookmark : list) {
                    marks.add("at " + bookmark.getTime() + " " + bookmark.getTitle());
                }
                marks.add("list " + bFlag);
            }

            @Override
            public void onGetBookmarkError(int code) {
                marks.add("error " + code);
            }

            @Override
            public void onBookmarkUpdated(int number, boolean flag) {
                marks.add("updated " + number + " " + flag);
            }

            @Override
            public void onBookmarkDeleted(int number, boolean flag) {
                marks.add("deleted " + number + " " + flag);
            }
        };
        // Two players in turn over the same media: the bookmarks the first adds are what the
        // second lists.
        MediaPlayerBase first = create("/media/sample.json");
        first.setBratetixPlayerBookmarkListener(listener);
        first.prepareAsync();
        // The first prepare lists no bookmarks, with flag false.
        idle();
        // 72500 and 72900 ms fall in the same second, 72: the first add reports true, the second
        // false.
        first.updateBratetixBookmark(72500);
        first.updateBratetixBookmark(72900);
        idle();
        first.release();

        MediaPlayerBase second = create("/media/sample.json");
        second.setBratetixPlayerBookmarkListener(listener);
        // The second prepare lists the bookmark the first player saved: time 72000, title 01:12,
        // flag true.
        second.prepareAsync();
        idle();
        // Deleting the same time twice reports true, then false.
        second.deleteBratetixBookmark(72000);
        second.deleteBratetixBookmark(72000);
        idle();
        assertEquals("[list false, updated 72 true, updated 72 false, at 72000 01:12, list true, deleted 72 true, deleted 72 false]",
                marks.toString());
        second.release();
    }

    @Test
    public void showsSubtitlesOfAnAddedSource() throws Exception {
        MediaPlayerBase mp = prepared("/media/sample.json");
        List<String> texts = new ArrayList<String>();
        // The detect listener's count is recorded, 1 in this run.
        mp.setOnTimedTextDetectListener((p, count) -> texts.add("count " + count));
        mp.setOnTimedTextListener(new MediaPlayerBase.OnTimedTextListener() {
            @Override
            public void onTimedText(MediaPlayerBase p, String text) {
                texts.add(String.valueOf(text));
            }

            @Override
            public void onTimedImage(MediaPlayerBase p, byte[] image, int width, int height) {
            }
        });
        mp.addTimedTextSource(server.url("/subtitles/sample_ko.srt"));
        idle();
        MediaPlayerBase.TrackInfo[] tracks = mp.getTrackInfo();
        // Adding the source gives a third track, index 2, a timed-text track with language code
        // ko.
        assertEquals(3, tracks.length);
        assertEquals(MediaPlayerBase.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT, tracks[2].getTrackType());
        assertEquals("ko", tracks[2].getLanguage());
        mp.selectTrack(2);
        mp.start();
        idleFor(3500);
        mp.deselectTrack(2);
        idle();
        // The expected list holds the count, the cue shown within 3500 ms of playing, and "null",
        // which String.valueOf makes of the null text that follows deselecting.
        assertEquals("[count 1, 안녕하세요, null]", texts.toString());
        // Index 3 is past the three tracks, and a missing file can't be added; both throw.
        assertThrows(RuntimeException.class, () -> mp.selectTrack(3));
        assertThrows(RuntimeException.class, () -> mp.addTimedTextSource(server.url("/subtitles/missing.srt")));
        mp.release();
    }

    @Test
    public void appliesItsOptions() throws Exception {
        MediaPlayerBase mp = prepared("/media/sample.json");
        BratetixMediaPlayer bmp = (BratetixMediaPlayer) mp;
        assertEquals("OMX.google.h264.decoder", mp.getVideoCodecName());
        assertEquals("1.8.17", mp.getVersion());
        assertTrue(mp.setPlayingRate(2.0f));
        // 20.0 is refused, so the rate stays 2.0.
        assertFalse(mp.setPlayingRate(20.0f));
        assertTrue(mp.setNetworkTimeout(10));
        assertTrue(mp.setBufferingRatio(50));
        mp.setMute(true);
        mp.skip();
        events.clear();
        mp.start();
        idleFor(1000);
        // At the rate of 2.0 set above, 1000 ms of playing moves the position to 2000.
        assertEquals(2000, mp.getCurrentPosition());
        mp.setVideoRending(false);
        idle();
        // Turning video rendering off reports a frame drop.
        assertEquals("[frame drop]", events.toString());
        File snapshot = new File(app.getCacheDir(), "shot.png");
        assertEquals(0, bmp.saveSnapShot(snapshot.getPath()));
        assertTrue(snapshot.isFile());
        // saveSnapShot returns 0 on success and a nonzero code when the path can't be written.
        assertTrue(bmp.saveSnapShot("/no/such/dir/shot.png") != 0);
        mp.release();
    }

    @Test
    public void reportsToTheLmsUnlessOffForDownloads() throws Exception {
        List<String> reports = new ArrayList<String>();
        MediaPlayerBase mp = prepared("/media/sample.json");
        mp.setBratetixPlayerLMSListener((type, data) -> reports.add(type + " " + data));
        mp.setLmsOffDownloadContent(true);
        mp.start();
        idleFor(3000);
        mp.pause();
        idle();
        // A streamed content reports despite the option: play at position 0 and pause at 3, the
        // 3000 ms played counted in seconds.
        assertEquals("[play {\"mck\":\"sample-lecture-01\",\"position\":0}, pause {\"mck\":\"sample-lecture-01\",\"position\":3}]",
                reports.toString());
        mp.release();

        // downloadSample and createByKey set up player over the downloaded copy of the same
        // content.
        downloadSample();
        createByKey("sample-lecture-01");
        player.setBratetixPlayerLMSListener((type, data) -> reports.add(type + " " + data));
        player.setLmsOffDownloadContent(true);
        player.prepareAsync();
        idle();
        player.start();
        idle();
        // With the option on, the downloaded content adds no reports, so the count stays at the 2
        // above.
        assertEquals(2, reports.size());
        player.release();
    }

    @Test
    public void tellsOfExternalDisplays() throws Exception {
        MediaPlayerBase mp = create("/media/sample.json");
        List<String> displays = new ArrayList<String>();
        mp.setOnExternalDisplayDetectListener((type, connected) -> displays.add(type + " " + connected));
        // The generic HDMI intent, then a vendor HDMI intent in use, not in use and without its
        // state extra, each report as type 1.
        app.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", true));
        app.sendBroadcast(new Intent("com.sonyericsson.intent.action.HDMI_EVENT")
                .putExtra("com.sonyericsson.intent.extra.HDMI_STATE", "HDMI_IN_USE"));
        app.sendBroadcast(new Intent("com.sonyericsson.intent.action.HDMI_EVENT")
                .putExtra("com.sonyericsson.intent.extra.HDMI_STATE", "HDMI_NOT_IN_USE"));
        app.sendBroadcast(new Intent("com.sonyericsson.intent.action.HDMI_EVENT"));
        // The Wi-Fi display classes are not public API, so they are reached by name and the status
        // is built through its constructor.
        Class<?> display = Class.forName("android.hardware.display.WifiDisplay");
        @SuppressWarnings("unchecked")
        Class<Parcelable> statusClass = (Class<Parcelable>) Class.forName("android.hardware.display.WifiDisplayStatus");
        Parcelable status = ReflectionHelpers.callConstructor(statusClass, ClassParameter.from(int.class, 3),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 2), ClassParameter.from(display, null),
                ClassParameter.from(java.lang.reflect.Array.newInstance(display, 0).getClass(), java.lang.reflect.Array.newInstance(display, 0)),
                ClassParameter.from(Class.forName("android.hardware.display.WifiDisplaySessionInfo"), null));
        app.sendBroadcast(new Intent("android.hardware.display.action.WIFI_DISPLAY_STATUS_CHANGED")
                .putExtra("android.hardware.display.extra.WIFI_DISPLAY_STATUS", status));
        idle();
        // The four HDMI intents give true, true, false, false, and the Wi-Fi status gives type 2
        // true.
        assertEquals("[1 true, 1 true, 1 false, 1 false, 2 true]", displays.toString());
        mp.release();
    }

    @Test
    public void reportsARunningCaptureApp() throws Exception {
        ActivityManager.RunningAppProcessInfo capture = new ActivityManager.RunningAppProcessInfo();
        capture.processName = "com.sonymobile.screenrecording";
        // Only one running process, the capture app's, is listed.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(capture));
        MediaPlayerBase mp = create("/media/sample.json");
        List<String> detected = new ArrayList<String>();
        mp.setCaptureDetectLister((name, pkg) -> detected.add(name + " " + pkg));
        mp.setOnPreparedListener(p -> { });
        mp.prepareAsync();
        idle();
        // The app is reported with the name unknown and its package, both to the listener and to
        // Reports, where the line starts with 1.
        assertEquals("[unknown com.sonymobile.screenrecording]", detected.toString());
        assertTrue(standin.Reports.received().contains("1 unknown com.sonymobile.screenrecording"));
        mp.release();
    }

    @Test
    public void loadsOnlyATrustedCodecBuiltForItsCpu() throws Exception {
        CpuInfo cpu = CpuInfo.getInstance();
        String features = ReflectionHelpers.getField(cpu, "mFeatures");
        // an ARMv6 CPU, with neither NEON nor VFP
        ReflectionHelpers.setField(cpu, "mFeatures", "swp half thumb fastmult edsp java");
        try {
            BratetixMediaPlayer mp = new BratetixMediaPlayer(app, window());
            mp.initialize(MediaPlayerBase.RENDER_MODE.RENDER_2_MULTIPLE, false);
            // With these features the codec comes from the v6 package's libffmpeg.so.
            assertTrue(ReflectionHelpers.<String>getField(mp, "mCodecLibraryPath").endsWith("/com.bratetix.ffmpeg.v6/libffmpeg.so"));
            mp.release();

            // Replacing that package's signature makes initialize throw SecurityException.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.bratetix.ffmpeg.v6").signatures =
                    new Signature[] {new Signature("0bad")};
            assertThrows(SecurityException.class, () -> new BratetixMediaPlayer(app, window())
                    .initialize(MediaPlayerBase.RENDER_MODE.RENDER_2_MULTIPLE, false));
        } finally {
            // CpuInfo is a shared singleton, so its features are put back even when an assertion
            // fails.
            ReflectionHelpers.setField(cpu, "mFeatures", features);
        }
    }

    @Test
    public void keepsTheCodecPreferenceForTheNextPlayer() throws Exception {
        // the app's preference manager is one per process: bind it to this test's application
        ReflectionHelpers.setStaticField(PlayerPropertyManager.class, "instance", null);
        MediaPlayerBase first = prepared("/media/sample.json");
        first.release();
        // Without a set preference the software codec is off.
        assertFalse(PlayerPropertyManager.getInstance(app).isSWCodec());

        PlayerPropertyManager.getInstance(app).setSWCodec(true);
        MediaPlayerBase second = prepared("/media/sample.json");
        // With the software codec set, the next player decodes with ffmpeg.h264.
        assertEquals("ffmpeg.h264", second.getVideoCodecName());
        second.release();
        // After release the preference stays: is_hwcodec is stored false and isSWCodec still reads
        // true.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_hwcodec", true));
        assertTrue(PlayerPropertyManager.getInstance(app).isSWCodec());
    }
}
