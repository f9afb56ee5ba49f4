/*
 * Plain stand-in (stubs/) for the ad SDK: a rewarded video. load makes it ready (onRewardedVideoAdFailed for an empty placement id
 * or without a network); show puts up a full-screen placeholder and calls onRewardedVideoAdPlayStart; once PLAY_MS have
 * passed it calls onReward and onRewardedVideoAdPlayEnd; its close button (关闭) calls
 * onRewardedVideoAdClosed, so a close before then gets no reward.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.Placeholder;

import java.util.Map;

public class ATRewardVideoAd {
    public static final int PLAY_MS = 15000;
    private final Context context;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATRewardVideoExListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (TextUtils.isEmpty(placementId)) {
                listener.onRewardedVideoAdFailed(new AdError("4001", Placeholder.EMPTY_PLACEMENT));
            } else if (network == null || !network.isConnected()) {
                listener.onRewardedVideoAdFailed(new AdError("-1", "no network"));
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        Runnable played = () -> {
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
        };
        Placeholder.fullScreen(activity, "激励视频", Color.rgb(0xC6, 0x28, 0x28), () -> {
            handler.removeCallbacks(played);
            listener.onRewardedVideoAdClosed(info);
        });
        listener.onRewardedVideoAdPlayStart(info);
        handler.postDelayed(played, PLAY_MS);
    }
}
