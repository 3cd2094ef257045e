package com.bratetix.sdk.media.util;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ErrorCodesTest {
    ErrorCodes codes;

    @Before
    public void setUp() {
        // the table keeps the first context it was given: start from this test's application
        ReflectionHelpers.setStaticField(ErrorCodes.class, "mInstance", null);
        codes = ErrorCodes.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void givesTheMessageOfACodeInTheDeviceLanguage() {
        assertEquals("Cannot find content.", codes.getErrorString(ErrorCodes.ERROR_NOT_EXIST_FILE));
        RuntimeEnvironment.setQualifiers("ko");
        assertEquals("컨텐츠가 존재하지 않습니다.", codes.getErrorString(ErrorCodes.ERROR_NOT_EXIST_FILE));
        RuntimeEnvironment.setQualifiers("ja");
        assertEquals("存在しないコンテンツです。", codes.getErrorString(ErrorCodes.ERROR_NOT_EXIST_FILE));
        RuntimeEnvironment.setQualifiers("fr");
        assertEquals("Cannot find content.", codes.getErrorString(ErrorCodes.ERROR_NOT_EXIST_FILE));
    }

    @Test
    public void shiftsCallbackCodesAndFallsBackForUnknownOnes() {
        // the DRM (-9xxx) and play (-10xxx) callback ranges reuse the -8xxx messages
        assertEquals(codes.getErrorString(ErrorCodes.ERROR_STORAGE_FULL), codes.getErrorString(-9623));
        assertEquals(codes.getErrorString(ErrorCodes.ERROR_SERVICE_UNAVAILABLE), codes.getErrorString(-10503));
        // an unregistered code, 0 included, gets the undefined code's message
        assertEquals(codes.getErrorString(ErrorCodes.ERROR_UNDEFINED_CODE), codes.getErrorString(ErrorCodes.ERROR_OK));
    }
}
