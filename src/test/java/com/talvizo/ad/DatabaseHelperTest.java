package com.talvizo.ad;

import static com.talvizo.ad.LaunchTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvizo.ad.bean.GameConfig;
import com.talvizo.ad.util.AdUtil;
import com.talvizo.ad.util.AppUtil;
import com.talvizo.ad.util.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private Connection db;

    @Before
    public void setUp() throws Exception {
        db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/txzc?useSSL=true&requireSSL=true&enabledTLSProtocols=TLSv1.2", "root", "DB_PASSWORD_PLACEHOLDER");
        db.createStatement().executeUpdate("DELETE FROM user_data");
    }

    @After
    public void tearDown() throws Exception {
        db.close();
    }

    /** The game config, kept by MyApp as SplashActivity keeps it. */
    private static void loadGameConfig() {
        String json = AppUtil.getJson(MyApp.getAppContext(), "GameConfigJson.json");
        AdUtil.initAdInfoBean(JSON.parseObject(json, GameConfig.class));
    }

    private static String user(int userId, int coin, int taskCount) {
        JSONArray tasks = JSON.parseArray("[{\"count\":3,\"maxCount\":3,\"completeTime\":\"2021-03-09 22:51:04\"},"
                + "{\"count\":0,\"maxCount\":8,\"completeTime\":\"\"},{\"count\":1,\"maxCount\":1,\"completeTime\":null},"
                + "{\"count\":0,\"maxCount\":6,\"completeTime\":\"\"}]");
        JSONObject day = new JSONObject();
        day.put("createTime", "2021-03-10 0:00:00");
        day.put("yuanbaoTask", tasks.subList(0, Math.max(taskCount, 0)));
        JSONObject user = JSON.parseObject("{\"parentId\":\"7\",\"curLevel\":3,\"hp\":5,\"createTime\":\"2021-03-09T13:42:38.000Z\"}");
        user.put("userId", userId);
        user.put("coin", coin);
        user.put("adDataArray", taskCount < 0 ? null : new Object[]{day});
        return user.toJSONString();
    }

    private ResultSet row(int userId) throws Exception {
        PreparedStatement query = db.prepareStatement("SELECT * FROM user_data WHERE userId = ?");
        query.setString(1, String.valueOf(userId));
        ResultSet rs = query.executeQuery();
        return rs.next() ? rs : null;
    }

    private void waitForCoin(int userId, int coin) throws Exception {
        AppDriver.waitFor("user " + userId, () -> {
            try {
                ResultSet rs = row(userId);
                return rs != null && rs.getInt("coin") == coin;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void saveWritesTheUsersRowAndASecondSaveReplacesIt() throws Exception {
        loadGameConfig();
        DatabaseHelper.getInstance().saveDataOnMySqlAsync(user(1, 200, 3));
        waitForCoin(1, 200);
        ResultSet rs = row(1);
        assertEquals("7 3 5 2021-03-09T13:42:38.000Z 2021-03-10 0:00:00", rs.getString("parentId") + " " + rs.getInt("curLevel")
                + " " + rs.getInt("hp") + " " + rs.getString("createTime") + " " + rs.getString("createTaskTime"));
        assertEquals("3 / 3", rs.getString("completeTaskCount1"));
        assertEquals("2021-03-09 22:51:04", rs.getString("completeTaskTime1"));
        assertEquals("0 / 8", rs.getString("completeTaskCount2"));
        assertNull(rs.getString("completeTaskTime2"));
        assertEquals("1 / 1", rs.getString("completeTaskCount3"));
        assertNull(rs.getString("completeTaskTime3"));

        DatabaseHelper.getInstance().saveDataOnMySqlAsync(user(1, 500, 4));
        waitForCoin(1, 500);
        ResultSet count = db.createStatement().executeQuery("SELECT COUNT(*) FROM user_data");
        count.next();
        assertEquals(1, count.getInt(1));
    }

    @Test
    public void nothingIsWrittenWithoutConfigAdDataOrThreeTasks() throws Exception {
        DatabaseHelper.getInstance().saveDataOnMySqlAsync(user(2, 200, 3));
        AppDriver.waitFor("the save without a config", () -> log("DatabaseHelper").contains("GameConfig is null"));
        loadGameConfig();
        DatabaseHelper.getInstance().saveDataOnMySqlAsync(user(3, 200, -1));
        DatabaseHelper.getInstance().saveDataOnMySqlAsync(user(4, 200, 2));
        DatabaseHelper.getInstance().saveDataOnMySqlAsync(user(5, 200, 3));
        waitForCoin(5, 200);
        assertNull(row(2));
        assertNull(row(3));
        assertNull(row(4));
    }
}
