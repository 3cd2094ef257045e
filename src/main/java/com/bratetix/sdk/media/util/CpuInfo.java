/*
 * Reads the device's CPU details once, in the private constructor of a lazily created singleton:
 * the Features and CPU architecture lines of /proc/cpuinfo, the sysfs present and possible CPU
 * lists, and each listed CPU's maximum frequency. The two lists are parsed into bitmasks and
 * intersected to get the CPU count and the CPUs whose frequencies are read, which are then sorted
 * ascending. getCpuName adds the feature flags to a family name from a native call, and
 * getFrequence groups the sorted frequencies into text such as "1.4GHz, 2Cores". The constructor
 * also loads the cpufeatures library that native_getCpuFamily needs.
 */
package com.bratetix.sdk.media.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

public class CpuInfo {
    private static final String TAG = CpuInfo.class.getSimpleName();

    private static CpuInfo mInstance = null;

    /**
     * Synchronized so that concurrent first calls build a single instance, since the constructor
     * reads several files.
     */
    public static synchronized CpuInfo getInstance() {
        if (mInstance == null) {
            Log.d(TAG, "getInstance Create");
            mInstance = new CpuInfo();
        } else {
            Log.d(TAG, "getInstance Already Created");
        }
        return mInstance;
    }

    /**
     * cpuinfo_max_freq values are in kHz, so dividing by MHz gives megahertz and a value of at
     * least GHz is one gigahertz or more.
     */
    private static final int MHz = 1000;
    private static final int GHz = 1000 * 1000;

    /**
     * Indexed by the value native_getCpuFamily returns; a value outside 0..6 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] mCpuFamily = {
        "Unknown",
        "ARM",
        "X86",
        "MIPS",
        "ARM64",
        "X86_64",
        "MIPS64"
    };

    private String mProcessor;
    private String mFeatures;
    private String mArchitecture;
    private int mCpuCount;
    private Vector<Integer> mFrequence = new Vector<Integer>();

    private CpuInfo() {
        BufferedReader br = null;
        String aLine = null;
        StringBuffer buff = new StringBuffer();
        
        ///// Parsing cpu info /////
        File file = new File("/proc/cpuinfo");
        // Without /proc/cpuinfo, the count stays 0 and the frequency list stays empty, but the
        // native library is still loaded.
        if (file.exists()) {
            try {
                br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                while ((aLine = br.readLine()) != null) {
                    // A line with no ':' makes the second nextToken throw NoSuchElementException,
                    // which is caught and printed, and the loop then moves to the next line.
                    StringTokenizer tokenizer = new StringTokenizer(aLine, ":");
                    while (tokenizer.hasMoreElements()) {
                        try {
                            String key = tokenizer.nextToken().trim();
                            String value = tokenizer.nextToken().trim();
                            if (key.equals("Features")) {
                                mFeatures = value;
                            } else if (key.equals("CPU architecture")) {
                                mArchitecture = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (br != null) {
                    br.close();
                }

                // An IOException here or in the next read jumps to the outer catch and skips the
                // rest of the scan, leaving mCpuCount at 0.
                br = new BufferedReader(new FileReader(new File("/sys/devices/system/cpu/present")));
                int present = 0;
                if ((aLine = br.readLine()) != null) {
                    present = cpulist_parse(aLine);
                }
                if (br != null) {
                    br.close();
                }

                br = new BufferedReader(new FileReader(new File("/sys/devices/system/cpu/possible")));
                int possible = 0;
                if ((aLine = br.readLine()) != null) {
                    possible = cpulist_parse(aLine);
                }
                if (br != null) {
                    br.close();
                }

                // Keeps only CPUs in both lists: present "0-3" (0xF) and possible "0-7" (0xFF)
                // give 0xF, so four CPUs.
                int cpus = present & possible;
                Vector<Integer> cpuinfo = new Vector<Integer>();
                // Only bits 0 to 31 fit in the int mask, so only CPUs 0 to 31 are scanned.
                for (int i = 0; i < 32; i++) {
                    if ((1 << i & cpus) > 0) {
                        cpuinfo.add(i);
                    }
                }
                mCpuCount = Integer.bitCount(cpus);

                // A CPU with no cpuinfo_max_freq file, such as an offline core, gets no entry; the
                // scan goes on with the next CPU.
                mFrequence = new Vector<Integer>();
                for (Integer cpu : cpuinfo) {
                    try {
                        br = new BufferedReader(new FileReader(new File("/sys/devices/system/cpu/cpu" + cpu + "/cpufreq/cpuinfo_max_freq")));
                        if ((aLine = br.readLine()) != null) {
                            mFrequence.add(Integer.parseInt(aLine));
                        }
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException e) {
                        // no entry for this CPU
                    }
                }
                // Sorting ascending makes lastElement the highest maximum frequency and puts equal
                // frequencies next to each other for getFrequence.
                Collections.sort(mFrequence, new FrequenceComparator());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Throws UnsatisfiedLinkError if the library cannot be found.
        System.loadLibrary("cpufeatures");
    }

    private int cpulist_set(int mask, int val) {
        return mask | (1 << val);
    }

    /* Parses a cpu list such as "0-3" or "0,2" into a bitmask */
    private int cpulist_parse(String line) {
        // started means a number is being read and set_end means a '-' was seen, so digits now
        // build the range end. For "0-3,5" the comma sets bits 0 to 3, the final flush sets bit 5,
        // and the result is 0x2F. An empty line sets bit 0, giving 1.
        int cpulist = 0;
        boolean started = false;
        boolean set_end = false;
        char cur = 0;
        int start = 0;
        int end = 0;
        int len = line.length();

        int i = 0;
        for (i = 0; i < len; i++) {
            cur = line.charAt(i);
            if (cur == ',') { /* ',' */
                if (started) {
                    if (set_end) {
                        /* eg.8-9, */
                        for (int val = start; val <= end; val++)
                            cpulist = cpulist_set(cpulist, val);
                    } else {
                        /* eg.8, */
                        cpulist = cpulist_set(cpulist, start);
                    }
                    started = set_end = false;
                }
            } else if (cur == '-') { /* '-' range */
                // The number after '-' becomes the range end.
                set_end = true;
                end = 0;
            } else {
                if (!started) {
                    /* eg.1 */
                    start = cur - '0';
                    started = true;
                } else if (!set_end) {
                    /* eg.12 */
                    start = start * 10 + (cur - '0');
                } else {
                    // Digits build the value one decimal place at a time, so "12" gives 1*10+2.
                    end = end * 10 + (cur - '0');
                }
            }
        }

        // Flushes the last entry as the comma does: the range "0-3" sets bits 0..3 (0xF), and the
        // single CPU "3" sets bit 3.
        if (!set_end)
            end = start;
        for (int val = start; val <= end; val++)
            cpulist = cpulist_set(cpulist, val);
        return cpulist;
    }

    /**
     * Natural ascending order, the same result as sorting without a comparator.
     */
    private class FrequenceComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer lhs, Integer rhs) {
            return lhs.compareTo(rhs);
        }
    }

    /**
     * The family name is fetched from native code on the first call and cached in mProcessor.
     */
    public String getCpuName() {
        if (mProcessor == null) {
            mProcessor = mCpuFamily[native_getCpuFamily()];
        }

        String cpuname = mProcessor;
        // Neon is checked first, so a CPU listing both neon and vfp gets only " (Neon)".
        // hasFeature matches substrings.
        if (hasFeature("neon")) {
            cpuname += " (Neon)";
        } else if (hasFeature("vfp")) {
            cpuname += " (VFP)";
        }

        Log.d(TAG, "CPU : " + cpuname);
        
        return cpuname;
    }

    /**
     * Walks the ascending frequencies and counts runs of equal formatted strings, ending a group
     * whenever the text changes. [1400000, 1400000, 2000000] gives "1.4GHz, 2Cores" and "2.0GHz,
     * 1Core".
     */
    public Vector<String> getFrequence() {
        String value = "";
        String tmp;
        int freq, count = 0;
        Vector<String> frequences = new Vector<String>();
        for (Integer ifreq : mFrequence) {
            freq = ifreq;
            // Values below one million kHz are shown as whole MHz, for example 800000 as "800MHz".
            if (freq >= GHz) {
                tmp = String.format("%1.1fGHz", freq / 1E06F);
            } else {
                tmp = String.format("%dMHz", freq / MHz);
            }

            // Formatted strings are compared, not raw values, so 1410000 and 1440000 both show as
            // "1.4GHz" and join one group.
            if (value.length() == 0)
                value = tmp;
            else if (!value.equals(tmp)) {
                value = value + ", " + count + "Core";
                if (count > 1)
                    value = value + "s";
                frequences.add(value);
                value = tmp;
                count = 0;
            }
            ++count;
        }

        // Flushes the last group; with no frequencies, this adds the single entry ", 0Core".
        value = value + ", " + count + "Core";
        if (count > 1)
            value = value + "s";
        frequences.add(value);

        return frequences;
    }

    public int getFrequenceWithInt() {
        // The list is sorted, so this is the highest maximum frequency in kHz; an empty list
        // throws NoSuchElementException.
        return mFrequence.lastElement();
    }

    /**
     * Counts CPUs in both the present and possible lists, including any whose frequency could not
     * be read.
     */
    public int getCpuCount() {
        return mCpuCount;
    }
    
    /**
     * Plain substring search on the Features line; a null argument or a missing Features line
     * gives false.
     */
    public boolean hasFeature(String feature) {
        if (feature != null &&
            mFeatures != null && mFeatures.contains(feature)) {
            return true;
        }
        
        return false;
    }

    /**
     * Provided by the cpufeatures library loaded in the constructor; the result indexes
     * mCpuFamily.
     */
    private native int native_getCpuFamily();
}
