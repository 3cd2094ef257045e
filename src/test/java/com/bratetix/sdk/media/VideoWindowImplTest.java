/*
 * Checks that VideoWindowImpl, after init, passes the surface callbacks of its SurfaceView on to a
 * VideoWindowListener. The test fires the holder's registered callbacks directly through
 * Robolectric's fake surface holder in three rounds: with no listener set, with a listener, and
 * after release. Only the middle round should reach the listener.
 */
package com.bratetix.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class VideoWindowImplTest {
    @Test
    public void forwardsSurfaceEventsToItsListener() {
        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        VideoWindowImpl window = new VideoWindowImpl(view);
        // init comes before any callback is fired, so the loops below find the window's callback
        // on the holder.
        window.init();
        List<String> events = new ArrayList<String>();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);   // no listener yet: nothing is forwarded
        }
        window.setListener(new VideoWindowListener() {
            public void onVideoSurfaceCreated(SurfaceHolder h) { events.add("created"); }
            public void onVideoSurfaceChanged(SurfaceHolder h, int format, int width, int height) { events.add("changed " + width + "x" + height); }
            public void onVideoSurfaceDestroyed(SurfaceHolder h) { events.add("destroyed"); }
        });
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            // The width and height passed here appear as 640x360 in the recorded event.
            callback.surfaceChanged(holder, 0, 640, 360);
            callback.surfaceDestroyed(holder);
        }
        assertEquals("[created, changed 640x360, destroyed]", events.toString());

        // after release the holder no longer forwards surface events to the listener
        window.release();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The list is unchanged, so the surfaceCreated fired after release added nothing.
        assertEquals("[created, changed 640x360, destroyed]", events.toString());
    }
}
