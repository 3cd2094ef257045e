// Stand-in for the native cpufeatures library, as a Robolectric shadow of CpuInfo's native method:
// the CPU family of the emulated device's ABI, so that it is the same on every machine.
package standin;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.bratetix.sdk.media.util.CpuInfo", isInAndroidSdk = false)
public class ShadowCpuInfo {
    /** The index into CpuInfo's family names: 1 ARM, 2 X86, 3 MIPS, 4 ARM64, 5 X86_64, 6 MIPS64. */
    @Implementation
    protected int native_getCpuFamily() {
        String abi = Build.SUPPORTED_ABIS[0];
        if (abi.startsWith("arm64")) {
            return 4;
        } else if (abi.startsWith("armeabi")) {
            return 1;
        } else if (abi.equals("x86_64")) {
            return 5;
        } else if (abi.equals("x86")) {
            return 2;
        } else if (abi.equals("mips64")) {
            return 6;
        } else if (abi.equals("mips")) {
            return 3;
        }
        return 0;
    }
}
