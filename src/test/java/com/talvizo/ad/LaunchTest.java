/*
 * Tests the app's start: the policy dialog and its two buttons, the channel rules, whether the
 * game config comes from a MockWebServer or from the assets, and how the splash ad hands over to
 * the game screen. Its static helpers dialog, message, log, config and agree are also used by
 * GameScreenTest. agree is the usual way in: set the channel, launch, press the positive button,
 * then idle. Config URLs are pointed at the local server through AdUtil's static fields. tearDown
 * resets ATSplashAd.LOAD_MS, a static that the timeout test raises.
 */
package com.talvizo.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anythink.splashad.api.ATSplashAd;
import com.talvizo.ad.start.RuleActivity;
import com.talvizo.ad.util.AdUtil;
import com.talvizo.ad.util.AppUtil;
import com.txzc.txzc.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * A new server for each test instance; tearDown shuts it down even in tests that never enqueue
     * a response.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // LOAD_MS is static, so setting it back to 0 keeps the 6000 ms delay of the timeout test
        // from reaching later tests.
        ATSplashAd.LOAD_MS = 0;
    }

    static AlertDialog dialog() {
        // Robolectric keeps the most recent AlertDialog, so this is whichever dialog the app put
        // up last: the policy dialog, the refusal, or a force dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message() {
        // String.valueOf turns a null message into the text "null" instead of throwing, so a
        // failed comparison shows a readable value.
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        // Every message is followed by a newline, so one entry compares as its text plus \n, and a
        // tag with no entries gives the empty string.
        ShadowLog.getLogsForTag(tag).forEach(item -> sb.append(item.msg).append('\n'));
        return sb.toString();
    }

    /** The assets' game config, changed as a test needs it. */
    static String config(Consumer<JSONObject> change) {
        // Parses the assets file again on each call, so a change made here affects only the
        // returned body, as when noSplashAdGoesToTheGame empties splashAd in the first adInfo
        // entry.
        JSONObject config = JSON.parseObject(AppUtil.getJson(MyApp.getAppContext(), "GameConfigJson.json"));
        change.accept(config);
        return config.toJSONString();
    }

    /** Starts the app on the channel and agrees to the policy. */
    static SplashActivity agree(String channel) throws Exception {
        AppDriver.setChannel(channel);
        SplashActivity splash = (SplashActivity) AppDriver.launch().get();
        // Right after launch the policy dialog is the latest AlertDialog; idling then runs the
        // work the press posted.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    private void serveConfig(String body) {
        server.enqueue(new MockResponse().setBody(body));
        // The normal and pgy URLs both point at the same local path, so the enqueued body is
        // served whichever URL the channel uses.
        AdUtil.GAME_CONFIG_URL = AdUtil.GAME_CONFIG_URL_PGY = server.url("/config").toString();
    }

    private static void assertGoesToGame(SplashActivity splash) throws InterruptedException {
        AppDriver.waitFor("the game screen", splash::isFinishing);
        // The splash must be finishing, and the intent it started must name AppActivity.
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyDialogAtStartLinksToBothAgreements() throws Exception {
        SplashActivity splash = (SplashActivity) AppDriver.launch().get();
        assertEquals("用户协议和隐私政策概要", String.valueOf(shadowOf(dialog()).getTitle()));
        TextView text = dialog().findViewById(android.R.id.message);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        String[] words = {"《用户协议》", "《隐私政策》"};
        String[] urls = {AdUtil.USER_RULE_URL, AdUtil.PRIVATE_RULE_URL};
        // links[i] is matched by index against words[i] and urls[i]: the user agreement first,
        // then the privacy policy.
        for (int i = 0; i < 2; i++) {
            assertEquals(words[i], spanned.subSequence(spanned.getSpanStart(links[i]), spanned.getSpanEnd(links[i])).toString());
            TextPaint paint = new TextPaint();
            // updateDrawState is where a span sets its colour, so painting a fresh TextPaint
            // exposes the link colour, expected to be R.color.o3.
            links[i].updateDrawState(paint);
            assertEquals(splash.getResources().getColor(R.color.o3), paint.getColor());
            links[i].onClick(text);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(RuleActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra("url"));
            // privateRule is true only for the second link, where i == 1.
            assertEquals(i == 1, intent.getBooleanExtra("privateRule", false));
            RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, intent).setup().get();
            assertEquals(i == 1 ? "隐私政策" : "用户协议", rule.getTitle().toString());
            // The WebView is the second child of the rule page's root layout; it must have loaded
            // the link's URL.
            ViewGroup page = (ViewGroup) ((ViewGroup) rule.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(urls[i], shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());
        }
    }

    @Test
    public void declineEndsTheApp() throws Exception {
        AppDriver.launch();
        // -1 until checkExit records a status, so a decline that never reaches System.exit fails
        // the final assertion.
        int[] status = {-1};
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything so that installing this manager does not block the
        // test's own calls; only checkExit is intercepted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing keeps the exit from ending the test JVM; the exception comes out of
                // performClick or idle and is caught below.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(getMainLooper()).idle();
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            // Puts the previous manager back whether or not the exit happened.
            System.setSecurityManager(before);
        }
        assertEquals(0, status[0]);
    }

    @Test
    public void pgyRefusesASecondStartWithinTwoMinutes() throws Exception {
        AppDriver.setChannel("pgy");
        AppDriver.launch();
        assertEquals("用户协议和隐私政策概要", String.valueOf(shadowOf(dialog()).getTitle()));
        AppDriver.launch();
        // The second launch on pgy, right after the first, gets a refusal dialog that cannot be
        // cancelled.
        assertEquals("请勿频繁启动APP，2分钟后重试！", message());
        assertFalse(shadowOf(dialog()).isCancelable());
    }

    @Test
    public void agreeWithoutNetworkShowsTheForceDialog() throws Exception {
        Context app = MyApp.getAppContext();
        // With no active network, agreeing leads to the force dialog, and no game config is ever
        // set.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        agree("milo");
        assertEquals("网路异常，请检查网络！", message());
        assertNull(MyApp.getAppContext().getGameConfig());
    }

    @Test
    public void miloReadsTheAssetsConfigAndTheSplashAdLeadsToTheGame() throws Exception {
        SplashActivity splash = agree("milo");
        // milo reads GameConfigJson.json from the assets, whose dbName is txzc.
        assertEquals("txzc", MyApp.getAppContext().getGameConfig().getBaseConfig().getDbName());
        ViewGroup container = splash.findViewById(R.id.Kw);
        AppDriver.waitFor("the splash ad", () -> container.getChildCount() > 0);
        // The ATSDK log shows the SDK was started with the app id and key from that config.
        assertTrue(log("ATSDK"), log("ATSDK").contains("appId: a_txzc_app, appKey: k_txzc_app"));
        assertEquals("b_txzc_splash", AdUtil.getSplashId());
        // Idling runs the splash ad's follow-up work, after which the loading dialog must be gone.
        shadowOf(getMainLooper()).idle();
        assertFalse("the loading prompt closes", ShadowDialog.getLatestDialog().isShowing());
        assertGoesToGame(splash);
    }

    @Test
    public void onlineConfigOfJuliangPicksTheJuheIdsAndStartsConversionTracking() throws Exception {
        // juheAd set to true in the served config makes AdUtil pick a_juhe_app rather than the
        // a_txzc_app that milo uses.
        serveConfig(config(c -> c.put("juheAd", true)));
        agree("juliang");
        // takeRequest waits up to 5 s and returns null if no request came, so the next line then
        // fails with a NullPointerException instead of hanging.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET /config", request.getMethod() + " " + request.getPath());
        // The first ATSDK entry is written when the SDK starts, so the chosen app id is settled
        // once it appears.
        AppDriver.waitFor("the ad SDK", () -> !log("ATSDK").isEmpty());
        assertEquals("a_juhe_app", AdUtil.getAppId());
        assertTrue(log("JuLiangTracker").contains("appId: juliang_txzc"));
    }

    @Test
    public void unreachableConfigFallsBackToAssetsButNotOnPgy() throws Exception {
        // Takes a URL while the server runs, then shuts the server down, so requests to that URL
        // find nothing listening.
        String closed = server.url("/config").toString();
        server.shutdown();
        AdUtil.GAME_CONFIG_URL = AdUtil.GAME_CONFIG_URL_PGY = closed;

        SplashActivity vip = agree("vip");
        // vip falls back to the assets config and goes to the game without any splash ad, so the
        // ATSDK log stays empty.
        assertGoesToGame(vip);
        assertEquals("txzc", MyApp.getAppContext().getGameConfig().getBaseConfig().getDbName());
        assertEquals("vip shows no splash ad", "", log("ATSDK"));

        agree("pgy");
        // pgy gets no fallback; the force dialog reports the failed load instead.
        AppDriver.waitFor("the force dialog", () -> message().equals("数据加载失败！"));
    }

    @Test
    public void errorPageFromTheConfigServerFallsBackToAssets() throws Exception {
        // A 502 with an HTML body must not be taken as config; oppo still goes on with the assets
        // config.
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"));
        AdUtil.GAME_CONFIG_URL = server.url("/config").toString();
        assertGoesToGame(agree("oppo"));
        assertEquals("txzc", MyApp.getAppContext().getGameConfig().getBaseConfig().getDbName());
    }

    @Test
    public void splashAdLoadedAfterItsTimeoutIsNotShown() throws Exception {
        // The splash ad takes 6000 ms to load, past the splash time-out.
        ATSplashAd.LOAD_MS = 6000;
        SplashActivity splash = agree("milo");
        assertGoesToGame(splash); // at the 5 s time-out; the ad loads a second later
        // Two more seconds let the late ad arrive; it must add no view to the finished splash, and
        // after DISMISS_MS there must be no second start of the game.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("no ad on the finished screen", 0, ((ViewGroup) splash.findViewById(R.id.Kw)).getChildCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ATSplashAd.DISMISS_MS));
        assertNull("the game starts once", shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noSplashAdGoesToTheGame() throws Exception {
        // The first adInfo entry gets a splashAd list holding only an empty id, so the splash has
        // no ad to show, goes straight on to the game and leaves R.id.Kw empty.
        serveConfig(config(c -> c.getJSONArray("adInfo").getJSONObject(0).put("splashAd", new String[]{""})));
        SplashActivity splash = agree("oppo");
        assertGoesToGame(splash);
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.Kw)).getChildCount());
    }
}
