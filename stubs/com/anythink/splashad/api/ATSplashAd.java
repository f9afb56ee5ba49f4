/*
 * Plain stand-in (stubs/) for the ad SDK: a splash ad. loadAd makes it ready LOAD_MS later and calls onAdLoaded (onNoAdError for an
 * empty placement id); a load that outlasts the fetch time-out calls onAdLoadTimeout at the time-out, then onAdLoaded(true).
 * show puts a placeholder in the container, calls onAdShow and, DISMISS_MS later, onAdDismiss.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.Placeholder;

import java.util.Map;

public class ATSplashAd {
    public static final int DISMISS_MS = 3000;
    /** How long a load takes: at once unless a test sets it. */
    public static int LOAD_MS = 0;
    private final String placementId;
    private final ATSplashExListener listener;
    private final int fetchAdTimeout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout,
                      String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
        this.fetchAdTimeout = fetchAdTimeout;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        boolean timedOut = LOAD_MS > fetchAdTimeout;
        if (timedOut) {
            handler.postDelayed(listener::onAdLoadTimeout, fetchAdTimeout);
        }
        handler.postDelayed(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError("4001", Placeholder.EMPTY_PLACEMENT));
            } else {
                ready = true;
                listener.onAdLoaded(timedOut);
            }
        }, LOAD_MS);
    }

    public void show(Activity activity, ViewGroup container) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        container.addView(Placeholder.view(activity, "开屏广告", Color.rgb(0x15, 0x65, 0xC0)),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> listener.onAdShow(info));
        handler.postDelayed(() -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()), DISMISS_MS);
    }
}
