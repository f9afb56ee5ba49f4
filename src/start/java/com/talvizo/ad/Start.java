package com.talvizo.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.talvizo.ad.util.AdUtil;
import com.talvizo.ad.util.AppUtil;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The start: runs the app under Robolectric as a phone does (MyApp, the manifest's launcher
 * activity, the main looper) on the channel given with -Dchannel, agrees to the policy as the user
 * would, and prints each screen and dialog up to the game screen with its banner and native ad.
 * The online game config comes from a server on this machine that serves the assets' file.
 *
 *   mvn -q test -Dtest=Start -Dchannel=milo
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private String last = "";

    private boolean show(Activity activity) {
        String now = AppDriver.screen(activity);
        if (!now.equals(last)) {
            System.out.println(now);
            last = now;
        }
        return false;
    }

    @Test
    public void run() throws Exception {
        String channel = System.getProperty("channel", "");
        if (!channel.isEmpty()) {
            AppDriver.setChannel(channel);
        }
        System.out.println("channel: " + MyApp.getAppContext().getChannel());
        String config = AppUtil.getJson(MyApp.getAppContext(), "GameConfigJson.json");
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(config);
            }
        });
        AdUtil.GAME_CONFIG_URL = AdUtil.GAME_CONFIG_URL_PGY = server.url("/config").toString();

        Activity splash = AppDriver.launch().get();
        show(splash);
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        if (!policy.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString().equals("同意")) {
            server.shutdown();
            return;
        }
        System.out.println("-> 同意");
        policy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor("the game screen", () -> show(splash) || splash.isFinishing()
                || ShadowAlertDialog.getLatestAlertDialog() != policy);
        server.shutdown();
        if (!splash.isFinishing()) {
            return;
        }

        AppActivity game = (AppActivity) AppDriver.startNext(splash).get();
        ViewGroup nativeAd = game.getNativeContainer();
        AppDriver.waitFor("the native ad", () -> {
            show(game);
            if (AppDriver.closeFullScreenAd()) {
                System.out.println("-> 关闭");
            }
            return nativeAd.getVisibility() == View.VISIBLE && nativeAd.getChildCount() > 0;
        });
        show(game);
    }
}
