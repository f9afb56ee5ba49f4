package org.cocos2dx.javascript;

import com.alibaba.fastjson.JSON;
import com.talvizo.ad.util.DataBean;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * 把广告结果交给游戏：通过引擎的 JS 桥调用游戏脚本，参数为 DataBean 的 JSON
 */
public class ClientFunction {

    public void showAdSuccess(DataBean dataBean) {
        callGame("showAdSuccess", dataBean);
    }

    public void showAdFailed(DataBean dataBean) {
        callGame("showAdFailed", dataBean);
    }

    private void callGame(String function, DataBean dataBean) {
        Cocos2dxJavascriptJavaBridge.evalString("window." + function + "(" + JSON.toJSONString(dataBean) + ")");
    }
}
