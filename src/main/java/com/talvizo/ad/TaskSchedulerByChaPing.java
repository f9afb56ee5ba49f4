/*
 * Periodically shows one ad from a single scheduler thread, alternating between ChaPingUtil and
 * JiLiAdUtil on the ticks that actually show something. A tick is skipped while either reports
 * isShowing. The alternation state curShowType is static, so it carries over between instances,
 * and the ad calls are posted to the main looper.
 */
package com.talvizo.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvizo.ad.util.ChaPingUtil;
import com.talvizo.ad.util.JiLiAdUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;

public class TaskSchedulerByChaPing {
    public static String TAG = MyApp.TAG + "TaskSchedulerByChaPing";
    /**
     * Static toggle: 0 means the next shown tick uses ChaPingUtil, and 1 means it uses JiLiAdUtil.
     * It is read and flipped only inside the main-thread runnable.
     */
    public static int curShowType = 0;
    private ScheduledExecutorService scheduler;
    private Handler mainHandler;

    public TaskSchedulerByChaPing() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 执行任务显示广告
     */
    private void doTask() {
        Log.d(TAG, "doTask 插屏 任务执行时间：" + System.currentTimeMillis());
        // A skipped tick leaves curShowType unchanged, so the next shown tick uses the same kind
        // as planned.
        if (!JiLiAdUtil.isShowing && !ChaPingUtil.isShowing) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "显示插屏 curShowType: " + curShowType);
                    if (curShowType == 0) {
                        curShowType = 1;
                        MyApp.getAppContext().getChaPingUtil().showAd();
                    } else {
                        curShowType = 0;
                        // The static AppActivity.mAppActivity is used as the host here, not an
                        // activity held by this class.
                        MyApp.getAppContext().getJiLiAdUtil().showAd(AppActivity.mAppActivity, null, true);

                    }
                }
            });
        } else {
            Log.d(TAG, "JiLiAdUtil.isShowing: " + JiLiAdUtil.isShowing);
            Log.d(TAG, "ChaPingUtil.isShowing: " + ChaPingUtil.isShowing);
            Log.d(TAG, "doTask: 不显示任何广告！！！");
        }
    }

    /**
     * 开启定时任务
     */
    public void startTask() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Period in seconds; values below 10 become 30. With 30, ticks fall at 2 s, 32 s and 62 s,
        // which shows ChaPingUtil, then JiLiAdUtil, then ChaPingUtil when nothing else is showing.
        int time = MyApp.getAppContext().getGameConfig().getAdConfig().getShowAutoTimeByChaPing();
        if (time < 10) {
            time = 30;
        }
        Log.d(TAG, "startTask time: " + time);
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                doTask();
            }
        }, 2, time, TimeUnit.SECONDS);
    }

    /**
     * 关闭定时任务
     */
    public void stopTask() {
        Log.d(TAG, "stopTask: ");
        // The check covers the case where startTask never ran and also a repeated stop.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
        }
    }
}
