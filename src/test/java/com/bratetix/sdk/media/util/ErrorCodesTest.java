package com.bratetix.sdk.media.util;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodesTest {
    @Test
    public void messageByCodeInDeviceLanguage() {
        ErrorCodes codes = ErrorCodes.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("Cannot find content.", codes.getErrorString(ErrorCodes.ERROR_NOT_EXIST_FILE));
        System.out.println("ABI " + java.util.Arrays.toString(Build.SUPPORTED_ABIS) + " " + Build.CPU_ABI);
    }
}
