package com.talvizo.ad.util;

/**
 * 游戏请求激励视频时传入的数据，结果（type）原样回传给游戏
 */
public class DataBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
