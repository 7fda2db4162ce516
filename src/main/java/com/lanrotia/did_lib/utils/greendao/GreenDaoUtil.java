/*
 * Lazily builds a single holder of the SDK's writable database and its DaoSession. initGreenDao
 * must run before getDaoSession or clearDb, since until then both fields are null.
 */
package com.lanrotia.did_lib.utils.greendao;

import android.content.Context;

import com.lanrotia.did_lib.greendao.DaoMaster;
import com.lanrotia.did_lib.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;

public class GreenDaoUtil {
    /** getSpaceUsage reads this file's size. */
    public static final String DB_NAME = "did2_sdk.db";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile GreenDaoUtil instance;

    private Database db;
    private DaoSession daoSession;

    public static GreenDaoUtil getInstance() {
        if (instance == null) {
            synchronized (GreenDaoUtil.class) {
                if (instance == null) {
                    instance = new GreenDaoUtil();
                }
            }
        }
        return instance;
    }

    public void initGreenDao(Context context) {
        db = new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /** Deletes every row of every table and forgets the cached entities. */
    public void clearDb() {
        // Dropping with the IF EXISTS form never fails on a missing table. The tables are then
        // recreated empty.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, false);
        // Clears the session's cached entities so no deleted rows are returned from memory.
        daoSession.clear();
    }
}
