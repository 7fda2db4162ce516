/*
 * Sets up the greenDAO database for eight entity tables and hands out sessions over it.
 * createAllTables and dropAllTables call each DAO's static createTable or dropTable in the same
 * fixed order. OpenHelper builds every table when a new database is created, and DevOpenHelper
 * drops and rebuilds them on an upgrade. The constructor registers each DAO class so that its
 * DaoConfig lands in daoConfigMap, which newSession passes to every DaoSession.
 */
package com.lanrotia.did_lib.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper. Opening an existing database that has a lower version runs
     * onUpgrade, and DevOpenHelper's onUpgrade drops every table.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AnonConnPODao.createTable(db, ifNotExists);
        BizTransferPODao.createTable(db, ifNotExists);
        CredApplyPODao.createTable(db, ifNotExists);
        DidVkPODao.createTable(db, ifNotExists);
        OrgPODao.createTable(db, ifNotExists);
        ProofRecordPODao.createTable(db, ifNotExists);
        TodoReqPODao.createTable(db, ifNotExists);
        WalletPODao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AnonConnPODao.dropTable(db, ifExists);
        BizTransferPODao.dropTable(db, ifExists);
        CredApplyPODao.dropTable(db, ifExists);
        DidVkPODao.dropTable(db, ifExists);
        OrgPODao.dropTable(db, ifExists);
        ProofRecordPODao.dropTable(db, ifExists);
        TodoReqPODao.dropTable(db, ifExists);
        WalletPODao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it supplies onCreate but leaves onUpgrade to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a brand-new database has none of these tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true, so an upgrade still succeeds when some tables are missing.
            // onCreate then recreates all tables empty, so every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered DAO class gets a DaoConfig in daoConfigMap. DaoSession looks these up by
     * class and clones them, so a class left out here makes the session constructor throw.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AnonConnPODao.class);
        registerDaoClass(BizTransferPODao.class);
        registerDaoClass(CredApplyPODao.class);
        registerDaoClass(DidVkPODao.class);
        registerDaoClass(OrgPODao.class);
        registerDaoClass(ProofRecordPODao.class);
        registerDaoClass(TodoReqPODao.class);
        registerDaoClass(WalletPODao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope by default, so each session keeps its own cache of
        // entities by key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the database through DevOpenHelper, so a schema version change drops all data.
        Database db  = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
}
