package com.tencent.lightalk.utils;

import android.os.Build;

/**
 * Sensor quirks of devices.
 */
public class DeviceUtils {

    /**
     * An emulated device, whose accelerometer sends samples of all zeros while at rest; such
     * samples carry no movement and are skipped.
     */
    public static boolean isZeroSensorDevice() {
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        return hardware.contains("goldfish") || hardware.contains("ranchu") || fingerprint.startsWith("generic");
    }
}
