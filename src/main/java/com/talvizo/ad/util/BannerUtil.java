/*
 * Builds a full-width banner view, adds it to the activity's banner container and registers a
 * listener that mostly logs SDK events. Construction runs loadAd, which picks a placement id and
 * sets up the view but requests no ad. showAd then sets that id on the view and starts the load.
 * When the banner is closed, the whole container is hidden until BannerNativeManager sets its
 * visibility again.
 */
package com.talvizo.ad.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.talvizo.ad.MyApp;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class BannerUtil {
    public static String TAG = MyApp.TAG + BannerUtil.class.getSimpleName();
    /**
     * Static, so every BannerUtil instance shares the id picked by the most recent loadAd.
     */
    private static String pid = null;
    public AppActivity mActivity;
    private ATBannerView mBannerView;

    public BannerUtil(AppActivity mActivity) {
        this.mActivity = mActivity;
        loadAd();

    }

    public void destroy() {
        if (mBannerView != null) {
            mBannerView.destroy();
        }

    }

    public void onResume() {


    }

    public void onPause() {

    }


    public void loadAd() {
        pid = AdUtil.getBannerId();
        Log.d(TAG, "loadAd pid：" + pid);

        mBannerView = new ATBannerView(mActivity);
        // Banner spans the screen width with a 6.4:1 aspect ratio
        int myWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        // For a screen 1080 pixels wide the height is 1080 / 6.4 = 168.75, cast down to 168.
        int myHeight = (int) (myWidth / 6.4f);


        // The same size goes to the SDK through the local extras under key_width and key_height
        // and to the view's layout params, so the requested ad matches the space it fills.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", myWidth);
        localMap.put("key_height", myHeight);

        mBannerView.setLocalExtra(localMap);

        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(myWidth, myHeight));

        // Each loadAd call adds a new view to the container, so calling it again leaves the
        // earlier view in place.
        mActivity.getBannerContainer().addView(mBannerView);

        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo adInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm:" + atAdInfo.toString() + "--atNetworkConfirmInfo:" + atNetworkConfirmInfo.toString());

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.i(TAG, "onBannerAutoRefreshed:" + entity.toString());

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i(TAG, "onBannerAutoRefreshFail: " + adError.getFullErrorInfo());


            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.i(TAG, "onBannerClose:" + entity.toString());
                // Hiding the container stays in effect until BannerNativeManager.showAd sets its
                // visibility again.
                mActivity.getBannerContainer().setVisibility(View.GONE);


            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "onBannerFailed: " + adError.getFullErrorInfo());
            }


            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.i(TAG, "onBannerClicked:" + entity.toString());
            }

            @Override
            public void onBannerLoaded() {
                Log.i(TAG, "onBannerLoaded");
            }


            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.i(TAG, "onBannerShow:" + entity.toString());


            }

        });
    }


    public void showAd() {
        // The placement id is set only here, so the view fetches nothing until showAd runs after
        // loadAd.
        mBannerView.setPlacementId(pid);
        mBannerView.loadAd();
    }

}
