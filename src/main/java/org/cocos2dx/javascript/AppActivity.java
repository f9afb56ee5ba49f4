package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.talvizo.ad.MyApp;
import com.talvizo.ad.TaskSchedulerByBannerNative;
import com.talvizo.ad.TaskSchedulerByChaPing;
import com.talvizo.ad.bean.GameConfig;

import me.leefeng.promptlibrary.f;

/**
 * 游戏界面：游戏画面（引擎不在本模块，这里是占位）之上的 Banner 与原生广告容器，以及定时广告任务
 */
public class AppActivity extends Activity {
    public static AppActivity mAppActivity;
    private FrameLayout bannerContainer;
    private ATNativeAdView nativeContainer;
    private f mPromptDialog;
    private final Handler mHandler = new Handler();
    private TaskSchedulerByBannerNative taskSchedulerByBannerNative;
    private TaskSchedulerByChaPing taskSchedulerByChaPing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppActivity = this;
        mPromptDialog = new f(this);

        FrameLayout root = new FrameLayout(this);
        TextView game = new TextView(this);
        game.setText("游戏");
        game.setTextColor(Color.WHITE);
        game.setTextSize(32);
        game.setGravity(Gravity.CENTER);
        game.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        root.addView(game, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bannerContainer = new FrameLayout(this);
        root.addView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        nativeContainer = new ATNativeAdView(this);
        root.addView(nativeContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        MyApp.getAppContext().initGameAds(this);
        GameConfig.AdConfigBean adConfig = MyApp.getAppContext().getGameConfig().getAdConfig();
        if (adConfig.isAutoBannerAndNative()) {
            taskSchedulerByBannerNative = new TaskSchedulerByBannerNative();
            taskSchedulerByBannerNative.startTask();
        }
        if (adConfig.isAutoChaPing()) {
            taskSchedulerByChaPing = new TaskSchedulerByChaPing();
            taskSchedulerByChaPing.startTask();
        }
    }

    @Override
    protected void onDestroy() {
        if (taskSchedulerByBannerNative != null) {
            taskSchedulerByBannerNative.stopTask();
        }
        if (taskSchedulerByChaPing != null) {
            taskSchedulerByChaPing.stopTask();
        }
        MyApp.getAppContext().destroyGameAds();
        mPromptDialog.h();
        super.onDestroy();
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public ViewGroup getNativeContainer() {
        return nativeContainer;
    }

    public f getPromptDialog() {
        return mPromptDialog;
    }

    /**
     * 稍后关闭加载提示（广告迟迟没有展示时）
     */
    public void delayedCloseDialog() {
        mHandler.postDelayed(() -> mPromptDialog.i(), 3000);
    }
}
