/*
 * Maps ProofRecordPO entities to the PROOF_RECORD_PO table for greenDAO's AbstractDao, which
 * issues the SQL and calls back into this class for the row mapping. Text fields are stored as-is.
 * The three Boolean flags are stored as INTEGER 1 or 0, and the two Date fields are stored as TEXT
 * through separate DateConverter instances. bindValues and readEntity walk the nine columns in the
 * same ordinal order used by createTable. Unlike the other tables, this one has no unique indexes,
 * so duplicate CRED_ID or DEF_ID values are accepted.
 */
package com.lanrotia.did_lib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrotia.did_lib.pojo.entity.ProofRecordPO;
import com.lanrotia.did_lib.utils.greendao.DateConverter;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PROOF_RECORD_PO".
*/
public class ProofRecordPODao extends AbstractDao<ProofRecordPO, Long> {

    /**
     * Must match the name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "PROOF_RECORD_PO";

    /**
     * Properties of entity ProofRecordPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (first argument) fixes both the bind index (ordinal + 1) and the cursor
         * position (offset + ordinal). For example, IfRead has ordinal 5, so it is bound at 6 and
         * read at offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CredId = new Property(1, String.class, "credId", false, "CRED_ID");
        public final static Property DefId = new Property(2, String.class, "defId", false, "DEF_ID");
        /**
         * The Boolean flags map to INTEGER columns; see bindValues and readEntity for the 1/0
         * encoding.
         */
        public final static Property IfValid = new Property(3, Boolean.class, "ifValid", false, "IF_VALID");
        public final static Property IfFinish = new Property(4, Boolean.class, "ifFinish", false, "IF_FINISH");
        public final static Property IfRead = new Property(5, Boolean.class, "ifRead", false, "IF_READ");
        public final static Property ValidTime = new Property(6, String.class, "validTime", false, "VALID_TIME");
        public final static Property Attrs = new Property(7, String.class, "attrs", false, "ATTRS");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * Each Date property has its own converter instance, but both produce the TEXT stored in their
     * columns and parse it back on read.
     */
    private final DateConverter validTimeConverter = new DateConverter();
    private final DateConverter createTimeConverter = new DateConverter();

    public ProofRecordPODao(DaoConfig config) {
        super(config);
    }
    
    public ProofRecordPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Booleans become INTEGER and Dates become TEXT here; any new column must be appended in
        // ordinal order to keep bind indexes and offsets valid.
        db.execSQL("CREATE TABLE " + constraint + "\"PROOF_RECORD_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CRED_ID\" TEXT," + // 1: credId
                "\"DEF_ID\" TEXT," + // 2: defId
                "\"IF_VALID\" INTEGER," + // 3: ifValid
                "\"IF_FINISH\" INTEGER," + // 4: ifFinish
                "\"IF_READ\" INTEGER," + // 5: ifRead
                "\"VALID_TIME\" TEXT," + // 6: validTime
                "\"ATTRS\" TEXT," + // 7: attrs
                "\"CREATE_TIME\" TEXT);"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table and all of its rows are removed; with ifExists, a missing table is not an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROOF_RECORD_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProofRecordPO entity) {
        // Fields that are null stay unbound and are stored as NULL. Clearing first stops a reused
        // statement from carrying over the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String credId = entity.getCredId();
        if (credId != null) {
            stmt.bindString(2, credId);
        }
 
        String defId = entity.getDefId();
        if (defId != null) {
            stmt.bindString(3, defId);
        }
 
        Boolean ifValid = entity.getIfValid();
        if (ifValid != null) {
            // true is stored as 1 and false as 0; a null Boolean is left unbound, so it is stored
            // as NULL. The column therefore holds three distinct states.
            stmt.bindLong(4, ifValid ? 1L: 0L);
        }
 
        Boolean ifFinish = entity.getIfFinish();
        if (ifFinish != null) {
            stmt.bindLong(5, ifFinish ? 1L: 0L);
        }
 
        Boolean ifRead = entity.getIfRead();
        if (ifRead != null) {
            stmt.bindLong(6, ifRead ? 1L: 0L);
        }
 
        Date validTime = entity.getValidTime();
        if (validTime != null) {
            // validTime uses its own converter and lands in column 7, VALID_TIME.
            stmt.bindString(7, validTimeConverter.convertToDatabaseValue(validTime));
        }
 
        String attrs = entity.getAttrs();
        if (attrs != null) {
            stmt.bindString(8, attrs);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Index 9 is the last of the nine columns (ordinal 8).
            stmt.bindString(9, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProofRecordPO entity) {
        // This overload binds the same values for Android's raw SQLiteStatement and has to stay
        // identical to the DatabaseStatement version.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String credId = entity.getCredId();
        if (credId != null) {
            stmt.bindString(2, credId);
        }
 
        String defId = entity.getDefId();
        if (defId != null) {
            stmt.bindString(3, defId);
        }
 
        Boolean ifValid = entity.getIfValid();
        if (ifValid != null) {
            stmt.bindLong(4, ifValid ? 1L: 0L);
        }
 
        Boolean ifFinish = entity.getIfFinish();
        if (ifFinish != null) {
            stmt.bindLong(5, ifFinish ? 1L: 0L);
        }
 
        Boolean ifRead = entity.getIfRead();
        if (ifRead != null) {
            stmt.bindLong(6, ifRead ? 1L: 0L);
        }
 
        Date validTime = entity.getValidTime();
        if (validTime != null) {
            stmt.bindString(7, validTimeConverter.convertToDatabaseValue(validTime));
        }
 
        String attrs = entity.getAttrs();
        if (attrs != null) {
            stmt.bindString(8, attrs);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at the given offset; NULL gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProofRecordPO readEntity(Cursor cursor, int offset) {
        // A new entity is created here and then filled in by the overload below.
        ProofRecordPO entity = new ProofRecordPO();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProofRecordPO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCredId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero value reads as true: a stored 1 gives true, 0 gives false, and NULL gives
        // null rather than false.
        entity.setIfValid(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIfFinish(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIfRead(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        // VALID_TIME text is turned back into a Date only when it is not NULL.
        entity.setValidTime(cursor.isNull(offset + 6) ? null : validTimeConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setAttrs(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : createTimeConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProofRecordPO entity, long rowId) {
        // The generated rowid becomes the entity's id. Because _id is INTEGER PRIMARY KEY, it is
        // the same value SQLite assigned to the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProofRecordPO entity) {
        // This null check lets callers ask for the key of a missing entity and get null back.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ProofRecordPO entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class store generated keys back on entities after an
        // insert.
        return true;
    }
    
}
