package com.tencent.av.core;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Stand-in for the engine's native CPU probe: reads /proc/cpuinfo and the cpufreq files where
 * they exist, and answers from os.arch otherwise.
 */
public class VcSystemInfo {

    public static final int ARCH_ARMV5 = 1;
    public static final int ARCH_ARMV6 = 2;
    public static final int ARCH_ARMV7 = 3;
    public static final int ARCH_X86 = 4;
    public static final int ARCH_ARM64 = 5;

    /** The text of /proc/cpuinfo, or "" where it can't be read. */
    public String getCpuInfo() {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (Exception e) {
            // not readable here
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return sb.toString();
    }

    public int getCpuArchitecture() {
        String arch = String.valueOf(System.getProperty("os.arch")).toLowerCase();
        if (arch.contains("86") || arch.contains("amd64")) {
            return ARCH_X86;
        }
        if (arch.contains("aarch64") || arch.contains("arm64")) {
            return ARCH_ARM64;
        }
        if (arch.contains("v7")) {
            return ARCH_ARMV7;
        }
        if (arch.contains("v6")) {
            return ARCH_ARMV6;
        }
        return arch.contains("arm") ? ARCH_ARMV5 : ARCH_X86;
    }

    /** Highest CPU frequency in kHz, or 0 where the kernel does not say. */
    public long getMaxCpuFreqOnly() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String line = reader.readLine();
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (Exception e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
