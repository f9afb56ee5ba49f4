/*
 * Plain stand-in (stubs/) for the ad SDK: a banner view. loadAd loads the placement (onBannerFailed for an empty id), then shows a
 * placeholder in the view and calls onBannerLoaded and onBannerShow. Its 关闭 calls onBannerClose.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.Placeholder;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATBannerExListener listener;
    private String placementId;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onBannerFailed(new AdError("4001", Placeholder.EMPTY_PLACEMENT));
                return;
            }
            listener.onBannerLoaded();
            removeAllViews();
            ATAdInfo info = new ATAdInfo(placementId);
            addView(Placeholder.closable(getContext(), "Banner 广告", Color.rgb(0xEF, 0x6C, 0x00), () -> listener.onBannerClose(info)),
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            listener.onBannerShow(info);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
