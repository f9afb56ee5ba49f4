/*
 * Holds one configuration snapshot as a tree of plain mutable beans. The top level carries on/off
 * flags, lists of id strings and references to nested static types for shared settings, version
 * data, ad timing and counts, per-entry ad ids, and task templates. Each field is reached only
 * through its getter and setter, which do no validation, set no defaults and derive nothing.
 * Whatever populates the object, a deserializer or direct setter calls, decides exactly what
 * readers see. Lists are stored and returned by reference, so a caller that edits a returned list
 * edits the configuration itself.
 */
package com.talvizo.ad.bean;

import java.util.List;

public class GameConfig {
    /**
     * Primitive boolean, so it reads false until something sets it. Its accessors are isJuheAd()
     * and setJuheAd, which under JavaBeans naming give the property name juheAd rather than the
     * field name isJuheAd.
     */
    private boolean isJuheAd;
    /**
     * The accessor pair isYSDK()/setYSDK gives the bean property name YSDK, because java.beans
     * decapitalization leaves a name unchanged when its first two letters are capitals. A mapper
     * that binds by field name sees isYSDK instead.
     */
    private boolean isYSDK;
    private boolean isOnline;
    private boolean isChaPingFullScreen;
    /**
     * Stays null until setAdConfig runs, so a chain such as getAdConfig().getFetchAdTimeout()
     * needs a null check on the nested object first.
     */
    private AdConfigBean adConfig;
    private BaseConfig baseConfig;
    /**
     * Holds one AdInfoBean per list element. A separate single AdInfoBean is kept in juheAdInfo,
     * and nothing here ties the two together or keeps them consistent.
     */
    private List<AdInfoBean> adInfo;
    /**
     * Id strings are held exactly as given. Null and an empty list stay distinct, since nothing
     * here replaces null with an empty list.
     */
    private List<String> jiLiAdArray ;
    private AdInfoBean juheAdInfo;
    private List<String> chaPingAdArray;
    private VersionInfoBean versionInfo;
    /**
     * Template entries whose eight fields match, by name and type, those of
     * UserDataBean.AdDataArrayBean.YuanbaoTaskBean. Nothing in these classes copies one into the
     * other.
     */
    private List<YuanbaoTaskConfigBean> yuanbaoTaskConfig;

    public VersionInfoBean getVersionInfo() {
        return versionInfo;
    }

    public BaseConfig getBaseConfig() {
        return baseConfig;
    }

    public void setYSDK(boolean YSDK) {
        isYSDK = YSDK;
    }

    public boolean isYSDK() {
        return isYSDK;
    }

    /**
     * Groups string ids, keys and database locator names with one on/off flag. Every getter
     * returns exactly what was set, so a null or empty string passes straight through to the
     * caller.
     */
    public static class BaseConfig{
        private String juLiangAppId;
        private String aliFKAppKey;
        /**
         * Primitive boolean that defaults to false. The pair isOpenAli()/setOpenAli gives the bean
         * property openAli, not the field name.
         */
        private boolean isOpenAli;
        /**
         * The key and the secret are plain strings, returned unchanged by their getters with no
         * transformation.
         */
        private String aliAccessKey;
        private String aliAccessSecret;
        /**
         * dbName, tableName and sqlUrl are three independent strings. Nothing here joins them or
         * checks that they are set together.
         */
        private String dbName;
        private String tableName;
        private String sqlUrl;

        public String getJuLiangAppId() {
            return juLiangAppId;
        }

        public String getAliFKAppKey() {
            return aliFKAppKey;
        }

        public boolean isOpenAli() {
            return isOpenAli;
        }

        public String getAliAccessKey() {
            return aliAccessKey;
        }

        public String getAliAccessSecret() {
            return aliAccessSecret;
        }

        public String getDbName() {
            return dbName;
        }

        public String getTableName() {
            return tableName;
        }

        public String getSqlUrl() {
            return sqlUrl;
        }


        public void setJuLiangAppId(String juLiangAppId) {
            this.juLiangAppId = juLiangAppId;
        }

        public void setAliFKAppKey(String aliFKAppKey) {
            this.aliFKAppKey = aliFKAppKey;
        }

        public void setOpenAli(boolean openAli) {
            isOpenAli = openAli;
        }

        public void setAliAccessKey(String aliAccessKey) {
            this.aliAccessKey = aliAccessKey;
        }

        public void setAliAccessSecret(String aliAccessSecret) {
            this.aliAccessSecret = aliAccessSecret;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public void setSqlUrl(String sqlUrl) {
            this.sqlUrl = sqlUrl;
        }
    }

    /**
     * Pairs a version number with a link string. Nothing here compares versions or checks the
     * link's form.
     */
    public static class VersionInfoBean {
        /**
         * Boxed Integer, so it is null when unset, and unboxing it for a comparison with an int
         * then throws NullPointerException. Comparing two Integer values with == tests identity,
         * so use equals, or intValue after a null check.
         */
        private Integer versionCode;
        private String appLink;

        public String getAppLink() {
            return appLink;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }


    }

    public boolean isJuheAd() {
        return isJuheAd;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isChaPingFullScreen() {
        return isChaPingFullScreen;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing elements through it changes
     * what every other holder of this config sees.
     */
    public List<String> getChaPingAdArray() {
        return chaPingAdArray;
    }

    public List<YuanbaoTaskConfigBean> getYuanbaoTaskConfig() {
        return yuanbaoTaskConfig;
    }

    public void setJuheAd(boolean juheAd) {
        isJuheAd = juheAd;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setChaPingFullScreen(boolean chaPingFullScreen) {
        isChaPingFullScreen = chaPingFullScreen;
    }

    public void setChaPingAdArray(List<String> chaPingAdArray) {
        this.chaPingAdArray = chaPingAdArray;
    }

    public void setYuanbaoTaskConfig(List<YuanbaoTaskConfigBean> yuanbaoTaskConfig) {
        this.yuanbaoTaskConfig = yuanbaoTaskConfig;
    }

    public AdInfoBean getJuheAdInfo() {
        return juheAdInfo;
    }

    public void setJuheAdInfo(AdInfoBean juheAdInfo) {
        this.juheAdInfo = juheAdInfo;
    }


    public AdConfigBean getAdConfig() {
        return adConfig;
    }

    public List<AdInfoBean> getAdInfo() {
        return adInfo;
    }

    public List<String> getJiLiAdArray() {
        return jiLiAdArray;
    }


    public void setJiLiAdArray(List<String> jiLiAdArray) {
        this.jiLiAdArray = jiLiAdArray;
    }

    public void setAdConfig(AdConfigBean adConfig) {
        this.adConfig = adConfig;
    }

    public void setAdInfo(List<AdInfoBean> adInfo) {
        this.adInfo = adInfo;
    }

    public void setBaseConfig(BaseConfig baseConfig) {
        this.baseConfig = baseConfig;
    }

    public void setVersionInfo(VersionInfoBean versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Holds timing values, counts and switches as separate fields. No units, ranges or relations
     * between them are enforced, so any interval, timeout or maximum may arrive null, zero or
     * negative, exactly as supplied.
     */
    public static class AdConfigBean {
        /**
         * Each Integer field in this class is null when not supplied, while the boolean fields
         * fall back to false. Code that reads a timing value into an int must check for null
         * first.
         */
        private Integer showIntervalTime;
        /**
         * A flat list with no fixed size, so a reader indexing into it must check its length
         * first.
         */
        private List<Integer> jiLiAdCount;
        private Integer fetchAdTimeout;
        /**
         * Two-level list in which each outer element is itself a list of integers. For example,
         * [[3,8],[1,2]] gives get(1).get(0) == 1. Inner lists may differ in length, and nothing
         * checks that taskMaxCount and tackClickCount have matching shapes.
         */
        private List<List<Integer>> taskMaxCount;
        private List<List<Integer>> tackClickCount;
        private boolean isAdPositionRandom;
        private Integer lookVideoHp;
        private boolean isAlwaysLoadAd;
        private Integer jumpStopTime;
        /**
         * A list of integers whose length is not checked here; any meaning given to element
         * positions is left to the reader.
         */
        private List<Integer> exchangeHpCoin;
        private Integer showAutoTimeByBannerAndNative;
        private Integer reCreateAdWaitTime;
        private boolean isAutoBannerAndNative;
        //插屏
        private boolean isAutoChaPing;
        /**
         * These four chaPing values are independent Integers. Nothing here orders or bounds one
         * against another, so a maximum count of zero or an interval shorter than another is kept
         * as given.
         */
        private Integer showAutoTimeByChaPing;
        private Integer maxChaPingAdCount;
        private Integer showMoreChaPingAdIntervalTime;
        private Integer showIntervalTimeByChaPing;
        private List<Integer> passReward;

        /**
         * Returns the nested list by reference, so the inner lists are shared with the caller too.
         */
        public List<List<Integer>> getTackClickCount() {
            return tackClickCount;
        }

        public List<List<Integer>> getTaskMaxCount() {
            return taskMaxCount;
        }

        public boolean isAdPositionRandom() {
            return isAdPositionRandom;
        }

        public Integer getLookVideoHp() {
            return lookVideoHp;
        }

        public boolean isAlwaysLoadAd() {
            return isAlwaysLoadAd;
        }

        public Integer getJumpStopTime() {
            return jumpStopTime;
        }

        public List<Integer> getExchangeHpCoin() {
            return exchangeHpCoin;
        }

        public Integer getShowAutoTimeByBannerAndNative() {
            return showAutoTimeByBannerAndNative;
        }

        public Integer getReCreateAdWaitTime() {
            return reCreateAdWaitTime;
        }

        public Integer getShowAutoTimeByChaPing() {
            return showAutoTimeByChaPing;
        }

        public Integer getMaxChaPingAdCount() {
            return maxChaPingAdCount;
        }

        public Integer getShowMoreChaPingAdIntervalTime() {
            return showMoreChaPingAdIntervalTime;
        }

        public Integer getShowIntervalTimeByChaPing() {
            return showIntervalTimeByChaPing;
        }

        public List<Integer> getPassReward() {
            return passReward;
        }

        public boolean isAutoBannerAndNative() {
            return isAutoBannerAndNative;
        }

        public boolean isAutoChaPing() {
            return isAutoChaPing;
        }

        public Integer getFetchAdTimeout() {
            return fetchAdTimeout;
        }

        public List<Integer> getJiLiAdCount() {
            return jiLiAdCount;
        }

        public Integer getShowIntervalTime() {
            return showIntervalTime;
        }

        public void setShowIntervalTime(Integer showIntervalTime) {
            this.showIntervalTime = showIntervalTime;
        }

        public void setTackClickCount(List<List<Integer>> tackClickCount) {
            this.tackClickCount = tackClickCount;
        }

        public void setTaskMaxCount(List<List<Integer>> taskMaxCount) {
            this.taskMaxCount = taskMaxCount;
        }

        public void setAdPositionRandom(boolean adPositionRandom) {
            isAdPositionRandom = adPositionRandom;
        }

        public void setExchangeHpCoin(List<Integer> exchangeHpCoin) {
            this.exchangeHpCoin = exchangeHpCoin;
        }

        public void setJiLiAdCount(List<Integer> jiLiAdCount) {
            this.jiLiAdCount = jiLiAdCount;
        }

        public void setFetchAdTimeout(Integer fetchAdTimeout) {
            this.fetchAdTimeout = fetchAdTimeout;
        }

        public void setLookVideoHp(Integer lookVideoHp) {
            this.lookVideoHp = lookVideoHp;
        }

        public void setAlwaysLoadAd(boolean alwaysLoadAd) {
            isAlwaysLoadAd = alwaysLoadAd;
        }

        public void setJumpStopTime(Integer jumpStopTime) {
            this.jumpStopTime = jumpStopTime;
        }

        public void setShowAutoTimeByBannerAndNative(Integer showAutoTimeByBannerAndNative) {
            this.showAutoTimeByBannerAndNative = showAutoTimeByBannerAndNative;
        }

        public void setReCreateAdWaitTime(Integer reCreateAdWaitTime) {
            this.reCreateAdWaitTime = reCreateAdWaitTime;
        }

        public void setAutoBannerAndNative(boolean autoBannerAndNative) {
            isAutoBannerAndNative = autoBannerAndNative;
        }

        public void setAutoChaPing(boolean autoChaPing) {
            isAutoChaPing = autoChaPing;
        }

        public void setShowAutoTimeByChaPing(Integer showAutoTimeByChaPing) {
            this.showAutoTimeByChaPing = showAutoTimeByChaPing;
        }

        public void setMaxChaPingAdCount(Integer maxChaPingAdCount) {
            this.maxChaPingAdCount = maxChaPingAdCount;
        }

        public void setShowMoreChaPingAdIntervalTime(Integer showMoreChaPingAdIntervalTime) {
            this.showMoreChaPingAdIntervalTime = showMoreChaPingAdIntervalTime;
        }

        public void setShowIntervalTimeByChaPing(Integer showIntervalTimeByChaPing) {
            this.showIntervalTimeByChaPing = showIntervalTimeByChaPing;
        }

        public void setPassReward(List<Integer> passReward) {
            this.passReward = passReward;
        }
    }

    /**
     * Describes one entry by a type string, an app id and key, a list of id strings for each kind
     * of placement, and the single string splashDouDiAd. Each list field may be null, empty or
     * hold several ids, and their order is whatever the source supplied.
     */
    public static class AdInfoBean {
        private List<String> chaPingAd;
        private String type;
        private String appId;
        private String appKey;
        private List<String> bannerAd;
        private List<String> nativeAd;
        private List<String> jiLiAd;
        private List<String> splashAd;
        /**
         * Unlike splashAd, this is a single String rather than a list.
         */
        private String splashDouDiAd;

        public String getType() {
            return type;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public List<String> getBannerAd() {
            return bannerAd;
        }

        public List<String> getNativeAd() {
            return nativeAd;
        }

        public List<String> getJiLiAd() {
            return jiLiAd;
        }

        public List<String> getSplashAd() {
            return splashAd;
        }

        public String getSplashDouDiAd() {
            return splashDouDiAd;
        }

        public List<String> getChaPingAd() {
            return chaPingAd;
        }

        public void setChaPingAd(List<String> chaPingAd) {
            this.chaPingAd = chaPingAd;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public void setBannerAd(List<String> bannerAd) {
            this.bannerAd = bannerAd;
        }

        public void setNativeAd(List<String> nativeAd) {
            this.nativeAd = nativeAd;
        }

        public void setJiLiAd(List<String> jiLiAd) {
            this.jiLiAd = jiLiAd;
        }

        public void setSplashAd(List<String> splashAd) {
            this.splashAd = splashAd;
        }

        public void setSplashDouDiAd(String splashDouDiAd) {
            this.splashDouDiAd = splashDouDiAd;
        }
    }


    /**
     * All eight fields are boxed types, so each is null when unset. completeTime is kept as a
     * String and is not parsed here, and nothing checks count against maxCount or clickCount
     * against maxClickCount.
     */
    public static class YuanbaoTaskConfigBean {
        private Integer count;
        private String completeTime;
        private Integer state;
        private Integer coin;
        private Integer clickCount;
        private Integer maxClickCount;
        private Integer type;
        private Integer maxCount;

        public Integer getCount() {
            return count;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public Integer getState() {
            return state;
        }

        public Integer getCoin() {
            return coin;
        }

        public Integer getClickCount() {
            return clickCount;
        }

        public Integer getMaxClickCount() {
            return maxClickCount;
        }

        public Integer getType() {
            return type;
        }

        public Integer getMaxCount() {
            return maxCount;
        }

        /**
         * Stores the value as given. A count above maxCount, or a negative one, is kept unchanged,
         * and no other field is updated.
         */
        public void setCount(Integer count) {
            this.count = count;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public void setCoin(Integer coin) {
            this.coin = coin;
        }

        public void setClickCount(Integer clickCount) {
            this.clickCount = clickCount;
        }

        public void setMaxClickCount(Integer maxClickCount) {
            this.maxClickCount = maxClickCount;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setMaxCount(Integer maxCount) {
            this.maxCount = maxCount;
        }
    }

}
