/*
 * Keeps the loaded game configuration and one chosen ad-info set in static fields, then hands out
 * ad placement ids for each ad format from that set. initAdInfoBean must run before any getter,
 * because every getter and getIndex read mAdInfoBean or mGameConfig. getIndex picks the first
 * entry, or a random one when the config's adPositionRandom flag is set.
 */
package com.talvizo.ad.util;

import android.util.Log;

import com.talvizo.ad.MyApp;
import com.talvizo.ad.bean.GameConfig;

public class AdUtil {
    private static final String TAG = MyApp.TAG + AdUtil.class.getSimpleName();
    public static String GAME_CONFIG_URL = "https://config-bucket.example/game-config-txzc.json";
    public static String GAME_CONFIG_URL_PGY = "https://config-bucket.example/game-config-txzc-pgy.json";
    public static String PRIVATE_RULE_URL = "https://rules-bucket.example/privateRule_hgxr.html";
    public static String USER_RULE_URL = "https://rules-bucket.example/userRule_hgxr.html";
    public static String ALI_CHECK_URL = "https://saf.cn-shanghai.aliyuncs.com";
    public static GameConfig mGameConfig;
    public static GameConfig.AdInfoBean mAdInfoBean;

    public static void initAdInfoBean(GameConfig gameConfig) {
        Log.d(TAG, "initAdInfoBean: ");
        // mGameConfig must be assigned before the adInfo lookup below, because getIndex reads its
        // ad config.
        mGameConfig = gameConfig;
        if (gameConfig.isJuheAd()) {
            mAdInfoBean = gameConfig.getJuheAdInfo();
        } else {
            mAdInfoBean = gameConfig.getAdInfo().get(AdUtil.getIndex(gameConfig.getAdInfo().size()));
        }
        // Publishing the config to the app context is what lets DatabaseHelper read the database
        // settings later.
        MyApp.getAppContext().setGameConfig(mGameConfig);
    }

    public static int getIndex(int count) {
        if (mGameConfig.getAdConfig().isAdPositionRandom()){
            // Rounding a value in [0, count-1) makes the end indexes half as likely as the middle
            // ones; with count 3, [0,0.5) gives 0, [0.5,1.5) gives 1 and [1.5,2) gives 2. With
            // count 1 the result is always 0; an empty list throws in the caller's get either way.
            return (int) Math.round(Math.random() * (count-1));
        }else{
            return 0;
        }
    }


    public static String getJiLiId() {
        return mAdInfoBean.getJiLiAd().get(AdUtil.getIndex(mAdInfoBean.getJiLiAd().size()));
    }

    public static String getChaPingId() {
        return mAdInfoBean.getChaPingAd().get(AdUtil.getIndex(mAdInfoBean.getChaPingAd().size()));
    }

    public static String getBannerId(){
        return mAdInfoBean.getBannerAd().get(AdUtil.getIndex(mAdInfoBean.getBannerAd().size()));

    }
    public static String getNativeId(){
        return mAdInfoBean.getNativeAd().get(AdUtil.getIndex(mAdInfoBean.getNativeAd().size()));
    }

    public static String getAppId() {
        return mAdInfoBean.getAppId();
    }

    public static String getSplashId() {
        return mAdInfoBean.getSplashAd().get(AdUtil.getIndex(mAdInfoBean.getSplashAd().size()));

    }

    public static String getSplashDouDiAd(){
        return mAdInfoBean.getSplashDouDiAd();
    }
}
