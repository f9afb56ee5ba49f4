/*
 * Saves a user's progress snapshot, given as JSON, as one row in a MySQL table through a lazily
 * created singleton. saveDataOnMySqlAsync queues each save on a single background thread, so saves
 * run one at a time in the order they were submitted. Each save reads the host, database and table
 * names from the GameConfig that AdUtil.initAdInfoBean stored in the app context. It reuses or
 * reopens the connection, turns the first three tasks into progress strings and runs a REPLACE.
 * closeConnection closes the connection and shuts down the executor, after which submit throws
 * RejectedExecutionException.
 */
package com.talvizo.ad.util;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talvizo.ad.MyApp;
import com.talvizo.ad.bean.GameConfig;
import com.talvizo.ad.bean.UserDataBean;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 数据库帮助类
public class DatabaseHelper {
    private static final String TAG = "DatabaseHelper";
    /**
     * volatile makes sure that a thread seeing a non-null instance in the unlocked check of
     * getInstance also sees the constructed object.
     */
    private static volatile DatabaseHelper instance;
    /**
     * One thread means queued saves never overlap, and the synchronized methods keep
     * closeConnection from running during a save.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private Connection mConnection;
    private String username = "root";
    private String password = "DB_PASSWORD_PLACEHOLDER";


    private DatabaseHelper() {
    }

    private synchronized void ensureConnection(String myUrl, String dbName) throws SQLException, ClassNotFoundException {
        // The connection is reopened when it is null, closed, or fails a validity check that waits
        // up to 2 seconds.
        if (mConnection == null || mConnection.isClosed() || !mConnection.isValid(2)) {
            if (mConnection != null) {
                // The old connection is closed on a best-effort basis; a failure there must not
                // block the reconnect.
                try { mConnection.close(); } catch (SQLException e) { /* ignore */ }
            }
            Class.forName("com.mysql.jdbc.Driver");
            // The options ask for UTF-8 text, TLS 1.2 with server-certificate checks, and a UTC
            // server time zone.
            String url = "jdbc:mysql://" + myUrl + "/" + dbName
                    + "?useUnicode=true&characterEncoding=UTF-8&useSSL=true&requireSSL=true&verifyServerCertificate=true&enabledTLSProtocols=TLSv1.2&serverTimezone=UTC";
            // setLoginTimeout is static on DriverManager, so the 2-second limit applies to every
            // connection the process opens afterwards.
            DriverManager.setLoginTimeout(2);
            mConnection = DriverManager.getConnection(url, username, password);
            Log.d(TAG, "Database connection established");
        }
    }
    // 单例模式
    public static DatabaseHelper getInstance() {
        // The lock is taken only while instance is still null; the second check stops two threads
        // that both passed the first check from each creating an instance.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper();
                }
            }
        }
        return instance;
    }

    private synchronized void saveDataOnMySql(String myUserdataJson) {
        if (MyApp.getAppContext().getGameConfig() == null) {
            Log.e(TAG, "GameConfig is null, abort save");
            return;
        }
        GameConfig.BaseConfig baseConfig = MyApp.getAppContext().getGameConfig().getBaseConfig();
        if (baseConfig == null) {
            Log.e(TAG, "BaseConfig is null, abort save");
            return;
        }

        try {
            ensureConnection(baseConfig.getSqlUrl(), baseConfig.getDbName());

            UserDataBean userDataBean = JSON.parseObject(myUserdataJson, UserDataBean.class);

            // At least one AdData entry is required, and only the first entry is used below.
            if (userDataBean == null || userDataBean.getAdDataArray() == null || userDataBean.getAdDataArray().isEmpty()) {
                Log.e(TAG, "Invalid userDataBean or AdDataArray");
                return;
            }

            List<UserDataBean.AdDataArrayBean.YuanbaoTaskBean> tasks = userDataBean.getAdDataArray().get(0).getYuanbaoTask();
            // Exactly the first three tasks fill the three column pairs; any tasks after them are
            // ignored.
            if (tasks == null || tasks.size() < 3) {
                Log.e(TAG, "YuanbaoTask list invalid");
                return;
            }

            // 计算任务进度字符串
            String task1Progress = tasks.get(0).getCount() + " / " + tasks.get(0).getMaxCount();
            // For example, count 2 and maxCount 5 give "2 / 5".
            String task2Progress = tasks.get(1).getCount() + " / " + tasks.get(1).getMaxCount();
            String task3Progress = tasks.get(2).getCount() + " / " + tasks.get(2).getMaxCount();
            String completeTime1 = null, completeTime2 = null, completeTime3 = null;
            // A null or empty completion time is stored as SQL NULL rather than an empty string.
            if (!TextUtils.isEmpty(tasks.get(0).getCompleteTime())) {
                completeTime1 = tasks.get(0).getCompleteTime();
            }
            if (!TextUtils.isEmpty(tasks.get(1).getCompleteTime())) {
                completeTime2 = tasks.get(1).getCompleteTime();
            }
            if (!TextUtils.isEmpty(tasks.get(2).getCompleteTime())) {
                completeTime3 = tasks.get(2).getCompleteTime();
            }

            // Only the table name is joined into the SQL, because JDBC cannot bind identifiers;
            // all values are bound as parameters. MySQL's REPLACE deletes any row with the same
            // unique key before it inserts the new one.
            String sql = "REPLACE INTO " + baseConfig.getTableName() +
                    " (userId, parentId, curLevel, hp, coin, createTime, createTaskTime, " +
                    "completeTaskCount1, completeTaskTime1, completeTaskCount2, completeTaskTime2, " +
                    "completeTaskCount3, completeTaskTime3) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            try (PreparedStatement stmt = mConnection.prepareStatement(sql)) {
                // A null userId throws here, and the catch below logs the error, so no row is
                // written.
                stmt.setString(1, userDataBean.getUserId().toString());
                stmt.setString(2, userDataBean.getParentId());
                stmt.setInt(3, userDataBean.getCurLevel());
                stmt.setInt(4, userDataBean.getHp());
                stmt.setInt(5, userDataBean.getCoin());
                stmt.setString(6, userDataBean.getCreateTime());
                stmt.setString(7, userDataBean.getAdDataArray().get(0).getCreateTime());
                stmt.setString(8, task1Progress);
                if (completeTime1 != null) stmt.setString(9, completeTime1);
                else stmt.setNull(9, Types.VARCHAR);
                stmt.setString(10, task2Progress);
                if (completeTime2 != null) stmt.setString(11, completeTime2);
                else stmt.setNull(11, Types.VARCHAR);
                stmt.setString(12, task3Progress);
                if (completeTime3 != null) stmt.setString(13, completeTime3);
                else stmt.setNull(13, Types.VARCHAR);

                // MySQL counts both the delete and the insert, so this is 2 when an existing row
                // was replaced and 1 for a new row.
                int affectedRows = stmt.executeUpdate();
                Log.d(TAG, "saveDataOnMySql affectedRows: " + affectedRows);
            }
        } catch (Exception e) {
            Log.e(TAG, "saveDataOnMySql Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }


    public synchronized void closeConnection() {
        if (mConnection != null) {
            try {
                mConnection.close();
                Log.d(TAG, "Database connection closed");
            } catch (SQLException e) {
                Log.e(TAG, "closeConnection Exception: " + e.getMessage());
            }
        }
        executorService.shutdown();
    }

    public void saveDataOnMySqlAsync(final String myUserdataJson) {
        // Returns at once; the save runs later on the executor thread.
        executorService.submit(() -> saveDataOnMySql(myUserdataJson));
    }



}
