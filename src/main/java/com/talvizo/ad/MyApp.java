package com.talvizo.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;

import com.anythink.core.api.ATSDK;
import com.juliang.track.JuLiangTracker;
import com.talvizo.ad.bean.GameConfig;
import com.talvizo.ad.util.AdUtil;
import com.talvizo.ad.util.BannerNativeManager;
import com.talvizo.ad.util.ChaPingUtil;
import com.talvizo.ad.util.JiLiAdUtil;

import net.security.device.api.SecurityDevice;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ClientFunction;

public class MyApp extends Application {
    public static final String TAG = "TXZC_";
    private static MyApp instance;
    private GameConfig gameConfig;
    private BannerNativeManager bannerNativeManager;
    private ChaPingUtil chaPingUtil;
    private JiLiAdUtil jiLiAdUtil;
    private final ClientFunction clientFunction = new ClientFunction();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getAppContext() {
        return instance;
    }

    /**
     * 渠道：清单 meta-data CHANNEL
     */
    public String getChannel() {
        try {
            return getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getRequestUrl() {
        return getChannel().equals("pgy") ? AdUtil.GAME_CONFIG_URL_PGY : AdUtil.GAME_CONFIG_URL;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    /**
     * 强制对话框：返回键和点击外部都不能关闭，唯一的按钮退出APP
     */
    public void showForceDialog(Activity activity, String title, String message) {
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> System.exit(0))
                .show());
    }

    public void initAdConfig() {
        ATSDK.init(this, AdUtil.getAppId(), AdUtil.mAdInfoBean.getAppKey());
    }

    public void initJuLiang(Activity activity) {
        JuLiangTracker.init(activity, gameConfig.getBaseConfig().getJuLiangAppId());
    }

    public void initAliCheck() {
        SecurityDevice.getInstance().init(this, gameConfig.getBaseConfig().getAliFKAppKey());
    }

    /**
     * 游戏界面的广告：AppActivity 创建时调用
     */
    public void initGameAds(AppActivity activity) {
        bannerNativeManager = new BannerNativeManager(activity);
        chaPingUtil = new ChaPingUtil(activity);
        jiLiAdUtil = new JiLiAdUtil(activity);
    }

    public void destroyGameAds() {
        bannerNativeManager.destroy();
        chaPingUtil.destroy();
        jiLiAdUtil.destroy();
    }

    public BannerNativeManager getBannerNativeManager() {
        return bannerNativeManager;
    }

    public ChaPingUtil getChaPingUtil() {
        return chaPingUtil;
    }

    public JiLiAdUtil getJiLiAdUtil() {
        return jiLiAdUtil;
    }

    public ClientFunction getClientFunction() {
        return clientFunction;
    }
}
