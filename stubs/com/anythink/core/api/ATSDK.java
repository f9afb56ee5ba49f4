/*
 * Plain stand-in (stubs/) for the ad SDK: its start. The stand-in needs no start to serve ads; it logs the app id and key given.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init appId: " + appId + ", appKey: " + appKey);
    }
}
