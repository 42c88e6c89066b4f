package com.sdk.common.until;

import android.os.Build;

import java.util.UUID;

public class DeviceID {
    private static long _lastOrderTime = 0;

    /**
     * Derived from the device's build fields, so it is the same on every call and every start.
     */
    public static String GetID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // The same build fields always give the same id, so two phones of one model share it.
        return UUID.nameUUIDFromBytes(device.getBytes()).toString();
    }

    /**
     * The time in milliseconds, moved on by one when a call comes within the same millisecond as
     * the last, so no two calls give the same id.
     */
    public static synchronized String GetOrderId() {
        // Two calls at 1000 ms give "1000" then "1001", and a clock set back still gives rising
        // ids.
        _lastOrderTime = Math.max(System.currentTimeMillis(), _lastOrderTime + 1);
        return String.valueOf(_lastOrderTime);
    }
}
