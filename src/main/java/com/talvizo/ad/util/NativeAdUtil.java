/*
 * Loads AnyThink native ads and shows them in the activity's native container. The constructor
 * sizes the ad to the screen width at a 320:200 ratio and calls loadAd. loadAd creates one
 * ATNative on first use and sends a request carrying those sizes. showAd takes a ready ad and at
 * once requests the next one. It then destroys the ad shown before, attaches close and event
 * listeners and renders into the container view. When nothing is ready, showAd only sends a new
 * request. destroy releases the container view and the current ad.
 */
package com.talvizo.ad.util;

import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.talvizo.ad.MyApp;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class NativeAdUtil {
    ATNative atNative;
    public AppActivity mActivity;
    public static String TAG = MyApp.TAG + NativeAdUtil.class.getSimpleName();

    ATNativeAdView mATNativeAdView;
    NativeAd mNativeAd;
    /**
     * Overwritten by each loadAd; showAd only logs it.
     */
    private static String pid = null;
    int adViewHeight;
    int adViewWidth;

    public NativeAdUtil(AppActivity mActivity) {
        this.mActivity = mActivity;
        adViewWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        // Multiplying before dividing keeps integer precision. A 1080-pixel width gives 1080 * 200
        // / 320 = 675.
        adViewHeight = adViewWidth * 200/320;
        loadAd();
    }

    public void destroy() {
        if (mATNativeAdView != null) {
            mATNativeAdView.destory();
        }
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
    }

    public void loadAd() {
        pid = AdUtil.getNativeId();
        Log.d(TAG, "loadAd pid：" + pid);
        // Created only once, so later calls reuse the listener and the id read on the first call,
        // even though pid is refreshed each time.
        if (atNative == null) {
            atNative = new ATNative(mActivity, pid, new ATNativeNetworkListener() {
                    @Override
                        public void onNativeAdLoaded() {
                        Log.i(TAG, "onNativeAdLoaded");
                    }
                    @Override
                        public void onNativeAdLoadFail(AdError adError) {
                        Log.i(TAG, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
                    }
                });
        }

        Map<String, Object> mapLocalExt = new HashMap<String, Object>();
        mapLocalExt.put("key_width", adViewWidth);
        mapLocalExt.put("key_height", adViewHeight);
        // The extras go on before makeAdRequest so the request carries the width and height.
        atNative.setLocalExtra(mapLocalExt);
        atNative.makeAdRequest();
    }

    public void showAd() {
        Log.d(TAG, "showAd pid：" + pid);
        if (atNative == null) {
            return;
        }
        ATAdStatusInfo atAdStatusInfo = atNative.checkAdStatus();
        // Nothing is shown on this call; the new request can let a later showAd succeed.
        if (!atAdStatusInfo.isReady()) {
            loadAd();
            return;
        }
        if (mATNativeAdView == null) {
            // Cached on the first show and reused for every later ad.
            mATNativeAdView = (ATNativeAdView)mActivity.getNativeContainer();
        }
        NativeAd nativeAd = atNative.getNativeAd();
        // Requesting right after taking the current ad keeps one loading for the next showAd.
        loadAd();
        if (nativeAd != null) {
            // The earlier ad is destroyed before the field is replaced, so only the newest ad
            // stays attached to the view.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                        public void onAdCloseButtonClick(ATNativeAdView adView, ATAdInfo entity) {
                        Log.i(TAG, "native ad onAdCloseButtonClick");
                        // Hides the whole container, not just the ad view.
                        mActivity.getNativeContainer().setVisibility(View.GONE);
                    }
                });
            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                        Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                    }
                    @Override
                        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                        Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                    }
                    @Override
                        public void onAdVideoStart(ATNativeAdView view) {
                        Log.i(TAG, "native ad onAdVideoStart");
                    }
                    @Override
                        public void onAdVideoEnd(ATNativeAdView view) {
                        Log.i(TAG, "native ad onAdVideoEnd");
                    }
                    @Override
                        public void onAdVideoProgress(ATNativeAdView view, int i) {
                        Log.i(TAG, "native ad onAdVideoProgress:" + i);
                    }
                });
            // Render fills the container view first, then prepare is called on that same view.
            mNativeAd.renderAdContainer(mATNativeAdView, null);
            mNativeAd.prepare(mATNativeAdView, null);
        }
    }

    /**
     * Lifecycle hooks with empty bodies.
     */
    public void onPause() {}

    public void onResume() {}

}
