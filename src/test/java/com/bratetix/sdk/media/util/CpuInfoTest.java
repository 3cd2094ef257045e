package com.bratetix.sdk.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CpuInfoTest {
    @Test
    public void namesTheCpuFamilyOfTheDevice() {
        CpuInfo cpuInfo = CpuInfo.getInstance();
        // the emulated device is armeabi-v7a
        assertEquals("ARM", cpuInfo.getCpuName().split(" ")[0]);
        assertFalse(cpuInfo.hasFeature(null));
        assertEquals(cpuInfo, CpuInfo.getInstance());
    }
}
