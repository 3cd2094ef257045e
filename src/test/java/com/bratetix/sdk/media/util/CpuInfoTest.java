/*
 * Tests the CpuInfo singleton: its CPU name on the emulated device, its feature check with null,
 * and the private cpulist_parse, called by reflection, which turns a sysfs CPU list into a bit
 * mask with one bit per CPU.
 */
package com.bratetix.sdk.media.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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

    @Test
    public void parsesTheSysfsCpuList() {
        CpuInfo cpuInfo = CpuInfo.getInstance();
        String[] lists = {"0", "0-3", "3", "0,2", "0-3,5", "8-11", "0-3,10"};
        // Each listed CPU sets its own bit: 0-3,5 sets bits 0 to 3 and bit 5, giving 0xF + 0x20 =
        // 0x2F, and 8-11 gives 0xF00.
        int[] masks = {0x1, 0xF, 0x8, 0x5, 0x2F, 0xF00, 0x40F};
        for (int i = 0; i < lists.length; i++) {
            assertEquals(lists[i], masks[i], (int) ReflectionHelpers.<Integer>callInstanceMethod(cpuInfo,
                    "cpulist_parse", ClassParameter.from(String.class, lists[i])));
        }
    }
}
