/*
 * Periodically shows the banner/native ad managed by MyApp, skipping any tick on which JiLiAdUtil
 * or ChaPingUtil reports isShowing. The ticks run on a single scheduler thread, while the showAd
 * call is posted to the main looper. startTask builds and starts the scheduler, and stopTask shuts
 * it down; stopTask does nothing if startTask never ran.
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

/**
 * @ClassName: TaskSchedulerByBannerNative
 * @Description: Banner和原生信息流刷新频率控制类。
 */
public class TaskSchedulerByBannerNative {
    public static String TAG = MyApp.TAG + "TaskSchedulerByBannerNative";
    /**
     * A new scheduler is created on each startTask call, and stopTask shuts down whichever one is
     * current.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Bound to the main looper, so showAd runs on the UI thread.
     */
    private Handler mainHandler;

    public TaskSchedulerByBannerNative() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 执行任务显示广告
     */
    private void doTask() {
        Log.d(TAG, "doTask Banner/信息流 任务执行时间：" + System.currentTimeMillis());
        // Both flags are read on the scheduler thread. If either is true, this tick is dropped,
        // not retried.
        if (!JiLiAdUtil.isShowing && !ChaPingUtil.isShowing) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MyApp.getAppContext().getBannerNativeManager().showAd();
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
        // Period in seconds from the config. Anything under 10 falls back to 15, so 0 becomes 15
        // while 12 stays 12. The first tick comes 2 s after start.
        int time = MyApp.getAppContext().getGameConfig().getAdConfig().getShowAutoTimeByBannerAndNative();
        if (time < 10) {
            time = 15;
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
        if (scheduler != null && !scheduler.isShutdown()) {
            // shutdownNow also interrupts a tick in progress. A shut-down executor cannot be
            // reused, which is why startTask builds a new one.
            scheduler.shutdownNow();
        }
    }
}
