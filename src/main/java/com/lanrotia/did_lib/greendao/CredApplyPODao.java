/*
 * Maps CredApplyPO objects to rows of the CRED_APPLY_PO SQLite table and back, on top of
 * greenDAO's AbstractDao. Both bindValues methods write the nine fields into statement parameters
 * 1 to 9, and readEntity reads them from cursor columns offset+0 to offset+8. Both orders must
 * match createTable and the ordinals in Properties. The credential state and creation time are
 * stored as text through the two converter fields. The table enforces uniqueness on APPLY_ID and
 * NONCE, so inserts can fail on duplicates. updateKeyAfterInsert copies the new row id into the
 * entity, and getKey and hasKey read it.
 */
package com.lanrotia.did_lib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrotia.did_lib.pojo.entity.CredApplyPO;
import com.lanrotia.did_lib.pojo.enums.CredState;
import com.lanrotia.did_lib.utils.greendao.DateConverter;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CRED_APPLY_PO".
 */
public class CredApplyPODao extends AbstractDao<CredApplyPO, Long> {

    public static final String TABLENAME = "CRED_APPLY_PO";

    /**
     * Turns a CredState into the text stored in CRED_STATE and back; this one instance serves
     * every row the DAO reads or writes.
     */
    private final CredApplyPO.CredConverter credStateConverter = new CredApplyPO.CredConverter();

    /**
     * Turns the Date in createTime into the text stored in CREATE_TIME and back.
     */
    private final DateConverter createTimeConverter = new DateConverter();
    
    /**
     * Properties of entity CredApplyPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (0 to 8) is the cursor column relative to the offset, and the bind index in
         * bindValues is that ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ApplyId = new Property(1, String.class, "applyId", false, "APPLY_ID");
        public final static Property Nonce = new Property(2, String.class, "nonce", false, "NONCE");
        public final static Property CredId = new Property(3, String.class, "credId", false, "CRED_ID");
        public final static Property DefId = new Property(4, String.class, "defId", false, "DEF_ID");
        public final static Property CredName = new Property(5, String.class, "credName", false, "CRED_NAME");
        public final static Property IssuerName = new Property(6, String.class, "issuerName", false, "ISSUER_NAME");
        /**
         * Typed as String, the stored form, rather than as the CredState enum that the entity
         * holds.
         */
        public final static Property CredState = new Property(7, String.class, "credState", false, "CRED_STATE");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
    }


    public CredApplyPODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, so the DAO is attached to that session.
     */
    public CredApplyPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing if the table exists; with false,
        // SQLite raises an error on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // APPLY_ID and NONCE are UNIQUE, so inserting a row whose non-null applyId or nonce
        // already exists fails with a constraint error. SQLite treats NULLs as distinct, so many
        // rows may leave those columns NULL. With AUTOINCREMENT, SQLite never reuses an _id.
        db.execSQL("CREATE TABLE " + constraint + "\"CRED_APPLY_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APPLY_ID\" TEXT UNIQUE ," + // 1: applyId
                "\"NONCE\" TEXT UNIQUE ," + // 2: nonce
                "\"CRED_ID\" TEXT," + // 3: credId
                "\"DEF_ID\" TEXT," + // 4: defId
                "\"CRED_NAME\" TEXT," + // 5: credName
                "\"ISSUER_NAME\" TEXT," + // 6: issuerName
                "\"CRED_STATE\" TEXT," + // 7: credState
                "\"CREATE_TIME\" TEXT);"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CRED_APPLY_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CredApplyPO entity) {
        // The statement is reused, and a null field skips its bind. Clearing makes that parameter
        // NULL rather than the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String applyId = entity.getApplyId();
        // A null applyId is stored as NULL, which the UNIQUE constraint permits on any number of
        // rows.
        if (applyId != null) {
            stmt.bindString(2, applyId);
        }
 
        String nonce = entity.getNonce();
        if (nonce != null) {
            stmt.bindString(3, nonce);
        }
 
        String credId = entity.getCredId();
        if (credId != null) {
            stmt.bindString(4, credId);
        }
 
        String defId = entity.getDefId();
        if (defId != null) {
            stmt.bindString(5, defId);
        }
 
        String credName = entity.getCredName();
        if (credName != null) {
            stmt.bindString(6, credName);
        }
 
        String issuerName = entity.getIssuerName();
        if (issuerName != null) {
            stmt.bindString(7, issuerName);
        }
 
        CredState credState = entity.getCredState();
        if (credState != null) {
            // Bind index 8 is CRED_STATE (ordinal 7), and the enum is written as the converter's
            // string.
            stmt.bindString(8, credStateConverter.convertToDatabaseValue(credState));
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Bind index 9 is CREATE_TIME (ordinal 8), the last column.
            stmt.bindString(9, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CredApplyPO entity) {
        // Same mapping as the DatabaseStatement variant, for a plain Android SQLiteStatement; a
        // column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String applyId = entity.getApplyId();
        if (applyId != null) {
            stmt.bindString(2, applyId);
        }
 
        String nonce = entity.getNonce();
        if (nonce != null) {
            stmt.bindString(3, nonce);
        }
 
        String credId = entity.getCredId();
        if (credId != null) {
            stmt.bindString(4, credId);
        }
 
        String defId = entity.getDefId();
        if (defId != null) {
            stmt.bindString(5, defId);
        }
 
        String credName = entity.getCredName();
        if (credName != null) {
            stmt.bindString(6, credName);
        }
 
        String issuerName = entity.getIssuerName();
        if (issuerName != null) {
            stmt.bindString(7, issuerName);
        }
 
        CredState credState = entity.getCredState();
        if (credState != null) {
            stmt.bindString(8, credStateConverter.convertToDatabaseValue(credState));
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at column offset+0. For example, with offset 9 after another entity's nine
        // columns, _id is read from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CredApplyPO readEntity(Cursor cursor, int offset) {
        CredApplyPO entity = new CredApplyPO();
        // Delegates to the three-argument readEntity, so both paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CredApplyPO entity, int offset) {
        // Each column is tested with isNull first, so SQL NULL becomes a Java null rather than
        // whatever getLong or getString return for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setApplyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNonce(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCredId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDefId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCredName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIssuerName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The converter only receives non-null text; a NULL CRED_STATE gives a null credState
        // without calling it.
        entity.setCredState(cursor.isNull(offset + 7) ? null : credStateConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : createTimeConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CredApplyPO entity, long rowId) {
        // Stores the row id that SQLite assigned, so a later update or delete of this object
        // targets its row. For example, rowId 5 makes getId() return 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CredApplyPO entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CredApplyPO entity) {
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
