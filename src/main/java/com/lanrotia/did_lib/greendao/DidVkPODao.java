/*
 * Maps DidVkPO entities to rows of the DID_VK_PO SQLite table for greenDAO's AbstractDao, which
 * runs the actual inserts, queries and updates and calls back into this class. createTable and
 * dropTable manage the schema. The bindValues overloads write an entity's fields into a prepared
 * statement. readKey and readEntity rebuild keys and entities from a cursor. After an insert,
 * updateKeyAfterInsert stores the generated row id back on the entity. The column order in
 * createTable, the Property ordinals, the bind indexes and the cursor offsets must all stay
 * aligned.
 */
package com.lanrotia.did_lib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrotia.did_lib.pojo.entity.DidVkPO;
import com.lanrotia.did_lib.utils.greendao.DateConverter;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DID_VK_PO".
*/
public class DidVkPODao extends AbstractDao<DidVkPO, Long> {

    /**
     * This must equal the table name written out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "DID_VK_PO";

    /**
     * Properties of entity DidVkPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: readEntity reads it at offset plus this
         * ordinal, and bindValues binds it at ordinal plus one. For example, Vk has ordinal 2, so
         * it is read at offset + 2 and bound at index 3. The last argument is the SQL column name
         * used by queries.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Did = new Property(1, String.class, "did", false, "DID");
        public final static Property Vk = new Property(2, String.class, "vk", false, "VK");
        public final static Property Ept = new Property(3, String.class, "ept", false, "EPT");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * One instance serves both the write path in bindValues and the read path in readEntity, so
     * dates are stored as text and parsed back with the same converter.
     */
    private final DateConverter createTimeConverter = new DateConverter();

    public DidVkPODao(DaoConfig config) {
        super(config);
    }
    
    public DidVkPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order; inserting a column in the middle would shift
        // every bind index and cursor offset below.
        db.execSQL("CREATE TABLE " + constraint + "\"DID_VK_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DID\" TEXT," + // 1: did
                "\"VK\" TEXT," + // 2: vk
                "\"EPT\" TEXT," + // 3: ept
                "\"CREATE_TIME\" TEXT);"); // 4: createTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DID_VK_PO_DID ON \"DID_VK_PO\"" +
                " (\"DID\" ASC);");
        // Both indexes are unique, so inserting a second row with an existing DID or VK fails with
        // a constraint error. SQLite does not count NULLs as duplicates, so several rows may leave
        // these columns empty.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_DID_VK_PO_VK ON \"DID_VK_PO\"" +
                " (\"VK\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DID_VK_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DidVkPO entity) {
        // The statement is reused between entities, and null fields are skipped rather than bound.
        // Without clearing, a value left from the previous entity would be written; a cleared slot
        // is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so AUTOINCREMENT assigns the next id on insert.
            stmt.bindLong(1, id);
        }
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(2, did);
        }
 
        String vk = entity.getVk();
        if (vk != null) {
            stmt.bindString(3, vk);
        }
 
        String ept = entity.getEpt();
        if (ept != null) {
            stmt.bindString(4, ept);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // The Date is converted to text here because CREATE_TIME is a TEXT column.
            stmt.bindString(5, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DidVkPO entity) {
        // This overload writes to a raw Android statement instead of greenDAO's wrapper. Its
        // bindings must match the overload above field for field.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(2, did);
        }
 
        String vk = entity.getVk();
        if (vk != null) {
            stmt.bindString(3, vk);
        }
 
        String ept = entity.getEpt();
        if (ept != null) {
            stmt.bindString(4, ept);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor; a joined query may place
        // other columns first, in which case the key is read at that offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DidVkPO readEntity(Cursor cursor, int offset) {
        DidVkPO entity = new DidVkPO();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DidVkPO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVk(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEpt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL column gives a null Date; only non-null text is passed to the converter.
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : createTimeConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DidVkPO entity, long rowId) {
        // rowId is the value SQLite generated for _id, which is an alias of the rowid because it
        // is declared INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DidVkPO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DidVkPO entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // The base class checks this flag to decide whether to call updateKeyAfterInsert after an
        // insert.
        return true;
    }
    
}
