/*
 * Plain stand-in (stubs/) for the ad SDK: an interstitial. load makes it ready (onInterstitialAdLoadFail for an empty placement id);
 * show puts up a full-screen placeholder, calls onInterstitialAdShow, and onInterstitialAdClose
 * once its close button (关闭) is pressed.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.Placeholder;

public class ATInterstitial {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATInterstitialExListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onInterstitialAdLoadFail(new AdError("4001", Placeholder.EMPTY_PLACEMENT));
            } else {
                ready = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        Placeholder.fullScreen(activity, "插屏广告", Color.rgb(0x6A, 0x1B, 0x9A), () -> listener.onInterstitialAdClose(info));
        listener.onInterstitialAdShow(info);
    }
}
