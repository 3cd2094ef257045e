// The start command's host (stands in for the device): serves stubs/files on loopback, launches the
// player Activity under Robolectric with the content URL of -Dplayer.url (a path is served from
// stubs/files), runs the main looper for -Dplayer.seconds and prints what the screen shows.
// Run: mvn -q test -Dtest=PlayerHost -Dplayer.url=/media/sample.json
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.sdk.media.MediaPlayerBase;

import java.io.File;
import java.time.Duration;

import kr.co.rennevia.player.android.stdapp.video.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerHost {
    @Test
    public void play() throws Exception {
        String url = System.getProperty("player.url", "/media/sample.json");
        int seconds = Integer.getInteger("player.seconds", 5);
        try (FileServer server = new FileServer(new File("stubs/files"))) {
            Device.installCodecPackages(RuntimeEnvironment.getApplication());
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("/") ? server.url(url) : url));
            ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
            VideoPlayerActivity activity = controller.get();
            TextView status = (TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            System.out.println("url: " + intent.getData());
            long end = System.currentTimeMillis() + 10000;
            String shown = null;
            while (System.currentTimeMillis() < end && "Loading".contentEquals(status.getText())) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int second = 0; second <= seconds; second++) {
                MediaPlayerBase player = ReflectionHelpers.getField(activity, "mPlayer");
                String line = status.getText() + (player == null ? "" : " (" + player.getPlayerName() + ", position "
                        + player.getCurrentPosition() + " ms of " + player.getDuration() + " ms)");
                if (!line.equals(shown)) {
                    System.out.println(second + " s: " + line);
                    shown = line;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            controller.pause().stop().destroy();
            System.out.println("released");
        }
    }
}
