/*
 * Wraps one AnyThink rewarded video ad and reports its outcome for a DataBean. The constructor
 * runs loadAd, which builds the ATRewardVideoAd from AdUtil's id, attaches user extras and the
 * listener, and starts a load. showAd stores the DataBean and the isAuto flag, resets isFinish,
 * then either shows a ready ad or starts another load. The listener drives the rest. onReward sets
 * isFinish, a close goes to lookAdFinish, and load or play failures go to loadAdFailed. Play start
 * reloads the same object to preload the next video, which is why isShowing gates load-failure
 * handling.
 */
package com.talvizo.ad.util;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.talvizo.ad.MyApp;

import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.f;

import org.cocos2dx.javascript.AppActivity;

public class JiLiAdUtil {
    public static String TAG = MyApp.TAG + JiLiAdUtil.class.getSimpleName();
    public AppActivity mActivity;
    /**
     * The request waiting for an outcome, or null when none waits. lookAdFinish clears it after
     * reporting, while loadAdFailed reports and leaves it set.
     */
    private DataBean mDataBean;
    ATRewardVideoAd mRewardVideoAd;
    /**
     * Set only by onReward and reset by showAd. lookAdFinish therefore reports success only when a
     * reward arrived after the latest showAd.
     */
    private boolean isFinish = false;
    /**
     * Static, so all instances share it, and every loadAd overwrites it with AdUtil's current id.
     */
    private static String pid = null;
    /**
     * isAuto and isShowing are static and shared by every instance, so showAd sets isAuto for all
     * of them.
     */
    public static boolean isAuto = false;
    public static boolean isShowing = false;

    /**
     * Loading at construction lets the first showAd find a ready ad instead of starting a load at
     * that point.
     */
    public JiLiAdUtil(AppActivity mActivity) {
        this.mActivity = mActivity;
        loadAd();
    }

    /**
     * Only clears the shared isShowing flag; the ad object and its listener stay in place.
     */
    public void destroy() {
        isShowing = false;
    }

    /**
     * Each call makes a fresh ATRewardVideoAd and replaces the field. The extras and the listener
     * are set on the new object before its first load.
     */
    public void loadAd() {
        pid = AdUtil.getJiLiId();
        Log.d(TAG, "loadAd pid：" + pid);
        mRewardVideoAd = new ATRewardVideoAd(mActivity, pid);
        // The user id is the string form of AdUtil.getIndex(9), and the custom data appends
        // "_data" to it. For example, 0 gives "0_data".
        String user_id = AdUtil.getIndex(9) + "";
        String user_custom_data = user_id + "_data";
        Map<String, Object> serverExtra = new HashMap<>();
        serverExtra.put("user_id", user_id);
        serverExtra.put("user_custom_data", user_custom_data);
        mRewardVideoAd.setLocalExtra(serverExtra);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onReward(ATAdInfo entity) {
                Log.e(TAG, "onReward:\n" + entity.toString());
                isFinish = true;
            }
            @Override
            public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
            }
            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm:" + atAdInfo.toString() + "--atNetworkConfirmInfo:" + atNetworkConfirmInfo.toString());
            }
            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayStart:" + entity.toString());
            }
            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayEnd:" + entity.toString());
            }
            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError error, ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayFailed:" + error.toString());
            }
            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdAgainPlayClicked:" + entity.toString());
            }
            @Override
            public void onAgainReward(ATAdInfo entity) {
                Log.i(TAG, "onAgainReward:" + entity.toString());
            }
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");
            }
            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.i(TAG, "onRewardedVideoAdFailed error:" + errorCode.getFullErrorInfo());
                // The preload started at play start: its failure is not the playing video's outcome.
                if (!isShowing) {
                    loadAdFailed();
                }
            }
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + entity.toString());
                mActivity.getPromptDialog().i();
                mRewardVideoAd.load();
            }
            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + entity.toString());
            }
            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + errorCode.getFullErrorInfo());
                loadAdFailed();
            }
            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + entity.toString());
            }
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdClosed:\n" + entity.toString());
                Log.d(TAG, "onRewardedAdClosed");
                lookAdFinish();
            }
            @Override
            public void onAgainRewardFailed(ATAdInfo entity) {}
            @Override
            public void onRewardFailed(ATAdInfo entity) {
                isShowing = false;
            }
        });
        mRewardVideoAd.load();
    }

    /**
     * Handles load and play failures, including a failing preload started from the constructor,
     * but not a load that fails while a video plays. The client hears nothing when isAuto is set or
     * no DataBean waits for an outcome. Type "9999" marks this path, while an incomplete view uses "00".
     */
    public void loadAdFailed(){
        Log.d(TAG, "loadAdFailed" + " isAuto: " + isAuto);
        isShowing = false;
        mActivity.getPromptDialog().i();
        MyApp.getAppContext().getBannerNativeManager().showAd();
        if (!isAuto && mDataBean != null) {
            mDataBean.setType("9999");
            MyApp.getAppContext().getClientFunction().showAdFailed(mDataBean);
        }
    }

    /**
     * Runs on every close. The banner comes back whether or not the video was watched, but only
     * non-automatic calls with a DataBean report success or failure, once: the DataBean is then done.
     */
    public void lookAdFinish(){
        isShowing = false;
        MyApp.getAppContext().getBannerNativeManager().showAd();
        Log.d(TAG, "lookAdFinish" + " isAuto: " + isAuto);
        if (!isAuto && mDataBean != null) {
            // isFinish false here means the close came without onReward. The user is asked to
            // watch the whole video, and the request fails with type "00".
            if (!isFinish) {
                new f(mActivity).N("请观看完整视频", false);
                mDataBean.setType("00");
                MyApp.getAppContext().getClientFunction().showAdFailed(mDataBean);
            } else {
                MyApp.getAppContext().getClientFunction().showAdSuccess(mDataBean);
            }
            mDataBean = null;
        }
    }

    /**
     * The activity argument, not the field, hosts the prompt and the ad. State is written before
     * show so that callbacks from this play see the new DataBean, the isAuto flag and a cleared
     * isFinish.
     */
    public void showAd(AppActivity mActivity, DataBean dataBean, boolean isAuto) {
        Log.d(TAG, "isAuto: " + isAuto);
        mActivity.getPromptDialog().F("加载中...");
        mActivity.delayedCloseDialog();
        JiLiAdUtil.isAuto = isAuto;
        isFinish = false;
        mDataBean= dataBean;
        // isShowing is set before show so that a failure of the preload started at play start
        // cannot report for this request. When no ad is ready, a load starts and the DataBean
        // stays stored. If that load fails while isShowing is false, loadAdFailed reports it.
        if (mRewardVideoAd.isAdReady()) {
            isShowing = true;
            mRewardVideoAd.show(mActivity);
        } else {
            mRewardVideoAd.load();
        }
    }

}
