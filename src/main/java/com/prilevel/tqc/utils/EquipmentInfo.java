package com.prilevel.tqc.utils;

import android.os.Build;

import java.util.UUID;

public class EquipmentInfo {
    /** A stable id of this device. */
    public static String getUUID() {
        return UUID.nameUUIDFromBytes(Build.FINGERPRINT.getBytes()).toString();
    }
}
