/*
 * Alternates one ad slot between a banner and a native ad on each showAd call. Both helpers are
 * built in the constructor, and each starts its own setup there. Nothing is shown while JiLiAdUtil
 * or ChaPingUtil report an ad on screen, and ChaPingUtil calls showAd again when its interstitial
 * closes.
 */
package com.talvizo.ad.util;

import android.util.Log;
import android.view.View;

import com.talvizo.ad.MyApp;

import org.cocos2dx.javascript.AppActivity;

public class BannerNativeManager {

    public static String TAG = MyApp.TAG + BannerNativeManager.class.getSimpleName();
    public AppActivity mActivity;
    private BannerUtil mBannerUtil;
    private NativeAdUtil mNativeAdUtil;
    /**
     * 0 means the banner goes next and 1 means the native ad goes next; showAd flips it after each
     * call.
     */
    private int curType = 0;

    public BannerNativeManager(AppActivity mActivity) {
        this.mActivity = mActivity;
        initBannerUtil(mActivity);
        initNativeAdUtil(mActivity);

    }

    public void initBannerUtil(AppActivity mActivity) {
        mBannerUtil = new BannerUtil(mActivity);
    }

    public void initNativeAdUtil(AppActivity mActivity) {
        mNativeAdUtil = new NativeAdUtil(mActivity);

    }

    public void showAd() {
        Log.d(TAG, "showAd: ");
        Log.d(TAG, "curType: " + curType);
        // Returning here leaves curType unchanged, so the next allowed call shows the same type
        // that was skipped.
        if (JiLiAdUtil.isShowing || ChaPingUtil.isShowing) {
            Log.d(TAG, "JiLiAdUtil.isShowing: " + JiLiAdUtil.isShowing);
            Log.d(TAG, "ChaPingUtil.isShowing: " + ChaPingUtil.isShowing);
            Log.d(TAG, "doTask: 不显示任何广告！！！");
            return;
        }
        // Containers are switched before curType flips. For example, the first call shows the
        // banner container and sets 1, and the second shows the native container and sets 0 again.
        AppActivity.mAppActivity.getBannerContainer().setVisibility(curType == 0 ? View.VISIBLE : View.GONE);
        AppActivity.mAppActivity.getNativeContainer().setVisibility(curType == 1 ? View.VISIBLE : View.GONE);

        if (curType == 0) {
            curType = 1;
            mBannerUtil.showAd();
        } else {
            curType = 0;
            mNativeAdUtil.showAd();
        }

        Log.d(TAG, "下一次类型： " + curType);
    }

    public BannerUtil getBannerUtil() {
        return mBannerUtil;
    }


    public NativeAdUtil getNativeAdUtil() {
        return mNativeAdUtil;
    }

    public void destroy() {
        mBannerUtil.destroy();
        mNativeAdUtil.destroy();
    }
}
