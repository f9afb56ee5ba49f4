/*
 * Manages an interstitial ad: the constructor picks a placement id and starts a load, and showAd
 * shows the ad if it is ready or otherwise reloads it. The static isShowing flag is shared with
 * BannerNativeManager, which shows no banner or native ad while it is true. Once the ad closes,
 * the flag is cleared and the banner/native rotation is resumed. The ad-shown, load-failure and
 * video-error callbacks each call i() on the activity's prompt dialog, the dialog that showAd sets
 * up.
 */
package com.talvizo.ad.util;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.talvizo.ad.MyApp;

import org.cocos2dx.javascript.AppActivity;

public class ChaPingUtil {
    public static String TAG = MyApp.TAG + ChaPingUtil.class.getSimpleName();
    /**
     * Set only just before show; cleared on close, on video error and in destroy.
     */
    public static boolean isShowing = false;
    ATInterstitial mInterstitialAd;
    private static String pid = null;
    public AppActivity mActivity;


    public ChaPingUtil(AppActivity mActivity) {
        this.mActivity = mActivity;
        loadAd();


    }

    public void destroy(){
        // After this, loadAd must run again before showAd, because showAd reads mInterstitialAd.
        mInterstitialAd = null;
        isShowing = false;
    }
    public void loadAd() {
        pid = AdUtil.getChaPingId();
        Log.d(TAG, "loadAd pid：" + pid);

        mInterstitialAd = new ATInterstitial(mActivity, pid);

        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClicked:\n" + entity.toString());

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdShow:\n" + entity.toString());
                // A new load starts as soon as one ad is shown, so a later showAd can find an ad
                // already ready.
                mInterstitialAd.load();
                mActivity.getPromptDialog().i();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdClose:\n" + entity.toString());
                isShowing = false;
                // BannerNativeManager.showAd returned early while the flag was set, so it is
                // called here to resume the rotation.
                MyApp.getAppContext().getBannerNativeManager().showAd();
            }

            @Override
            public void onInterstitialAdLoaded() {
                Log.i(TAG, "onInterstitialAdLoaded");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Log.i(TAG, "onInterstitialAdLoadFail:\n" + adError.getFullErrorInfo());
                mActivity.getPromptDialog().i();

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoStart:\n" + entity.toString());
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                Log.i(TAG, "onInterstitialAdVideoError:\n" + adError.getFullErrorInfo());
                mActivity.getPromptDialog().i();
                // This path clears the flag but does not resume the banner/native rotation, unlike
                // onInterstitialAdClose.
                isShowing = false;
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                Log.i(TAG, "onInterstitialAdVideoEnd:\n" + entity.toString());
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm:" + atAdInfo.toString() + "--atNetworkConfirmInfo:" + atNetworkConfirmInfo.toString());

            }

        });
        // The load starts only after the listener is attached, so the loaded and load-failure
        // callbacks reach the listener.
        mInterstitialAd.load();

    }


    public void showAd() {

        if (isShowing) {
            Log.d(TAG, "插屏正在显示中");
            return;
        }
        Log.d(TAG, "showAd");
        // The loading text goes to the prompt dialog's F, and delayedCloseDialog is called on
        // every path past the isShowing check.
        mActivity.getPromptDialog().F("加载中...");
        mActivity.delayedCloseDialog();


        if (mInterstitialAd.isAdReady()) {
            isShowing = true;
            mInterstitialAd.show(mActivity);
        } else {
            // This path does not show anything: loadAd builds a new interstitial with a newly
            // picked id and starts loading it, so a later showAd call is needed, and isShowing
            // stays false.
            loadAd();
        }

    }

}
