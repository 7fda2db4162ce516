package com.lanrotia.did_lib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrotia.did_lib.pojo.entity.TodoReqPO;
import com.lanrotia.did_lib.utils.greendao.DateConverter;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "TODO_REQ_PO".
*/
public class TodoReqPODao extends AbstractDao<TodoReqPO, Long> {

    public static final String TABLENAME = "TODO_REQ_PO";

    /**
     * Properties of entity TodoReqPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position, so moving a column means changing
         * createTable, both bindValues overloads and readEntity together. Only Id is the key, and
         * it lives in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DefId = new Property(1, String.class, "defId", false, "DEF_ID");
        public final static Property VerifyName = new Property(2, String.class, "verifyName", false, "VERIFY_NAME");
        public final static Property ReceiveTime = new Property(3, String.class, "receiveTime", false, "RECEIVE_TIME");
        public final static Property IfRead = new Property(4, Boolean.class, "ifRead", false, "IF_READ");
        public final static Property IfPush = new Property(5, Boolean.class, "ifPush", false, "IF_PUSH");
        public final static Property IfOpt = new Property(6, Boolean.class, "ifOpt", false, "IF_OPT");
        public final static Property ProofRequest = new Property(7, String.class, "proofRequest", false, "PROOF_REQUEST");
        public final static Property CreateTime = new Property(8, String.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * Each Date column has its own DateConverter, which formats the value on write and parses it
     * back on read.
     */
    private final DateConverter receiveTimeConverter = new DateConverter();
    private final DateConverter createTimeConverter = new DateConverter();

    public TodoReqPODao(DaoConfig config) {
        super(config);
    }
    
    public TodoReqPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's rowid, and AUTOINCREMENT stops the id of a
        // deleted row from being given out again.
        db.execSQL("CREATE TABLE " + constraint + "\"TODO_REQ_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEF_ID\" TEXT," + // 1: defId
                "\"VERIFY_NAME\" TEXT," + // 2: verifyName
                "\"RECEIVE_TIME\" TEXT," + // 3: receiveTime
                "\"IF_READ\" INTEGER," + // 4: ifRead
                "\"IF_PUSH\" INTEGER," + // 5: ifPush
                "\"IF_OPT\" INTEGER," + // 6: ifOpt
                "\"PROOF_REQUEST\" TEXT," + // 7: proofRequest
                "\"CREATE_TIME\" TEXT);"); // 8: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TODO_REQ_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TodoReqPO entity) {
        // Clearing is needed because a null field skips its bind below. Without it, that slot
        // would keep the value from the previous use of the statement instead of binding SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so an insert gets the next rowid from SQLite.
        // updateKeyAfterInsert then copies that id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String defId = entity.getDefId();
        if (defId != null) {
            stmt.bindString(2, defId);
        }
 
        String verifyName = entity.getVerifyName();
        if (verifyName != null) {
            stmt.bindString(3, verifyName);
        }
 
        Date receiveTime = entity.getReceiveTime();
        if (receiveTime != null) {
            stmt.bindString(4, receiveTimeConverter.convertToDatabaseValue(receiveTime));
        }
 
        Boolean ifRead = entity.getIfRead();
        if (ifRead != null) {
            // true binds 1 and false binds 0, while null leaves the slot NULL. This gives three
            // states, which readEntity restores.
            stmt.bindLong(5, ifRead ? 1L: 0L);
        }
 
        Boolean ifPush = entity.getIfPush();
        if (ifPush != null) {
            stmt.bindLong(6, ifPush ? 1L: 0L);
        }
 
        Boolean ifOpt = entity.getIfOpt();
        if (ifOpt != null) {
            stmt.bindLong(7, ifOpt ? 1L: 0L);
        }
 
        String proofRequest = entity.getProofRequest();
        if (proofRequest != null) {
            stmt.bindString(8, proofRequest);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    /**
     * This overload makes the same bindings as the DatabaseStatement one, but for a raw Android
     * SQLiteStatement. The base class may use either, so any change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TodoReqPO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String defId = entity.getDefId();
        if (defId != null) {
            stmt.bindString(2, defId);
        }
 
        String verifyName = entity.getVerifyName();
        if (verifyName != null) {
            stmt.bindString(3, verifyName);
        }
 
        Date receiveTime = entity.getReceiveTime();
        if (receiveTime != null) {
            stmt.bindString(4, receiveTimeConverter.convertToDatabaseValue(receiveTime));
        }
 
        Boolean ifRead = entity.getIfRead();
        if (ifRead != null) {
            stmt.bindLong(5, ifRead ? 1L: 0L);
        }
 
        Boolean ifPush = entity.getIfPush();
        if (ifPush != null) {
            stmt.bindLong(6, ifPush ? 1L: 0L);
        }
 
        Boolean ifOpt = entity.getIfOpt();
        if (ifOpt != null) {
            stmt.bindLong(7, ifOpt ? 1L: 0L);
        }
 
        String proofRequest = entity.getProofRequest();
        if (proofRequest != null) {
            stmt.bindString(8, proofRequest);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(9, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column, found at offset plus 0. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TodoReqPO readEntity(Cursor cursor, int offset) {
        TodoReqPO entity = new TodoReqPO();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TodoReqPO entity, int offset) {
        // offset is where this entity's columns begin in the row: 0 for a plain query, so column n
        // is read at offset + n. A NULL column always gives null, never a default value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDefId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVerifyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // DateConverter throws IllegalArgumentException when the text does not match its pattern,
        // and that stops the whole read.
        entity.setReceiveTime(cursor.isNull(offset + 3) ? null : receiveTimeConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        // Any nonzero integer reads as true. For example, 1 gives true and 0 gives false.
        entity.setIfRead(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setIfPush(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setIfOpt(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setProofRequest(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : createTimeConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TodoReqPO entity, long rowId) {
        // rowId is the id of the row just inserted. Storing it gives the entity a key, so later
        // updates and deletes can find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TodoReqPO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TodoReqPO entity) {
        // The entity must not be null. This returns true once the entity has an id, whether the
        // caller set it or it was written back after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
