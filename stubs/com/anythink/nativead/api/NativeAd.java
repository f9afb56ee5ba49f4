/*
 * Plain stand-in (stubs/) for the ad SDK: one loaded native ad. renderAdContainer puts its placeholder in the view; prepare calls
 * onAdImpressed; its 关闭 calls the dislike listener.
 */
package com.anythink.nativead.api;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.Placeholder;

/**
 * Holds one placement's listeners. renderAdContainer replaces the view's children with a closable
 * placeholder that reports to the dislike listener, and prepare posts onAdImpressed to the main
 * thread.
 */
public class NativeAd {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        this.placementId = placementId;
    }

    public void setNativeEventListener(ATNativeEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        view.removeAllViews();
        view.addView(Placeholder.closable(view.getContext(), "原生广告", Color.rgb(0x00, 0x69, 0x5C),
                () -> dislikeListener.onAdCloseButtonClick(view, new ATAdInfo(placementId))),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void prepare(ATNativeAdView view, ViewGroup.LayoutParams layoutParams) {
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onAdImpressed(view, new ATAdInfo(placementId));
            }
        });
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        eventListener = null;
    }
}
