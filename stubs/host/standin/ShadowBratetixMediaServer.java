// Stand-in for the vendor's native local media server (libBratetixMediaServer, not to be had here),
// as a Robolectric shadow of BratetixMediaServer's native methods: it takes the playlist and the
// player's time and state reports, answers invoke, and posts its events to the server's handler. It
// opens no port: the Android MediaPlayer that plays its addresses is Robolectric's.
package standin;

import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.LibraryChecker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.bratetix.sdk.media.BratetixMediaServer", isInAndroidSdk = false)
public class ShadowBratetixMediaServer {
    static final int STATE_PLAY = 100;

    private static final Map<Long, Server> SERVERS = new HashMap<Long, Server>();
    private static long nextInstance = 1;

    private static final class Server extends MediaEngine {
        final Object serverRef;
        int currentTime;
        int state;

        Server(Object serverRef) {
            this.serverRef = serverRef;
        }

        @Override
        void post(int what, int arg1, int arg2, Object obj) {
            ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.bratetix.sdk.media.BratetixMediaServer"),
                    "postEventFromNative", ClassParameter.from(Object.class, serverRef), ClassParameter.from(int.class, what),
                    ClassParameter.from(int.class, arg1), ClassParameter.from(int.class, arg2), ClassParameter.from(Object.class, obj));
        }

        @Override
        int position() {
            return currentTime;
        }

        @Override
        boolean playing() {
            return state == STATE_PLAY;
        }
    }

    private static Server server(long instance) {
        return SERVERS.get(instance);
    }

    @Implementation
    protected String native_getVersion() {
        return LibraryChecker.SERVER_VERSION;
    }

    @Implementation
    protected long native_serverStart(Object serverObj, boolean bProxyStart, int port) {
        long instance = nextInstance++;
        SERVERS.put(instance, new Server(serverObj));
        return instance;
    }

    @Implementation
    protected void native_serverStop(long instance) {
        Server server = SERVERS.remove(instance);
        if (server != null) {
            server.release();
        }
    }

    @Implementation
    protected void native_setStorageManager(long instance, long storageManager) {
        server(instance).storageInstance = storageManager;
    }

    /** Returns the number of items of the playlist, or the failure code for one it can't read. */
    @Implementation
    protected int native_loadPlayList(long instance, String playlist) {
        try {
            server(instance).setMediaInfo(playlist);
            return server(instance).itemCount();
        } catch (JSONException e) {
            server(instance).lastError = com.bratetix.sdk.media.util.ErrorCodes.ERROR_NOT_FOUND_DATA;
            return MediaEngine.FAILURE;
        }
    }

    @Implementation
    protected int native_invoke(long instance, Parcel request, Parcel reply) {
        return server(instance).invoke(request, reply);
    }

    @Implementation
    protected String native_getErrorString(long instance) {
        return server(instance).errorString();
    }

    @Implementation
    protected int native_getPlayAt(long instance) {
        return server(instance).playAt();
    }

    @Implementation
    protected void native_setCurrentTime(long instance, int currentTime) {
        server(instance).currentTime = currentTime;
    }

    @Implementation
    protected void native_setSeekedTime(long instance, int position) {
        server(instance).currentTime = position;
    }

    /** 100 play, 101 pause, 102 stop, each reported to the LMS. */
    @Implementation
    protected void native_setPlayStatus(long instance, int state) {
        Server server = server(instance);
        server.state = state;
        if (state == 102) {
            server.rememberPosition();
        }
        server.reportLms(state == STATE_PLAY ? "play" : state == 101 ? "pause" : "stop");
    }

    @Implementation
    protected void native_setMediaInfo(long instance, String mediaInfo) {
        try {
            server(instance).setMediaInfo(mediaInfo);
        } catch (JSONException e) {
            server(instance).lastError = com.bratetix.sdk.media.util.ErrorCodes.ERROR_NOT_FOUND_DATA;
        }
    }
}
