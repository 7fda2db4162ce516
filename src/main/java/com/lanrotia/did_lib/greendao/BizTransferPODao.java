/*
 * Maps BizTransferPO objects to rows of the BIZ_TRANSFER_PO SQLite table and back, on top of
 * greenDAO's AbstractDao. Both bindValues methods write an entity's fields into statement
 * parameters 1 to 6, and readEntity reads them back from cursor columns offset+0 to offset+5. Both
 * orders must match the column order in createTable and the ordinals in Properties. Transfer state
 * and creation time pass through two converter fields, which turn them into TEXT on write and back
 * into a TransferState and a Date on read. The _id column is the key: updateKeyAfterInsert copies
 * the new row id into the entity, and getKey and hasKey read it.
 */
package com.lanrotia.did_lib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrotia.did_lib.pojo.entity.BizTransferPO;
import com.lanrotia.did_lib.pojo.enums.TransferState;
import com.lanrotia.did_lib.utils.greendao.DateConverter;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIZ_TRANSFER_PO".
 */
public class BizTransferPODao extends AbstractDao<BizTransferPO, Long> {

    public static final String TABLENAME = "BIZ_TRANSFER_PO";

    /**
     * Turns a TransferState into the text stored in TRANSFER_STATE and back; this one instance
     * serves every row the DAO reads or writes.
     */
    private final BizTransferPO.TransferConverter transferStateConverter = new BizTransferPO.TransferConverter();

    /**
     * Turns the Date in createTime into the text stored in CREATE_TIME and back.
     */
    private final DateConverter createTimeConverter = new DateConverter();
    
    /**
     * Properties of entity BizTransferPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to its offset, and
         * bindValues uses that ordinal plus one as its bind index. Id is the only key property and
         * maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SendDid = new Property(1, String.class, "sendDid", false, "SEND_DID");
        public final static Property RcvDid = new Property(2, String.class, "rcvDid", false, "RCV_DID");
        public final static Property Biz = new Property(3, String.class, "biz", false, "BIZ");
        /**
         * Typed as String, the stored form, rather than as the TransferState enum that the entity
         * holds.
         */
        public final static Property TransferState = new Property(4, String.class, "transferState", false, "TRANSFER_STATE");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
    }


    public BizTransferPODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, so the DAO is attached to that session.
     */
    public BizTransferPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing if the table exists; with false,
        // SQLite raises an error on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row. The other columns have
        // no constraints, so duplicates and NULLs are accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"BIZ_TRANSFER_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEND_DID\" TEXT," + // 1: sendDid
                "\"RCV_DID\" TEXT," + // 2: rcvDid
                "\"BIZ\" TEXT," + // 3: biz
                "\"TRANSFER_STATE\" TEXT," + // 4: transferState
                "\"CREATE_TIME\" TEXT);"); // 5: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIZ_TRANSFER_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BizTransferPO entity) {
        // The statement is reused between entities, and a null field skips its bind. Clearing
        // first makes that parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sendDid = entity.getSendDid();
        if (sendDid != null) {
            stmt.bindString(2, sendDid);
        }
 
        String rcvDid = entity.getRcvDid();
        if (rcvDid != null) {
            stmt.bindString(3, rcvDid);
        }
 
        String biz = entity.getBiz();
        if (biz != null) {
            stmt.bindString(4, biz);
        }
 
        TransferState transferState = entity.getTransferState();
        if (transferState != null) {
            // Bind index 5 is TRANSFER_STATE (ordinal 4), and the enum is stored as the
            // converter's string.
            stmt.bindString(5, transferStateConverter.convertToDatabaseValue(transferState));
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BizTransferPO entity) {
        // Same mapping as the DatabaseStatement variant, but for a plain Android SQLiteStatement;
        // a column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String sendDid = entity.getSendDid();
        if (sendDid != null) {
            stmt.bindString(2, sendDid);
        }
 
        String rcvDid = entity.getRcvDid();
        if (rcvDid != null) {
            stmt.bindString(3, rcvDid);
        }
 
        String biz = entity.getBiz();
        if (biz != null) {
            stmt.bindString(4, biz);
        }
 
        TransferState transferState = entity.getTransferState();
        if (transferState != null) {
            stmt.bindString(5, transferStateConverter.convertToDatabaseValue(transferState));
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at column offset+0. For example, with offset 3 in a joined query, _id is read
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BizTransferPO readEntity(Cursor cursor, int offset) {
        BizTransferPO entity = new BizTransferPO();
        // Delegates to the three-argument readEntity, so both paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BizTransferPO entity, int offset) {
        // Each column is tested with isNull first, so SQL NULL becomes a Java null rather than
        // whatever getLong or getString return for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSendDid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRcvDid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBiz(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The converter only receives non-null text; a NULL column gives a null state without
        // calling it.
        entity.setTransferState(cursor.isNull(offset + 4) ? null : transferStateConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : createTimeConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BizTransferPO entity, long rowId) {
        // Stores the row id that SQLite assigned, so later updates or deletes of the same object
        // find its row. For example, the first insert into a new table gets rowId 1, and the
        // entity's id becomes 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BizTransferPO entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BizTransferPO entity) {
        // Unlike getKey, this dereferences the entity without a null check. An entity whose id was
        // never set returns false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
