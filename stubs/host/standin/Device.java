// Stand-in for what the emulated device has installed beside the app: the codec package whose
// library the native player loads by its absolute path (the build makes an empty shared library in
// target/native), and a folder of downloaded contents.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class Device {
    private static final String[] CODEC_PACKAGES = {
        "com.bratetix.ffmpeg.x86", "com.bratetix.ffmpeg.aarch64", "com.bratetix.ffmpeg.v7.neon", "com.bratetix.ffmpeg.v6.vfp"
    };

    public static void installCodecPackages(Context context) {
        for (String name : CODEC_PACKAGES) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.nativeLibraryDir = new File("target/native").getAbsolutePath();
            shadowOf(context.getPackageManager()).installPackage(info);
        }
    }

    /** Puts the downloaded contents' list in the storage path, as the download manager leaves it. */
    public static void putDownloads(Context context, String json) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName());
        dir.mkdirs();
        Files.write(new File(dir, ShadowBratetixStorage.DOWNLOADS).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
