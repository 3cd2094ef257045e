// Stand-in for the vendor's native player engine (libBratetixPlayer_*, not to be had here), as a
// Robolectric shadow of BratetixMediaPlayer's native methods: no media is decoded, the position runs
// with the clock at the playing rate while playing, and the events go to postEventFromNative.
package standin;

import android.os.SystemClock;
import android.view.Surface;

import com.bratetix.sdk.media.os.Parcel;
import com.bratetix.sdk.media.util.LibraryChecker;

import java.io.IOException;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.bratetix.sdk.media.BratetixMediaPlayer", isInAndroidSdk = false)
public class ShadowBratetixMediaPlayer {
    private static long nextContext = 1;

    @RealObject
    private Object realPlayer;

    private Object weakThis;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private int downloadIndex = -1;
    private int basePosition;
    private long startedAt;

    private final MediaEngine engine = new MediaEngine() {
        @Override
        void post(int what, int arg1, int arg2, Object obj) {
            if (weakThis != null) {
                ReflectionHelpers.callStaticMethod(realPlayer.getClass(), "postEventFromNative",
                        ClassParameter.from(Object.class, weakThis), ClassParameter.from(int.class, what),
                        ClassParameter.from(int.class, arg1), ClassParameter.from(int.class, arg2),
                        ClassParameter.from(Object.class, obj));
            }
        }

        @Override
        int position() {
            return ShadowBratetixMediaPlayer.this.position();
        }

        @Override
        boolean playing() {
            return playing;
        }

        @Override
        void skipped() {
            basePosition = 0;
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
        }

        @Override
        void setPlayRate(float rate) {
            basePosition = position();
            startedAt = SystemClock.uptimeMillis();
            super.setPlayRate(rate);
            scheduleEnd();
        }
    };

    private int position() {
        if (!playing) {
            return basePosition;
        }
        long position = basePosition + (long) ((SystemClock.uptimeMillis() - startedAt) * engine.playRate);
        return (int) Math.min(position, engine.duration());
    }

    private final Runnable endOfMedia = new Runnable() {
        @Override
        public void run() {
            if (looping) {
                basePosition = 0;
                startedAt = SystemClock.uptimeMillis();
                scheduleEnd();
            } else {
                basePosition = engine.duration();
                playing = false;
                engine.reportLms("end");
                engine.post(2, 0, 0, null);
            }
        }
    };

    private void scheduleEnd() {
        engine.handler.removeCallbacks(endOfMedia);
        if (playing) {
            engine.handler.postDelayed(endOfMedia, (long) Math.ceil((engine.duration() - position()) / engine.playRate));
        }
    }

    private void checkPrepared() {
        if (!prepared) {
            throw new IllegalStateException("the player is not prepared");
        }
    }

    @Implementation
    protected void native_init(Object surfaceTexture, Object weakRef) {
    }

    @Implementation
    protected void native_setup(Object mediaplayerThis) {
        weakThis = mediaplayerThis;
        ReflectionHelpers.setField(realPlayer, "mNativeContext", nextContext++);
    }

    @Implementation
    protected void native_finalize() {
        weakThis = null;
        ReflectionHelpers.setField(realPlayer, "mNativeContext", 0L);
    }

    @Implementation
    protected int native_invoke(Parcel request, Parcel reply) {
        return engine.invoke(request, reply);
    }

    @Implementation
    protected void _setDataSource(String path) throws IOException {
        try {
            engine.setMediaInfo(path);
        } catch (JSONException e) {
            throw new IOException("not a media info: " + e.getMessage());
        }
    }

    @Implementation
    protected void _setDataSource(int index) throws IOException {
        engine.downloaded = true;
        downloadIndex = index;
    }

    @Implementation
    protected void _setStorageManager(long nativeStorageMgr) {
        engine.storageInstance = nativeStorageMgr;
    }

    @Implementation
    protected void prepareAsync() {
        if (engine.downloaded) {
            String mediaInfo = ShadowBratetixStorage.downloaded(engine.storageInstance, downloadIndex);
            try {
                if (mediaInfo == null) {
                    throw new JSONException("no downloaded content at " + downloadIndex);
                }
                engine.setMediaInfo(mediaInfo);
            } catch (JSONException e) {
                engine.error(1, com.bratetix.sdk.media.util.ErrorCodes.ERROR_NOT_FOUND_DATA);
                return;
            }
        } else if (engine.mediaInfo == null) {
            throw new IllegalStateException("no data source");
        }
        prepared = true;
        basePosition = 0;
        engine.post(3, 100, 0, null);
        engine.post(5, engine.videoWidth(), engine.videoHeight(), null);
        engine.post(1, 0, 0, null);
        engine.checkBookmarks();
    }

    @Implementation
    protected void _start() {
        checkPrepared();
        if (!playing) {
            if (basePosition >= engine.duration()) {
                basePosition = 0;
            }
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
            engine.reportLms("play");
        }
    }

    @Implementation
    protected void _pause() {
        checkPrepared();
        if (playing) {
            basePosition = position();
            playing = false;
            scheduleEnd();
            engine.reportLms("pause");
        }
    }

    @Implementation
    protected void _stop() {
        engine.rememberPosition();
        playing = false;
        prepared = false;
        basePosition = 0;
        scheduleEnd();
    }

    @Implementation
    protected void seekTo(int msec) {
        checkPrepared();
        basePosition = Math.max(0, Math.min(msec, engine.duration()));
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
        engine.post(200, 701, 0, null);
        engine.post(200, 702, 0, null);
        engine.post(4, 0, 0, null);
    }

    @Implementation
    protected void seekToExact(int msec) {
        seekTo(msec);
    }

    @Implementation
    protected boolean isPlaying() {
        return playing;
    }

    @Implementation
    protected int getCurrentPosition() {
        return position();
    }

    @Implementation
    protected int getDuration() {
        return prepared ? engine.duration() : 0;
    }

    @Implementation
    protected boolean isLooping() {
        return looping;
    }

    @Implementation
    protected void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Implementation
    protected int getVideoWidth() {
        return prepared ? engine.videoWidth() : 0;
    }

    @Implementation
    protected int getVideoHeight() {
        return prepared ? engine.videoHeight() : 0;
    }

    @Implementation
    protected int getPlayAt() {
        return engine.playAt();
    }

    /** A downloaded content is all there; a stream is buffered up to ten seconds ahead. */
    @Implementation
    protected int getCachedDuration() {
        return !prepared ? 0 : engine.downloaded ? engine.duration() : Math.min(engine.duration(), position() + 10000);
    }

    @Implementation
    protected String getErrorString(int errorCode) {
        return MediaEngine.message(errorCode);
    }

    @Implementation
    protected void _setVideoSurface(Surface surface, boolean forceReload) {
    }

    @Implementation
    protected void _destroyVideoSurface() {
    }

    @Implementation
    protected String _getVersion() {
        return LibraryChecker.PLAYER_VERSION;
    }

    @Implementation
    protected void _release() {
        if (prepared) {
            basePosition = position();
        }
        playing = false;
        prepared = false;
        engine.release();
    }
}
