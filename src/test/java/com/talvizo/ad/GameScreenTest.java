/*
 * Drives the game screen under Robolectric after the splash flow, checking how the banner, native,
 * interstitial and rewarded-video ads share it. setUp agrees to the policy on the milo channel
 * through LaunchTest.agree, waits for the splash screen to finish and resets the static
 * TaskSchedulerByChaPing.curShowType. Each test then sets the two auto flags on the loaded
 * AdConfigBean before startGame starts AppActivity from the splash. Most steps call showAd and
 * then idle the main looper, so posted work has run before the assertions. Results are read from
 * container visibility, the static isShowing flags of ChaPingUtil and JiLiAdUtil, and the
 * Cocos2dxJsBridge log.
 */
package com.talvizo.ad;

import static android.os.Looper.getMainLooper;
import static com.talvizo.ad.LaunchTest.agree;
import static com.talvizo.ad.LaunchTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.talvizo.ad.bean.GameConfig;
import com.talvizo.ad.util.AdUtil;
import com.talvizo.ad.util.BannerNativeManager;
import com.talvizo.ad.util.ChaPingUtil;
import com.talvizo.ad.util.DataBean;
import com.talvizo.ad.util.JiLiAdUtil;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Log tag whose messages the rewarded-video tests compare, such as window.showAdSuccess calls;
     * LaunchTest.log joins them one per line.
     */
    private static final String BRIDGE = "Cocos2dxJsBridge";
    private SplashActivity splash;
    /**
     * Null until startGame runs, so tearDown only winds down a game that a test actually started.
     */
    private ActivityController<? extends Activity> game;
    private GameConfig.AdConfigBean adConfig;

    @Before
    public void setUp() throws Exception {
        splash = agree("milo");
        // The splash must be finishing before a test goes on, because startGame starts the game
        // from that splash.
        AppDriver.waitFor("the end of the splash ad", splash::isFinishing);
        adConfig = MyApp.getAppContext().getGameConfig().getAdConfig();
        // curShowType is static; the interstitial test expects it to read 1 once an interstitial
        // shows, so every test starts it from 0.
        TaskSchedulerByChaPing.curShowType = 0;
    }

    @After
    public void tearDown() {
        if (game != null) {
            // Takes the activity through its lifecycle so one test's game does not linger into the
            // next.
            game.pause().stop().destroy();
        }
    }

    /**
     * Both flags are set on the shared config before startNext, and the looper is idled afterwards
     * so posted start-up work has run when the activity is returned; startGame(false, true), for
     * example, leaves only the interstitial on.
     */
    private AppActivity startGame(boolean autoBannerAndNative, boolean autoChaPing) throws Exception {
        adConfig.setAutoBannerAndNative(autoBannerAndNative);
        adConfig.setAutoChaPing(autoChaPing);
        game = AppDriver.startNext(splash);
        shadowOf(getMainLooper()).idle();
        return (AppActivity) game.get();
    }

    /**
     * Visible with at least one child is not enough: an ATNativeAdView passes with any child,
     * while any other container needs its first child to be a group that itself has children. That
     * first child is cast to ViewGroup, so any other view there throws ClassCastException.
     */
    private static boolean shows(ViewGroup container) {
        return container.getVisibility() == View.VISIBLE && container.getChildCount() > 0
                && (container instanceof ATNativeAdView || ((ViewGroup) container.getChildAt(0)).getChildCount() > 0);
    }

    /**
     * Only the type is set; it comes back in the bridge message, so "coin" yields {"type":"coin"}.
     */
    private static DataBean request(String type) {
        DataBean dataBean = new DataBean();
        dataBean.setType(type);
        return dataBean;
    }

    @Test
    public void bannerThenNativeRotateOnTheGameScreen() throws Exception {
        AppActivity activity = startGame(true, false);
        assertSame(activity, AppActivity.mAppActivity);
        ViewGroup banner = activity.getBannerContainer();
        ViewGroup nativeAd = activity.getNativeContainer();
        AppDriver.waitFor("the banner", () -> shows(banner));
        // Only the banner shows at first; the native container stays GONE until the rotation's
        // next showAd.
        assertEquals(View.GONE, nativeAd.getVisibility());

        // One showAd turn moves the rotation from the banner to the native ad and hides the
        // banner.
        MyApp.getAppContext().getBannerNativeManager().showAd();
        shadowOf(getMainLooper()).idle();
        assertTrue(shows(nativeAd));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void closedBannerAndNativeAdComeBackOnTheirNextTurn() throws Exception {
        AppActivity activity = startGame(true, false);
        ViewGroup banner = activity.getBannerContainer();
        ViewGroup nativeAd = activity.getNativeContainer();
        BannerNativeManager rotation = MyApp.getAppContext().getBannerNativeManager();
        AppDriver.waitFor("the banner", () -> shows(banner));
        // pressClose returns whether it found and pressed a close button; after the press the
        // banner container is GONE.
        assertTrue(AppDriver.pressClose(banner));
        assertEquals(View.GONE, banner.getVisibility());

        rotation.showAd();
        shadowOf(getMainLooper()).idle();
        assertTrue(AppDriver.pressClose(nativeAd));
        assertEquals(View.GONE, nativeAd.getVisibility());

        // Two more turns after both ads were closed give banner, then native again, so closing an
        // ad does not drop it from the rotation.
        rotation.showAd();
        shadowOf(getMainLooper()).idle();
        assertTrue(shows(banner));
        rotation.showAd();
        shadowOf(getMainLooper()).idle();
        assertTrue(shows(nativeAd));
    }

    @Test
    public void interstitialHoldsTheRotationUntilItIsClosed() throws Exception {
        AppActivity activity = startGame(false, true);
        // With only the interstitial flag on, an interstitial shows by itself and curShowType
        // becomes 1.
        AppDriver.waitFor("the interstitial", () -> ChaPingUtil.isShowing);
        assertEquals(1, TaskSchedulerByChaPing.curShowType);

        // A rotation turn asked for while the interstitial is open shows no banner; once the
        // interstitial closes, the banner shows without another showAd call.
        MyApp.getAppContext().getBannerNativeManager().showAd();
        shadowOf(getMainLooper()).idle();
        assertFalse(shows(activity.getBannerContainer()));

        assertTrue(AppDriver.closeFullScreenAd());
        assertFalse(ChaPingUtil.isShowing);
        assertTrue(shows(activity.getBannerContainer()));
    }

    @Test
    public void rewardedVideoWatchedToTheEndRewardsTheGame() throws Exception {
        AppActivity activity = startGame(false, false);
        // The third argument false is the case in which an early close counts as failure;
        // rewardedVideoClosedEarlyFailsUnlessAutomatic covers true.
        MyApp.getAppContext().getJiLiAdUtil().showAd(AppActivity.mAppActivity, request("coin"), false);
        assertTrue(JiLiAdUtil.isShowing);
        MyApp.getAppContext().getBannerNativeManager().showAd();
        shadowOf(getMainLooper()).idle();
        assertFalse("no rotation while it plays", shows(activity.getBannerContainer()));
        // Advances the looper clock by PLAY_MS so the video counts as played through before its
        // close button is pressed.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ATRewardVideoAd.PLAY_MS));
        assertTrue(AppDriver.closeFullScreenAd());
        assertFalse(JiLiAdUtil.isShowing);
        // Exactly one message, the success call carrying the request's type.
        assertEquals("window.showAdSuccess({\"type\":\"coin\"})\n", log(BRIDGE));
    }

    @Test
    public void preloadThatFailsDuringAVideoLeavesItsRewardAlone() throws Exception {
        AppActivity activity = startGame(false, false);
        // The network is removed only after the game started, so only what runs during the video
        // sees no network; the reward for the video already playing must still be reported.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyApp.getAppContext().getJiLiAdUtil().showAd(activity, request("coin"), false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ATRewardVideoAd.PLAY_MS));
        assertTrue(AppDriver.closeFullScreenAd());
        assertEquals("window.showAdSuccess({\"type\":\"coin\"})\n", log(BRIDGE));
    }

    @Test
    public void rewardedVideoClosedEarlyFailsUnlessAutomatic() throws Exception {
        AppActivity activity = startGame(false, false);
        JiLiAdUtil jiLi = MyApp.getAppContext().getJiLiAdUtil();
        // With true, closing at once reports nothing to the bridge. With false, the same early
        // close leaves 请观看完整视频 on screen and reports failure with type 00.
        jiLi.showAd(activity, request("coin"), true);
        assertTrue(AppDriver.closeFullScreenAd());
        assertEquals("", log(BRIDGE));

        shadowOf(getMainLooper()).idle();
        jiLi.showAd(activity, request("coin"), false);
        assertTrue(AppDriver.closeFullScreenAd());
        assertTrue(AppDriver.screen(activity).contains("请观看完整视频"));
        assertEquals("window.showAdFailed({\"type\":\"00\"})\n", log(BRIDGE));
    }

    @Test
    public void rewardedVideoThatFailsToLoadReportsFailure() throws Exception {
        // A JiLi list holding only an empty id is set before startGame, so the preload at start
        // already fails; that must log nothing, while the later showAd reports failure with type
        // 9999.
        AdUtil.mAdInfoBean.setJiLiAd(Collections.singletonList(""));
        AppActivity activity = startGame(false, false);
        assertEquals("a failed preload reports nothing", "", log(BRIDGE));
        MyApp.getAppContext().getJiLiAdUtil().showAd(activity, request("coin"), false);
        shadowOf(getMainLooper()).idle();
        assertEquals("window.showAdFailed({\"type\":\"9999\"})\n", log(BRIDGE));
    }
}
