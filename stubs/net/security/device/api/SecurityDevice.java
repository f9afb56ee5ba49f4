/*
 * Plain stand-in (stubs/) for the device-risk SDK: no token before init; after it, a token with
 * code 10000 for this device.
 */
package net.security.device.api;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class SecurityDevice {
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private volatile String appKey;
    private final String deviceToken = UUID.randomUUID().toString();

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        Log.i("SecurityDevice", "init appKey: " + appKey);
        this.appKey = appKey;
    }

    public SecurityToken getDeviceToken() {
        return appKey == null ? null : new SecurityToken(10000, deviceToken);
    }
}
