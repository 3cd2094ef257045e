// Stand-in for what the emulated device has installed beside the app: the codec packages, signed
// with the app's key, whose library the native player loads by its absolute path (each package has
// its own copy of the empty shared library the build makes in target/native), and a folder of
// downloaded contents.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class Device {
    private static final String[] CODEC_PACKAGES = {
        "com.bratetix.ffmpeg.x86", "com.bratetix.ffmpeg.aarch64", "com.bratetix.ffmpeg.v7.neon", "com.bratetix.ffmpeg.v6.vfp",
        "com.bratetix.ffmpeg.v6"
    };

    /** The app's signing certificate, which its codec packages share. */
    public static final Signature APP_KEY = new Signature("a11ce0");

    public static void installCodecPackages(Context context) throws IOException {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = new Signature[] {APP_KEY};
        for (String name : CODEC_PACKAGES) {
            File dir = new File("target/native", name);
            dir.mkdirs();
            Files.copy(new File("target/native/libffmpeg.so").toPath(), new File(dir, "libffmpeg.so").toPath(), StandardCopyOption.REPLACE_EXISTING);
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.signatures = new Signature[] {APP_KEY};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.nativeLibraryDir = dir.getAbsolutePath();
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
