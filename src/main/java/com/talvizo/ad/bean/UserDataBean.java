/*
 * Holds one user's record as mutable beans. The top level carries identity, level, hp and coin
 * values plus a list of AdDataArrayBean day records, and each day record holds its own counters
 * and a list of YuanbaoTaskBean entries. Every field is exposed by a plain getter and setter with
 * no checks, copies or defaults, so boxed fields stay null until set and lists are shared by
 * reference with callers. Times and dates are kept as raw strings that nothing here parses, sorts
 * or compares.
 */
package com.talvizo.ad.bean;

import java.util.List;

public class UserDataBean {

    /**
     * parentId :
     * curLevel : 1
     * hp : 0
     * coin : 200
     * createTime : 2021-03-09T13:42:38.000Z
     * adDataArray : [{"date":"2021-03-10","state":1,"createTime":"2021-03-10 0:00:00","completTime":"","showCount":0,"clickCount":0,"requestCount":0,"lookFinishCount":16,"yuanbaoTask":[{"type":1,"state":1,"coin":10,"completeTime":"2021-03-09 22:51:04","count":3,"maxCount":3},{"type":2,"state":0,"coin":1,"completeTime":"","count":0,"maxCount":8},{"type":5,"state":1,"coin":3,"completeTime":"2021-03-09 13:53:14","count":1,"maxCount":1},{"type":6,"state":1,"coin":5,"completeTime":"2021-03-09 22:55:14","count":2,"maxCount":2},{"type":3,"state":0,"coin":3,"completeTime":"","count":0,"maxCount":3},{"type":4,"state":0,"coin":1,"completeTime":"","count":0,"maxCount":6},{"type":7,"state":0,"coin":5,"completeTime":"","count":0,"maxCount":2}],"chuangguanCount":0,"chuangguanState":0,"maxChuangguanCount":0},{"date":"2021-03-09","state":1,"createTime":"2021-03-09 0:00:00","completTime":"","showCount":0,"clickCount":0,"requestCount":0,"lookFinishCount":9,"yuanbaoTask":[{"type":1,"state":0,"coin":1,"completeTime":"","count":2,"maxCount":3},{"type":2,"state":0,"coin":1,"completeTime":"","count":2,"maxCount":8},{"type":3,"state":0,"coin":3,"completeTime":"","count":1,"maxCount":3},{"type":4,"state":0,"coin":1,"completeTime":"","count":0,"maxCount":6}],"chuangguanCount":0,"chuangguanState":3,"maxChuangguanCount":99},{"date":"2021-03-08","state":1,"createTime":"2021-03-08 0:00:00","completTime":"","showCount":0,"clickCount":0,"requestCount":0,"lookFinishCount":3,"yuanbaoTask":[{"type":1,"state":0,"coin":1,"completeTime":"","count":3,"maxCount":3},{"type":2,"state":0,"coin":1,"completeTime":"","count":5,"maxCount":8},{"type":3,"state":0,"coin":3,"completeTime":"","count":1,"maxCount":3},{"type":4,"state":0,"coin":1,"completeTime":"","count":3,"maxCount":6}],"chuangguanCount":0,"chuangguanState":0,"maxChuangguanCount":0},{"date":"2021-03-07","state":1,"createTime":"2021-03-07 0:00:00","completTime":"","showCount":0,"clickCount":0,"requestCount":0,"lookFinishCount":15,"yuanbaoTask":[{"type":1,"state":0,"coin":1,"completeTime":"","count":3,"maxCount":3},{"type":2,"state":0,"coin":1,"completeTime":"","count":7,"maxCount":8},{"type":3,"state":0,"coin":3,"completeTime":"","count":1,"maxCount":3},{"type":4,"state":0,"coin":1,"completeTime":"","count":4,"maxCount":6}],"chuangguanCount":0,"chuangguanState":0,"maxChuangguanCount":0},{"date":"2021-03-06","state":1,"createTime":"2021-03-06 0:00:00","completTime":"","showCount":0,"clickCount":0,"requestCount":0,"lookFinishCount":12,"yuanbaoTask":[{"type":1,"state":0,"coin":1,"completeTime":"","count":3,"maxCount":3},{"type":2,"state":0,"coin":1,"completeTime":"","count":1,"maxCount":8},{"type":3,"state":0,"coin":3,"completeTime":"","count":1,"maxCount":3},{"type":4,"state":0,"coin":1,"completeTime":"","count":6,"maxCount":6}],"chuangguanCount":0,"chuangguanState":0,"maxChuangguanCount":0},{"date":"2021-03-05","state":0,"createTime":"2021-03-05 0:00:00","completTime":"","showCount":0,"clickCount":0,"requestCount":0,"lookFinishCount":0,"yuanbaoTask":[{"type":1,"state":0,"coin":1,"completeTime":"","count":3,"maxCount":3},{"type":2,"state":0,"coin":1,"completeTime":"","count":8,"maxCount":8},{"type":3,"state":0,"coin":3,"completeTime":"","count":2,"maxCount":3},{"type":4,"state":0,"coin":1,"completeTime":"","count":3,"maxCount":6}],"chuangguanCount":0,"chuangguanState":0,"maxChuangguanCount":0}]
     */

    private Integer userId;
    /**
     * hp, curLevel and coin are boxed Integers, so reading one into an int while it is null throws
     * NullPointerException. Nothing here keeps hp or coin non-negative or clamps curLevel.
     */
    private Integer hp;
    private String avatarUrl;
    /**
     * parentId is a String while userId is an Integer, so matching a parent to a user needs an
     * explicit conversion. An empty parentId remains a value distinct from null.
     */
    private String parentId;
    private Integer curLevel;
    private Integer coin;
    /**
     * createTime and operationDate are unparsed strings whose format is whatever the source
     * supplies. No comparison or time zone handling happens in this class.
     */
    private String createTime;
    private String operationDate;
    private String nickName;
    /**
     * Day records are kept in the order supplied. Nothing here sorts them by date, removes
     * duplicate dates or limits the list's length.
     */
    private List<AdDataArrayBean> adDataArray;

    public Integer getUserId() {
        return userId;
    }

    public Integer getHp() {
        return hp;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public Integer getCurLevel() {
        return curLevel;
    }

    public Integer getCoin() {
        return coin;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Returns the live list, so changes a caller makes to it, or to the day records inside it,
     * change this user record.
     */
    public List<AdDataArrayBean> getAdDataArray() {
        return adDataArray;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setHp(Integer hp) {
        this.hp = hp;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setCurLevel(Integer curLevel) {
        this.curLevel = curLevel;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAdDataArray(List<AdDataArrayBean> adDataArray) {
        this.adDataArray = adDataArray;
    }

    /**
     * One day's record: a date string, a state code, ad counters, chuangguan counters and that
     * day's task entries. Each value is held separately, with no derived totals.
     */
    public static class AdDataArrayBean {
        /**
         * date : 2021-03-10
         * state : 1
         * createTime : 2021-03-10 0:00:00
         * completTime :
         * showCount : 0（广告填充）
         * clickCount : 0（广告点击）
         * requestCount : 0（广告请求）
         * lookFinishCount : 16（完成广告）
         * yuanbaoTask : [{"type":1,"state":1,"coin":10,"completeTime":"2021-03-09 22:51:04","count":3,"maxCount":3},{"type":2,"state":0,"coin":1,"completeTime":"","count":0,"maxCount":8},{"type":5,"state":1,"coin":3,"completeTime":"2021-03-09 13:53:14","count":1,"maxCount":1},{"type":6,"state":1,"coin":5,"completeTime":"2021-03-09 22:55:14","count":2,"maxCount":2},{"type":3,"state":0,"coin":3,"completeTime":"","count":0,"maxCount":3},{"type":4,"state":0,"coin":1,"completeTime":"","count":0,"maxCount":6},{"type":7,"state":0,"coin":5,"completeTime":"","count":0,"maxCount":2}]
         * chuangguanCount : 0
         * chuangguanState : 0
         * maxChuangguanCount : 0
         */

        private String date;
        /**
         * An Integer code held as given; no set of allowed values is defined or checked here.
         */
        private Integer state;
        private String createTime;
        /**
         * Spelled completTime here while the task bean uses completeTime. A name-based mapper
         * binds each spelling to its own key, so the two are not interchangeable.
         */
        private String completTime;
        /**
         * The four ad counters are independent boxed Integers. No relation among them is enforced,
         * and this class never increments any of them; callers read and write whole values through
         * the setters.
         */
        private Integer showCount;
        private Integer clickCount;
        private Integer requestCount;
        private Integer lookFinishCount;
        /**
         * chuangguanCount, chuangguanState and maxChuangguanCount are stored separately. No check
         * ties the count to the maximum, so a count above it is kept as given.
         */
        private Integer chuangguanCount;
        private Integer chuangguanState;
        private Integer maxChuangguanCount;
        /**
         * Task entries for this day, in supplied order. Nothing here makes type values unique or
         * contiguous, and the list can hold a different number of entries on different days.
         */
        private List<YuanbaoTaskBean> yuanbaoTask;

        public String getDate() {
            return date;
        }

        public Integer getState() {
            return state;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCompletTime() {
            return completTime;
        }

        public Integer getShowCount() {
            return showCount;
        }

        public Integer getClickCount() {
            return clickCount;
        }

        public Integer getRequestCount() {
            return requestCount;
        }

        public Integer getLookFinishCount() {
            return lookFinishCount;
        }

        public Integer getChuangguanCount() {
            return chuangguanCount;
        }

        public Integer getChuangguanState() {
            return chuangguanState;
        }

        public Integer getMaxChuangguanCount() {
            return maxChuangguanCount;
        }

        public List<YuanbaoTaskBean> getYuanbaoTask() {
            return yuanbaoTask;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCompletTime(String completTime) {
            this.completTime = completTime;
        }

        public void setShowCount(Integer showCount) {
            this.showCount = showCount;
        }

        public void setClickCount(Integer clickCount) {
            this.clickCount = clickCount;
        }

        public void setRequestCount(Integer requestCount) {
            this.requestCount = requestCount;
        }

        public void setLookFinishCount(Integer lookFinishCount) {
            this.lookFinishCount = lookFinishCount;
        }

        public void setChuangguanCount(Integer chuangguanCount) {
            this.chuangguanCount = chuangguanCount;
        }

        public void setChuangguanState(Integer chuangguanState) {
            this.chuangguanState = chuangguanState;
        }

        public void setMaxChuangguanCount(Integer maxChuangguanCount) {
            this.maxChuangguanCount = maxChuangguanCount;
        }

        public void setYuanbaoTask(List<YuanbaoTaskBean> yuanbaoTask) {
            this.yuanbaoTask = yuanbaoTask;
        }

        /**
         * Has the same eight field names and types as GameConfig.YuanbaoTaskConfigBean but is a
         * separate class. Nothing here copies a template into a day entry or back.
         */
        public static class YuanbaoTaskBean {
            /**
             * type : 1
             * state : 1
             * coin : 10
             * completeTime : 2021-03-09 22:51:04
             * count : 3
             * maxCount : 3
             */

            private Integer type;
            private Integer state;
            private Integer coin;
            private String completeTime;
            private Integer count;
            private Integer maxCount;
            /**
             * clickCount and maxClickCount do not appear in the sample above, so a source that
             * omits them leaves both null, and unboxing them without a check throws
             * NullPointerException.
             */
            private Integer clickCount;
            private Integer maxClickCount;

            public Integer getType() {
                return type;
            }

            public Integer getState() {
                return state;
            }

            public Integer getCoin() {
                return coin;
            }

            public String getCompleteTime() {
                return completeTime;
            }

            /**
             * Returns the boxed value as stored. A completion test such as count >= maxCount
             * unboxes both sides and so must null-check each first; for example, with count 3 and
             * maxCount null the comparison throws rather than returning false.
             */
            public Integer getCount() {
                return count;
            }

            public Integer getMaxCount() {
                return maxCount;
            }

            public Integer getClickCount() {
                return clickCount;
            }

            public Integer getMaxClickCount() {
                return maxClickCount;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public void setState(Integer state) {
                this.state = state;
            }

            public void setCoin(Integer coin) {
                this.coin = coin;
            }

            /**
             * Stores the raw string. An empty string and null remain separate values, and nothing
             * here sets this field when state or count changes.
             */
            public void setCompleteTime(String completeTime) {
                this.completeTime = completeTime;
            }

            /**
             * Changes only count; state and completeTime keep their old values even when count
             * reaches maxCount.
             */
            public void setCount(Integer count) {
                this.count = count;
            }

            public void setMaxCount(Integer maxCount) {
                this.maxCount = maxCount;
            }

            public void setClickCount(Integer clickCount) {
                this.clickCount = clickCount;
            }

            public void setMaxClickCount(Integer maxClickCount) {
                this.maxClickCount = maxClickCount;
            }
        }
    }
}
