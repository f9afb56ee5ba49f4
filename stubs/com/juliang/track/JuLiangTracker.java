/*
 * Plain stand-in (stubs/) for the conversion-tracking SDK of the "juliang" channel: one init call.
 */
package com.juliang.track;

import android.content.Context;
import android.util.Log;

public class JuLiangTracker {
    public static void init(Context context, String appId) {
        Log.i("JuLiangTracker", "init appId: " + appId);
    }
}
