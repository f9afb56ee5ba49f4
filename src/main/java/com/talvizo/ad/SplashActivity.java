/*
 * Runs the launch screen: once the agreement prompt reports back through rule(true), it loads the
 * game config, may screen the device with a remote risk check, shows a splash ad and then opens
 * AppActivity. Control runs onCreate, then checkCustomDevice (pgy only), initRule, rule, loadData
 * and initJsonData, which branches to aliCheck or straight to showSplashAd; both end in
 * initSplashAd and loadTO, whose ad callbacks call goToAppActivity. Network callbacks run on
 * OkHttp threads, so UI work goes through runOnUiThread or mUIHandler, which onCreate binds to the
 * main thread. The device verdict is cached under "device_state", so the remote check keeps
 * running only until a verdict has been stored.
 */
package com.talvizo.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.db.policylib.b_2;
import com.talvizo.ad.bean.GameConfig;
import com.talvizo.ad.start.RuleActivity;
import com.talvizo.ad.util.AdUtil;
import com.talvizo.ad.util.AliCheckUtil;
import com.talvizo.ad.util.AppUtil;
import com.talvizo.ad.util.NetUtil;
import com.talvizo.ad.util.SPUtil;
import com.txzc.txzc.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.leefeng.promptlibrary.f;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityToken;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.cocos2dx.javascript.AppActivity;

/**
 * Implements b_2.n and b_2.k; this activity is the listener passed in initRule, and rule,
 * oneClick, twoClick and policyCancelClick are the overridden interface methods.
 */
public class SplashActivity extends AppCompatActivity implements b_2.n, b_2.k {
    private static final String TAG = MyApp.TAG + "SplashActivity_";
    /**
     * Static handle to the current instance, set in onCreate; the ad listener and the
     * showForceDialog calls use it as the host activity, including from background threads.
     */
    public static SplashActivity mAppActivity;
    /**
     * Created in onCreate on the main thread, so runnables posted to it from OkHttp or worker
     * threads still run on the UI thread.
     */
    protected static Handler mUIHandler;
    private ViewGroup adContainer = null;

    private ATSplashAd splashAd;
    /**
     * Load timeout in milliseconds handed to ATSplashAd; when it expires, onAdLoadTimeout sends
     * the user on to AppActivity.
     */
    private static int AD_TIME_OUT = 5000;
    private OkHttpClient client;
    private f mPromptDialog;
    /**
     * Body text of the agreement summary that initRule passes along with its title.
     */
    private String text = "感谢您使用该软件！为了便于您更详细了解您的权利和义务，请您仔细阅读《用户协议》与《隐私政策》，并做出是否同意授权的决定。\n我们将严格按照相关法律法规要求以及所约定的方式进行内容收集和使用您的信息。";

    private void aliCheck() {
        // The cached verdict defaults to 0. A value of 1 means the device passed earlier and the
        // ad is shown at once. A value of 2 means the device was rejected, and the block dialog is
        // shown without contacting the service. Any other value starts the remote check.
        int state = (int) SPUtil.get("device_state", 0);
        Log.d(TAG, "device_state: " + state);
        if (state == 1) {
            showSplashAd();
        } else if (state == 2) {
            showDeviceNotAvailable();
        } else {
            MyApp.getAppContext().initAliCheck();
            // The token is requested 2000 ms after initAliCheck rather than at once; getAliToken
            // then runs on its own thread.
            mUIHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            getAliToken();
                        }
                    }
                    , 2000);
        }
    }

    /**
     * 连续启动防护功能
     */
    private void checkCustomDevice() {
        Log.i(TAG, "checkCustomDevice");
        // Defaults to 0 on the first launch, which gives a huge interval, so that launch is
        // allowed.
        long lastStartTime = (long) SPUtil.get("lastStartTime", 0L);
        Log.i(TAG, "lastStartTime: " + lastStartTime);
        // Whole minutes since the last allowed launch, truncated: 90,000 ms gives 1 (blocked) and
        // 150,000 ms gives 2 (allowed).
        long interval = (System.currentTimeMillis() - lastStartTime) / 1000 / 60;
        Log.i(TAG, "interval: " + interval);
        // A blocked launch does not update lastStartTime, so the two-minute window keeps counting
        // from the last allowed launch, and initRule is not reached on this path.
        if (interval < 2) {
            MyApp.getAppContext().showForceDialog(mAppActivity, "提示", "请勿频繁启动APP，2分钟后重试！");
        } else {
            SPUtil.save("lastStartTime", System.currentTimeMillis());
            initRule();
        }
    }

    private void getAliToken() {
        Log.d(TAG, "getAliToken");
        (new Thread() {
            public void run() {
                SecurityToken token = SecurityDevice.getInstance().getDeviceToken();
                if (token == null) {
                    showDeviceNotAvailable();
                    Log.e(TAG, "getDeviceToken is null.");
                    return;
                }
                // Only code 10000 leads to the server check; any other code is handled as an
                // unavailable device, and no verdict is cached.
                if (10000 == token.code) {
                    Log.d(TAG, "token: " + token.token);
                    aliCheckDevice(token.token);
                } else {
                    showDeviceNotAvailable();
                    Log.e(TAG, "getDeviceToken error, code: " + token.code);
                }
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Applies full-screen flags that hide the status and navigation bars; the KITKAT branch adds
     * sticky immersive mode, and older versions use low-profile instead.
     */
    private void hideSystemUI() {
        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 避免contentview的大小变化（如隐藏navigationbar或statusbar会导致contentview大小改变）
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏navigationbar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏statusbar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // 黏性全面屏-黏性显示

        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        final Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(flag);
        // Calls hideSystemUI again on every visibility change, so the bars are hidden again after
        // they reappear; each call also registers the same listener again.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> hideSystemUI());
        // 注意：设置窗口的LayoutInDisplayCutoutMode属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets the layout extend into the display cutout on API 28 and above.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    //初始化Json数据
    private void initJsonData(String json) {
        // Reached from an OkHttp callback when the config comes from the network. The parsed
        // GameConfig is handed to AdUtil before any ad is set up, because initSplashAd later reads
        // the splash id from AdUtil.
        Log.d(TAG, "json: " + json);
        GameConfig gameConfig = JSON.parseObject(json, GameConfig.class);
        Log.d(TAG, "gameConfig: " + JSON.toJSONString(gameConfig));
        AdUtil.initAdInfoBean(gameConfig);
        if (MyApp.getAppContext().getChannel().equals("juliang")) {
            MyApp.getAppContext().initJuLiang(this);
        }
        //渠道商
        boolean channel = MyApp.getAppContext().getChannel().equals("pgy")
                || MyApp.getAppContext().getChannel().equals("juliang");
        // isOpenAli comes from the config just parsed. When it is off, or the channel is neither
        // pgy nor juliang, the splash ad is shown without the device check.
        if (gameConfig.getBaseConfig().isOpenAli() && channel) {
            aliCheck();
        } else {
            showSplashAd();
        }
    }

    private void initRule() {
        // Passes the agreement title, text and a colour resource to b_2, with this activity as the
        // listener whose methods are implemented below.
        b_2.b().p(this, "用户协议和隐私政策概要", text, R.color.o3, this);
    }

    //初始化开屏广告
    private void initSplashAd(ViewGroup viewGroup) {
        // The placement id comes from AdUtil, which initJsonData filled from the config.
        String splashId = AdUtil.getSplashId();
        Log.d(TAG, "initSplashAd pid:" + splashId);
        loadTO(viewGroup, splashId);
    }

    private void loadData() {
        // The milo channel reads GameConfigJson.json through AppUtil and never fetches the config
        // over the network.
        if (MyApp.getAppContext().getChannel().equals("milo")) {
            Log.i(TAG, "loadData 离线加载本地 GameConfigJson.json");
            initJsonData(AppUtil.getJson(MyApp.getAppContext(), "GameConfigJson.json"));
        } else {
            loadGameConfig();
        }
    }

    private void loadGameConfig() {
        String url = MyApp.getAppContext().getRequestUrl();
        Log.i(TAG, "loadGameConfig 线上拉去: " + url);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue runs both callbacks on OkHttp background threads, not on the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage());
                // On failure, pgy shows a blocking dialog and the flow stops; every other channel
                // falls back to the local GameConfigJson.json, so the launch continues.
                if (MyApp.getAppContext().getChannel().equals("pgy")) {
                    MyApp.getAppContext().showForceDialog(mAppActivity, "提示", "数据加载失败！");
                } else {
                    initJsonData(AppUtil.getJson(MyApp.getAppContext(), "GameConfigJson.json"));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A non-2xx status is routed to onFailure, so it gets the same
                    // channel-specific handling as a network error.
                    onFailure(call, new IOException("loadGameConfig HTTP " + response.code()));
                    return;
                }
                // A null body is neither parsed nor passed to onFailure.
                if (response.body() != null) {
                    Log.e(TAG, "loadGameConfig success!!!");
                    // string() consumes the body, so it is read once here and the result is passed
                    // on.
                    String json = response.body().string();
                    initJsonData(json);
                }
            }
        });
    }

    /**
     * Sizes the container to the full screen in pixels and gives the ad the same size through
     * local extras. If isAdReady is true the ad is shown at once; otherwise loadAd starts a
     * request, and onAdLoaded shows the result unless it arrived after the timeout.
     */
    private void loadTO(ViewGroup viewGroup, String pid) {
        Log.i(TAG, "loadTO");
        final ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;


        // Dismiss, no-fill and timeout each lead to goToAppActivity; onAdShow, onAdClick,
        // onDeeplinkCallback and onDownloadConfirm do not leave this screen.
        splashAd = new ATSplashAd(this, pid, new ATSplashExListener() {
            @Override
            public void onAdShow(ATAdInfo entity) {
                Log.i(TAG, "onAdShow:\n" + entity.toString());
                mPromptDialog.i();
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                Log.i(TAG, "onAdClick:\n" + entity.toString());
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                Log.i(TAG, "onAdDismiss:\n" + entity.toString());
                goToAppActivity();
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                Log.i(TAG, "onAdLoaded---------");
                // Loaded after onAdLoadTimeout: the app has gone on to the game already.
                if (!isTimeout) {
                    splashAd.show(mAppActivity, viewGroup);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.i(TAG, "onNoAdError---------:" + adError.getFullErrorInfo());
                goToAppActivity();
            }

            @Override
            public void onAdLoadTimeout() {
                Log.i(TAG, "onAdLoadTimeout");
                goToAppActivity();
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                Log.i(TAG, "onDeeplinkCallback:" + entity.toString() + "--status:" + isSuccess);

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
                Log.i(TAG, "onDownloadConfirm:" + entity.toString() + "--atNetworkConfirmInfo:" + networkConfirmInfo.toString());
            }
        }, AD_TIME_OUT, "");

        // 设置开屏广告的宽高及点击确认状态
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", layoutParams.width);
        localExtra.put("key_height", layoutParams.height);
        localExtra.put("ad_click_confirm_status", Boolean.FALSE);
        splashAd.setLocalExtra(localExtra);


        if (splashAd.isAdReady()) {//广告加载成功，直接进行广告展示
            Log.i(TAG, "SplashAd is ready to show.");
            splashAd.show(this, viewGroup);
        } else {
            //如果广告没有加载成功，先开始加载广告
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    /**
     * Can be called from worker threads because the body runs through runOnUiThread. The forced
     * dialog reports the device as unusable, and the launch flow goes no further.
     */
    private void showDeviceNotAvailable() {
        runOnUiThread(() -> {
            mPromptDialog.i();
            MyApp.getAppContext().showForceDialog(mAppActivity, "提示", "当前设备不可用，请更换设备！");
        });
    }

    /**
     * 显示开屏广告
     */
    private void showSplashAd() {
        // The vip channel skips the splash ad and opens AppActivity on the UI thread.
        if (MyApp.getAppContext().getChannel().equals("vip")) {
            //如果是VIP渠道，启动APP不显示开屏广告
            runOnUiThread(() -> {
                mPromptDialog.h();
                goToAppActivity();
            });
        } else {
            MyApp.getAppContext().initAdConfig();//初始化广告配置
            // Posting through mUIHandler keeps ad setup on the main thread even when this runs
            // from a network callback; the ad is requested 300 ms after initAdConfig.
            mUIHandler.postDelayed(() -> initSplashAd(adContainer), 300);
        }
    }

    /**
     * 阿里设备风控功能
     *
     * @param token
     */
    public void aliCheckDevice(String token) {
        // Credentials are read from MyApp's game config; the secret is logged only as set or
        // empty.
        String ACCESS_KEY = MyApp.getAppContext().getGameConfig().getBaseConfig().getAliAccessKey();
        String ACCESS_SECRET = MyApp.getAppContext().getGameConfig().getBaseConfig().getAliAccessSecret();
        Log.i(TAG, "aliCheckDevice ACCESS_KEY: " + ACCESS_KEY);
        Log.i(TAG, "aliCheckDevice ACCESS_SECRET: " + (TextUtils.isEmpty(ACCESS_SECRET) ? "<empty>" : "<set>"));
        //公共请求参数
        Map<String, String> map = new HashMap<>(16);
        map.put("AccessKeyId", ACCESS_KEY);
        map.put("Timestamp", AliCheckUtil.formatIso8601Date(new Date()));
        map.put("SignatureMethod", "HMAC-SHA1");
        map.put("SignatureVersion", "1.0");
        map.put("SignatureNonce", UUID.randomUUID().toString());
        map.put("Action", "ExecuteRequest");
        map.put("Version", "2019-05-21");
        map.put("Format", "JSON");
        //业务参数
        map.put("Service", "Ad_fraud_detection");
        Map<String, Object> serviceParams = new HashMap<>(4);
        serviceParams.put("deviceToken", token);
        // The device token travels as a JSON string inside ServiceParameters, in the form
        // {"deviceToken":"<token>"}.
        map.put("ServiceParameters", JSON.toJSONString(serviceParams));

        //签名
        String signature = null;
        try {
            // The signature is computed over the map before Signature is added, so it covers every
            // other parameter. If generate throws, signature stays null and the request is still
            // sent.
            signature = AliCheckUtil.generate("POST", map, ACCESS_SECRET);
        } catch (Exception e) {
            Log.e(TAG, "signature: " + e.getMessage());
            e.printStackTrace();
        }
        Log.i(TAG, "signature: " + signature);
        map.put("Signature", signature);

        // Each map entry becomes one form field, encoded in the platform default charset.
        FormBody.Builder builder = new FormBody.Builder(Charset.defaultCharset());

        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        RequestBody body = builder.build();

        Request request = new Request.Builder()
                .url(AdUtil.ALI_CHECK_URL)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage());
                // A network failure rejects the device for this launch only, because no verdict is
                // saved.
                showDeviceNotAvailable();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() != null) {
                    String json = response.body().string();
                    Log.i(TAG, "onResponse:" + json);
                    // A body that is not a JSON object is handled like a network failure.
                    if (!JSON.isValidObject(json)) {
                        onFailure(call, new IOException("aliCheckDevice HTTP " + response.code() + ", not JSON"));
                        return;
                    }

                    JSONObject jsonObject = JSON.parseObject(json);
                    // A response without Data lets the launch continue but stores no verdict, so
                    // the check runs again on the next launch.
                    if (jsonObject.getJSONObject("Data") == null) {
                        showSplashAd();
                    } else {
                        String tag = jsonObject.getJSONObject("Data").getString("tags");
                        Log.e(TAG, "tag:" + tag);
                        // Empty tags or "no_tag" store state 1. Any other tag stores state 2, so
                        // every later launch is blocked in aliCheck without contacting the
                        // service.
                        if (TextUtils.isEmpty(tag) || tag.equals("no_tag")) {
                            SPUtil.save("device_state", 1);
                            showSplashAd();
                        } else {
                            SPUtil.save("device_state", 2);
                            showDeviceNotAvailable();
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears the ad views, opens AppActivity, and finishes so that back does not return here. It
     * is reached from the ad callbacks and from the vip path in showSplashAd.
     */
    public void goToAppActivity() {
        Log.d(TAG, "goToAppActivity");
        adContainer.removeAllViews();
        Intent intent = new Intent(SplashActivity.this, AppActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE          //保持稳定的布局，不受系统栏的影响，防止闪黑
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN     //布局延伸到状态栏区域
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION        //隐藏虚拟按键(导航栏)
                        | View.SYSTEM_UI_FLAG_IMMERSIVE              //沉浸模式
        );
        // setSystemUiVisibility replaces rather than adds flags, so the set applied by
        // hideSystemUI is the one that stays in effect.
        hideSystemUI();
        setContentView(R.layout.D);
        mAppActivity = this;
        // Creating the handler here ties it to the main looper, which aliCheck and showSplashAd
        // rely on when they post from worker threads.
        mUIHandler = new Handler();
        adContainer = findViewById(R.id.Kw);
        mPromptDialog = new f(this);
        // The config request and the device-check request share this client: 10 s connect and
        // write timeouts, 30 s read timeout.
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // Only pgy applies the two-minute relaunch limit before the agreement prompt.
        if (MyApp.getAppContext().getChannel().equals("pgy")) {
            checkCustomDevice();
        } else {
            initRule();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPromptDialog.h();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // HOME is consumed here; BACK and every other key go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME: {
                return true;
            }
            case KeyEvent.KEYCODE_BACK: {
                return super.onKeyDown(keyCode, event);
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void rule(boolean b) {
        Log.i(TAG, "rule: " + b);
        // When b is true, loadData runs only with a network connection; otherwise a forced dialog
        // stops the flow. When b is false, the process exits.
        if (b) {
            if (!NetUtil.isConnected(this)) {
                MyApp.getAppContext().showForceDialog(mAppActivity, "提示", "网路异常，请检查网络！");
                return;
            }
            mPromptDialog.F("加载中...");
            loadData();
        } else {
            System.exit(0);
            finish();
        }
    }

    @Override
    public void oneClick() {
        // Sends privateRule=false with the user agreement URL; twoClick sends true with the
        // privacy URL.
        Intent intent = new Intent(this, RuleActivity.class);
        intent.putExtra("privateRule", false);
        intent.putExtra("url", AdUtil.USER_RULE_URL);
        startActivity(intent);
    }

    @Override
    public void twoClick() {
        Intent intent = new Intent(this, RuleActivity.class);
        intent.putExtra("privateRule", true);
        intent.putExtra("url", AdUtil.PRIVATE_RULE_URL);
        startActivity(intent);
    }

    @Override
    public void policyCancelClick(int i) {

    }
}
