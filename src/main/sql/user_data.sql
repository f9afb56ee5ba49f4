-- The player-data table that DatabaseHelper.saveDataOnMySql fills with REPLACE INTO; its database and
-- table are baseConfig.dbName and baseConfig.tableName of assets/GameConfigJson.json.
CREATE DATABASE IF NOT EXISTS txzc DEFAULT CHARACTER SET utf8mb4;
USE txzc;
CREATE TABLE IF NOT EXISTS user_data (
    userId             VARCHAR(64) NOT NULL PRIMARY KEY,
    parentId           VARCHAR(64),
    curLevel           INT,
    hp                 INT,
    coin               INT,
    createTime         VARCHAR(32),
    createTaskTime     VARCHAR(32),
    completeTaskCount1 VARCHAR(32),
    completeTaskTime1  VARCHAR(32),
    completeTaskCount2 VARCHAR(32),
    completeTaskTime2  VARCHAR(32),
    completeTaskCount3 VARCHAR(32),
    completeTaskTime3  VARCHAR(32)
);
