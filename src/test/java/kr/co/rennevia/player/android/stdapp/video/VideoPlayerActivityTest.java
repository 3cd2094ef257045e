/*
 * Launches VideoPlayerActivity with a VIEW intent whose data is the URL of a media info file
 * served over local HTTP from the files folder. It waits for the status text to leave "Loading"
 * and checks what it shows: "Playing" for a served content, and the not-found message for a
 * missing one.
 */
package kr.co.rennevia.player.android.stdapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Device;
import standin.FileServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    FileServer server;

    @Before
    public void setUp() throws Exception {
        server = new FileServer(new File("stubs/files"));
        // Registers five codec packages, signed with the app's own signature, in Robolectric's
        // package manager before each launch.
        Device.installCodecPackages(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Starts the screen on a served content and returns what it shows once the content is loaded. */
    String start(String path) throws InterruptedException {
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(server.url(path)))).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The status is the second child of the first child of the content view, so this lookup
        // must change if that layout changes.
        TextView status = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        long end = System.currentTimeMillis() + 10000;
        // Polls for at most 10 s, idling the main looper each time so that results posted to the
        // main thread reach the text.
        while ("Loading".contentEquals(status.getText())) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = status.getText().toString();
        // The rest of the lifecycle runs before returning, so no activity stays running when the
        // server closes.
        controller.pause().stop().destroy();
        return shown;
    }

    @Test
    public void playsTheContentOfItsUrl() throws Exception {
        assertEquals("Playing", start("/media/sample.json"));
    }

    @Test
    public void showsTheMessageOfAContentThatIsNotThere() throws Exception {
        // This is ErrorCodes' English message for ERROR_NOT_EXIST_FILE, the same text
        // ErrorCodesTest expects.
        assertEquals("Cannot find content.", start("/media/none.json"));
    }
}
