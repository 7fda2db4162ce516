/*
 * Stores WalletPO key/value records, each with a creation time, in the WALLET_PO table through
 * greenDAO's AbstractDao. Writes go through bindValues and reads through readEntity. Both rely on
 * the column order id, key, value, createTime, which is also used by Properties and createTable.
 * createTime is stored as DateConverter text.
 */
package com.lanrotia.did_lib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrotia.did_lib.pojo.entity.WalletPO;
import com.lanrotia.did_lib.utils.greendao.DateConverter;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WALLET_PO".
*/
public class WalletPODao extends AbstractDao<WalletPO, Long> {

    public static final String TABLENAME = "WALLET_PO";

    /**
     * Properties of entity WalletPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The position argument ties each property to the cursor offset in readEntity and to the
         * bind slot (position plus one) in bindValues. For example, Value is position 2, read at
         * offset + 2 and bound to slot 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Value = new Property(2, String.class, "value", false, "VALUE");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * This converter writes createTime as text and parses it back. Its parse throws
     * IllegalArgumentException on text that does not fit its pattern.
     */
    private final DateConverter createTimeConverter = new DateConverter();

    public WalletPODao(DaoConfig config) {
        super(config);
    }
    
    public WalletPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY has no UNIQUE constraint, so several rows may share a key, each with its own _id.
        db.execSQL("CREATE TABLE " + constraint + "\"WALLET_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"VALUE\" TEXT," + // 2: value
                "\"CREATE_TIME\" TEXT);"); // 3: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALLET_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WalletPO entity) {
        // Unbound slots bind as NULL only after clearing, so a null key or value cannot carry over
        // a value from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, the insert leaves _id NULL and SQLite picks the next rowid. Ids are
        // never reused because of AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    /**
     * This is the SQLiteStatement version of the DatabaseStatement overload above. Its slots and
     * null handling must stay the same.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WalletPO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(3, value);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first of this entity's columns and is null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WalletPO readEntity(Cursor cursor, int offset) {
        WalletPO entity = new WalletPO();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WalletPO entity, int offset) {
        // Each column n is read at offset + n, and a NULL column becomes a null field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : createTimeConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WalletPO entity, long rowId) {
        // The generated rowid becomes the entity's id, so updates and deletes after the insert
        // find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WalletPO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WalletPO entity) {
        // Needs a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
