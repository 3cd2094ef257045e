// Stand-in for the vendor's native storage manager (libStorageMgr, not to be had here), as a
// Robolectric shadow of BratetixStorage's native methods. The media info of a content URL is fetched
// over HTTP; a failure comes back as the negative transfer or HTTP code, as text. The downloaded
// contents are read from downloads.json under the storage path, which a run puts in place (the
// download manager is not part of this code): [{"media_info": {...}}, ...], each a media info.
package standin;

import com.bratetix.sdk.media.content.BratetixContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.bratetix.sdk.media.BratetixStorage", isInAndroidSdk = false)
public class ShadowBratetixStorage {
    static final String DOWNLOADS = "downloads.json";
    private static final Map<Long, ShadowBratetixStorage> STORAGES = new HashMap<Long, ShadowBratetixStorage>();
    private static long nextInstance = 1;

    private String storagePath;
    private volatile HttpURLConnection connection;
    private volatile boolean canceled;

    @Implementation
    protected long native_setup(String path) {
        storagePath = path;
        long instance = nextInstance++;
        STORAGES.put(instance, this);
        return instance;
    }

    @Implementation
    protected String native_getMediaInfoJson(long instance, String uri) {
        canceled = false;
        try {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return Integer.toString(-status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    body.write(buffer, 0, count);
                }
                return body.toString("UTF-8");
            }
        } catch (UnknownHostException e) {
            return "-6";      // couldn't resolve the host
        } catch (ConnectException e) {
            return "-7";      // couldn't connect
        } catch (SocketTimeoutException e) {
            return "-28";     // timed out
        } catch (IOException e) {
            return canceled ? "-615" : "-56";   // canceled download, or a receive error
        } finally {
            connection = null;
        }
    }

    @Implementation
    protected void native_cancelLoad(long instance) {
        canceled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    private JSONArray downloads() {
        try {
            File file = new File(storagePath, DOWNLOADS);
            return file.isFile() ? new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
        } catch (IOException | JSONException e) {
            return new JSONArray();
        }
    }

    /** The media info of the downloaded content at that index, or null. */
    static String downloaded(long instance, int index) {
        ShadowBratetixStorage storage = STORAGES.get(instance);
        JSONObject entry = storage == null ? null : storage.downloads().optJSONObject(index);
        return entry == null ? null : entry.optJSONObject("media_info").toString();
    }

    private static JSONObject firstItem(JSONObject entry) {
        return entry.optJSONObject("media_info").optJSONObject("result").optJSONArray("items").optJSONObject(0);
    }

    private static void fill(BratetixContent content, JSONObject item, int index) {
        JSONObject info = item.optJSONObject("content");
        content.setUriIndex(index);
        content.setMediaContentKey(info.optString("mck"));
        content.setCompany(info.optString("company"));
        content.setCourse(info.optString("course"));
        content.setSubCourse(info.optString("sub_course"));
        content.setTeacher(info.optString("teacher"));
        content.setSynopsis(info.optString("synopsis"));
        content.setMediaUrl(item.optJSONObject("file").optString("media_url"));
        content.setDuration(item.optJSONObject("file").optInt("duration"));
        content.setIntro(item.optJSONObject("attr").optBoolean("is_intro"));
        content.setDownloadPercent(100);
    }

    @Implementation
    protected boolean native_getBratetixContent(long instance, BratetixContent content, String mediaContentKey) {
        JSONArray downloads = downloads();
        for (int i = 0; i < downloads.length(); i++) {
            JSONObject item = firstItem(downloads.optJSONObject(i));
            if (item.optJSONObject("content").optString("mck").equals(mediaContentKey)) {
                fill(content, item, i);
                return true;
            }
        }
        return false;
    }

    @Implementation
    protected void native_getDownloadContentList(long instance, ArrayList<BratetixContent> list) {
        JSONArray downloads = downloads();
        for (int i = 0; i < downloads.length(); i++) {
            BratetixContent content = new BratetixContent();
            fill(content, firstItem(downloads.optJSONObject(i)), i);
            list.add(content);
        }
    }
}
