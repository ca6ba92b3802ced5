package net.security.device.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;

/** Stand-in for the device-security SDK, not served here: a non-empty app key inits (10000) and makes the token. */
public class SecurityDevice {
    private static final SecurityDevice DEVICE = new SecurityDevice();
    private String appKey;

    public static SecurityDevice getInstance() {
        return DEVICE;
    }

    public void initWithOptions(Context context, String appKey, Map<String, String> options, SecurityInitListener listener) {
        this.appKey = appKey;
        listener.onInitFinish(TextUtils.isEmpty(appKey) ? 10001 : 10000);
    }

    public SecurityToken getDeviceToken() {
        return TextUtils.isEmpty(appKey) ? new SecurityToken(10002, null)
                : new SecurityToken(10000, UUID.nameUUIDFromBytes((appKey + Build.FINGERPRINT).getBytes()).toString());
    }
}
