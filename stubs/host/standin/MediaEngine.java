// Stand-in for what the vendor's native player engine and local media server share (neither library
// exists here): the invoke requests of the Java layer and the content, codec, track, bookmark,
// subtitle and LMS state behind them. No media is decoded; the two shadows own the playback clock.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.ErrorCodes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class MediaEngine {
    static final int FAILURE = -1010;          // MediaPlayerBase.MEDIA_ERROR_UNSUPPORTED
    static final int FLAG = 0x08000000;        // the flag bit of a packed bookmark event
    private static final int TEXT_TICK_MS = 100;

    /** Bookmarks (seconds to label) kept per content key, for as long as the process lives. */
    private static final Map<String, TreeMap<Integer, String>> BOOKMARKS = new HashMap<String, TreeMap<Integer, String>>();
    /** The last position (ms) each content was left at. */
    private static final Map<String, Integer> LAST_POSITIONS = new HashMap<String, Integer>();
    /** Every report (request 22) received: kind, application name, package name. */
    static final List<String> REPORTS = new ArrayList<String>();

    private static final class Cue {
        final int start, end;
        final String text;

        Cue(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    private static final class TextSource {
        final String path;
        final String language;
        final List<Cue> cues;

        TextSource(String path, String language, List<Cue> cues) {
            this.path = path;
            this.language = language;
            this.cues = cues;
        }
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    JSONObject mediaInfo;                      // the "result" object of the media info
    int itemIndex;
    boolean downloaded;
    long storageInstance;
    boolean preferSoftwareCodec;
    int maxPlayRate = 10;
    float playRate = 1.0f;
    boolean mute;
    boolean rendering = true;
    boolean lmsOffForDownload;
    int networkTimeout, bufferingRatio, renderMode;
    String storagePath, codecLibraryPath, deviceId, appVersion;
    int lastError;
    private final List<TextSource> textSources = new ArrayList<TextSource>();
    private int selectedText = -1;
    private Cue shownCue;

    /** Posts an event to the Java side, as the native library does. */
    abstract void post(int what, int arg1, int arg2, Object obj);

    abstract int position();

    abstract boolean playing();

    /** The media info as the factory hands it on: "media_info_d://" and the JSON. */
    void setMediaInfo(String strMediaInfo) throws JSONException {
        String json = strMediaInfo.startsWith("media_info_d://") ? strMediaInfo.substring("media_info_d://".length()) : strMediaInfo;
        mediaInfo = new JSONObject(json).getJSONObject("result");
        itemIndex = 0;
    }

    int itemCount() {
        return mediaInfo == null ? 0 : mediaInfo.optJSONArray("items").length();
    }

    JSONObject item() {
        return mediaInfo.optJSONArray("items").optJSONObject(itemIndex);
    }

    JSONObject content() {
        JSONObject content = item().optJSONObject("content");
        return content == null ? new JSONObject() : content;
    }

    String contentKey() {
        return mediaInfo == null ? null : content().optString("mck", "");
    }

    int duration() {
        return mediaInfo == null ? 0 : item().optJSONObject("file").optInt("duration") * 1000;
    }

    int videoWidth() {
        return mediaInfo == null ? 0 : item().optJSONObject("file").optInt("width");
    }

    int videoHeight() {
        return mediaInfo == null ? 0 : item().optJSONObject("file").optInt("height");
    }

    String codecName() {
        return preferSoftwareCodec ? "ffmpeg.h264" : "OMX.google.h264.decoder";
    }

    int playAt() {
        Integer last = contentKey() == null ? null : LAST_POSITIONS.get(contentKey());
        return last == null ? 0 : last;
    }

    void rememberPosition() {
        if (contentKey() != null) {
            LAST_POSITIONS.put(contentKey(), position());
        }
    }

    /** The SDK's message for an error code, in the device language. */
    static String message(int code) {
        return ErrorCodes.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getErrorString(code);
    }

    String errorString() {
        return lastError == 0 ? null : message(lastError);
    }

    void error(int what, int extra) {
        lastError = extra;
        post(100, what, extra, null);
    }

    /** A learning management system report: its type and the content and position as JSON. */
    void reportLms(String type) {
        if (mediaInfo == null || (downloaded && lmsOffForDownload)) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        parcel.writeByteArray(type.getBytes(StandardCharsets.UTF_8));
        String data = "{\"mck\":" + JSONObject.quote(contentKey()) + ",\"position\":" + position() / 1000 + "}";
        parcel.writeByteArray(data.getBytes(StandardCharsets.UTF_8));
        post(300, 0, 0, parcel);
    }

    /** Tells whether the content has bookmarks (info 4: 1 it has, 0 it has none, or an error code). */
    void checkBookmarks() {
        post(200, 4, mediaInfo == null ? ErrorCodes.ERROR_NOT_FOUND_DATA : bookmarks().isEmpty() ? 0 : 1, null);
    }

    int invoke(Parcel request, Parcel reply) {
        if (request.dataAvail() < 4) {
            return FAILURE;
        }
        int code = request.readInt();
        try {
            switch (code) {
            case 1: // track info: video, audio, then each timed text source
                reply.writeInt(2 + textSources.size());
                writeTrack(reply, 1, "und");
                writeTrack(reply, 2, "und");
                for (TextSource source : textSources) {
                    writeTrack(reply, 3, source.language);
                }
                return 0;
            case 2:
                return addTextSource(request.readString());
            case 4:
            case 5:
                return selectTrack(request.readInt(), code == 4);
            case 7: {
                float rate = request.readFloat();
                if (rate <= 0 || rate > maxPlayRate || (mediaInfo != null && content().optBoolean("disable_play_rate"))) {
                    return FAILURE;
                }
                setPlayRate(rate);
                return 0;
            }
            case 8:
                storagePath = request.readString();
                return 0;
            case 9:
                request.readString();
                deviceId = request.readString();
                return 0;
            case 10:
                return writeContentInfo(reply);
            case 11:
                checkBookmarks();
                return 0;
            case 12:
                if (mediaInfo == null) {
                    reply.writeInt(0);
                } else {
                    reply.writeInt(1);
                    reply.writeByteArray(bookmarkJson().getBytes(StandardCharsets.UTF_8));
                }
                return 0;
            case 13:
            case 14: {
                if (mediaInfo == null) {
                    return FAILURE;
                }
                int seconds = request.readInt();
                boolean changed;
                if (code == 13) {
                    changed = bookmarks().put(seconds, String.format("%02d:%02d", seconds / 60, seconds % 60)) == null;
                } else {
                    changed = bookmarks().remove(seconds) != null;
                }
                post(200, code == 13 ? 5 : 6, (seconds & 0x07FFFFFF) | (changed ? FLAG : 0), null);
                return 0;
            }
            case 16:
                if (mediaInfo == null) {
                    reply.writeInt(0);
                } else {
                    reply.writeInt(1);
                    reply.writeByteArray(codecName().getBytes(StandardCharsets.UTF_8));
                }
                return 0;
            case 17:
                mute = request.readInt() == 1;
                return 0;
            case 18:
                return setPreferences(request);
            case 19:
                appVersion = request.readString();
                return 0;
            case 20: {
                File file = new File(request.readString());
                if (mediaInfo == null || !file.getParentFile().isDirectory()) {
                    return FAILURE;
                }
                // no frame is decoded here: the snapshot file is made empty
                return file.createNewFile() || file.isFile() ? 0 : FAILURE;
            }
            case 21:
                if (itemIndex + 1 >= itemCount()) {
                    return FAILURE;
                }
                itemIndex++;
                skipped();
                post(10, itemIndex, 0, null);
                return 0;
            case 22:
                REPORTS.add(request.readInt() + " " + request.readString() + " " + request.readString());
                return 0;
            case 23:
                rendering = request.readInt() == 1;
                if (!rendering && playing()) {
                    // frames still decode but none is shown
                    post(200, 704, 0, null);
                }
                return 0;
            case 24:
                renderMode = request.readInt();
                return 0;
            case 25:
                lmsOffForDownload = request.readInt() == 1;
                return 0;
            default:
                return FAILURE;
            }
        } catch (IllegalStateException e) {
            return ErrorCodes.ERROR_PARAM_VALUE;
        } catch (IOException | JSONException e) {
            return ErrorCodes.ERROR_READ_FILE;
        }
    }

    /** Called when request 21 moved to the next item. */
    void skipped() {
    }

    /** Called when request 7 changed the rate. */
    void setPlayRate(float rate) {
        playRate = rate;
    }

    private static void writeTrack(Parcel reply, int type, String language) {
        reply.writeInt(1);
        reply.writeInt(type);
        reply.writeString(language);
    }

    private int setPreferences(Parcel request) {
        while (request.dataAvail() >= 4) {
            switch (request.readInt()) {
            case 1:
                int preferSw = request.readInt();
                int preferSwUser = request.readInt();
                preferSoftwareCodec = preferSw == 1 || preferSwUser == 1;
                break;
            case 2:
                maxPlayRate = request.readInt();
                break;
            case 3:
                networkTimeout = request.readInt();
                break;
            case 4:
                bufferingRatio = request.readInt();
                break;
            case 5:
                codecLibraryPath = request.readString();
                break;
            case 6:
                request.readString();
                break;
            case 7:
                renderMode = request.readInt();
                break;
            default:
                return FAILURE;
            }
        }
        return 0;
    }

    private int writeContentInfo(Parcel reply) throws JSONException {
        if (mediaInfo == null) {
            reply.writeInt(0);
            return 0;
        }
        JSONObject content = content();
        JSONObject file = item().optJSONObject("file");
        reply.writeInt(1);
        for (String name : new String[] {"company", "course", "sub_course", "teacher", "thumbnail", "screenshot"}) {
            reply.writeByteArray(content.optString(name).getBytes(StandardCharsets.UTF_8));
        }
        String mck = contentKey();
        reply.writeByteArray(md5(mck).getBytes(StandardCharsets.UTF_8));
        reply.writeByteArray(mck.getBytes(StandardCharsets.UTF_8));
        reply.writeByteArray(content.optString("synopsis").getBytes(StandardCharsets.UTF_8));
        reply.writeInt(position() / 1000);
        reply.writeInt(duration() / 1000);
        reply.writeInt(downloaded ? 100 : 0);
        reply.writeInt(content.optBoolean("vm_check") ? 1 : 0);
        reply.writeByteArray(file.optString("media_url").getBytes(StandardCharsets.UTF_8));
        reply.writeInt(content.optInt("play_section_start"));
        reply.writeInt(content.optInt("play_section_end"));
        reply.writeInt(content.optBoolean("disable_play_rate") ? 1 : 0);
        reply.writeInt(content.optInt("seekable_end"));
        reply.writeInt(content.optBoolean("force_nscreen") ? 1 : 0);
        reply.writeInt(content.optBoolean("mute") ? 1 : 0);
        reply.writeInt(content.optBoolean("disable_tvout") ? 1 : 0);
        reply.writeInt(item().optJSONObject("attr").optBoolean("is_intro") ? 1 : 0);
        reply.writeInt(content.optBoolean("seekable", true) ? 1 : 0);
        reply.writeInt(content.optInt("skip_sec"));
        reply.writeInt(content.optBoolean("live") ? 1 : 0);
        reply.writeInt(item().optJSONObject("xhttp").isNull("wm") ? 0 : 1);
        JSONObject skin = mediaInfo.optJSONObject("skin");
        reply.writeByteArray((skin == null ? "" : new JSONObject().put("skin", skin).toString()).getBytes(StandardCharsets.UTF_8));
        JSONArray subtitles = item().optJSONArray("subtitles");
        int count = subtitles == null ? 0 : subtitles.length();
        reply.writeInt(count);
        for (int i = 0; i < count; i++) {
            JSONObject subtitle = subtitles.getJSONObject(i);
            for (String name : new String[] {"name", "url", "language_code"}) {
                reply.writeByteArray(subtitle.optString(name).getBytes(StandardCharsets.UTF_8));
            }
        }
        return 0;
    }

    private static String md5(String text) {
        try {
            StringBuilder md5 = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                md5.append(String.format("%02x", b & 0xff));
            }
            return md5.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private TreeMap<Integer, String> bookmarks() {
        TreeMap<Integer, String> bookmarks = BOOKMARKS.get(contentKey());
        if (bookmarks == null) {
            bookmarks = new TreeMap<Integer, String>();
            BOOKMARKS.put(contentKey(), bookmarks);
        }
        return bookmarks;
    }

    private String bookmarkJson() throws JSONException {
        JSONArray positions = new JSONArray();
        for (Map.Entry<Integer, String> bookmark : bookmarks().entrySet()) {
            positions.put(new JSONObject().put("kind", 0).put("value", bookmark.getValue()).put("position", bookmark.getKey()));
        }
        return new JSONObject().put("error", 0).put("result", new JSONObject().put("bookmark_positions", positions)).toString();
    }

    /** Reads an SRT file (a path, or a URL) and announces the number of timed text tracks. */
    private int addTextSource(String path) throws IOException {
        if (path == null) {
            return FAILURE;
        }
        String language = "und";
        JSONArray subtitles = mediaInfo == null ? null : item().optJSONArray("subtitles");
        for (int i = 0; subtitles != null && i < subtitles.length(); i++) {
            if (path.endsWith(subtitles.optJSONObject(i).optString("url"))) {
                language = subtitles.optJSONObject(i).optString("language_code");
            }
        }
        try (InputStream in = path.contains("://") ? new URL(path).openStream() : new FileInputStream(path)) {
            textSources.add(new TextSource(path, language, parseSrt(in)));
        }
        post(6, textSources.size(), 0, null);
        return 0;
    }

    private static final Pattern TIMES = Pattern.compile("(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    private static List<Cue> parseSrt(InputStream in) throws IOException {
        List<Cue> cues = new ArrayList<Cue>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        int start = -1, end = -1;
        StringBuilder text = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            Matcher m = TIMES.matcher(line);
            if (m.find()) {
                start = millis(m, 1);
                end = millis(m, 5);
            } else if (line.trim().isEmpty()) {
                if (start >= 0 && text.length() > 0) {
                    cues.add(new Cue(start, end, text.toString()));
                }
                start = -1;
                text.setLength(0);
            } else if (start >= 0) {
                text.append(text.length() > 0 ? "\n" : "").append(line);
            }
        }
        if (start >= 0 && text.length() > 0) {
            cues.add(new Cue(start, end, text.toString()));
        }
        return cues;
    }

    private static int millis(Matcher m, int group) {
        return ((Integer.parseInt(m.group(group)) * 60 + Integer.parseInt(m.group(group + 1))) * 60
                + Integer.parseInt(m.group(group + 2))) * 1000 + Integer.parseInt(m.group(group + 3));
    }

    private int selectTrack(int index, boolean select) {
        int textIndex = index - 2;
        if (index < 0 || textIndex >= textSources.size()) {
            return FAILURE;
        }
        if (textIndex >= 0) {
            if (select) {
                selectedText = textIndex;
                handler.removeCallbacks(textTicker);
                handler.post(textTicker);
            } else if (selectedText == textIndex) {
                selectedText = -1;
                showCue(null);
            }
        }
        return 0;
    }

    /** While a timed text track is selected, shows the cue at the position as it changes. */
    private final Runnable textTicker = new Runnable() {
        @Override
        public void run() {
            if (selectedText < 0) {
                return;
            }
            Cue current = null;
            int position = position();
            for (Cue cue : textSources.get(selectedText).cues) {
                if (position >= cue.start && position < cue.end) {
                    current = cue;
                }
            }
            showCue(current);
            handler.postDelayed(this, TEXT_TICK_MS);
        }
    };

    private void showCue(Cue cue) {
        if (cue == shownCue) {
            return;
        }
        shownCue = cue;
        if (cue == null) {
            post(99, 0, 0, null);
            return;
        }
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(102);
        parcel.writeInt(7);
        parcel.writeInt(cue.start);
        parcel.writeInt(17);
        parcel.writeByteArray("UTF-8".getBytes(StandardCharsets.UTF_8));
        parcel.writeByteArray(cue.text.getBytes(StandardCharsets.UTF_8));
        post(99, 0, 0, parcel);
    }

    void release() {
        rememberPosition();
        handler.removeCallbacksAndMessages(null);
    }
}
