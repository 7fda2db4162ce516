/*
 * Maps AnonConnPO entities to the ANON_CONN_PO SQLite table through greenDAO's AbstractDao, keyed
 * by a Long row id. Properties fixes each field's ordinal and column name, and createTable builds
 * the table in that same column order. The two bindValues methods write the fields as 1-based
 * parameters, at ordinal plus one. readEntity reads them back at offset plus ordinal. The
 * ActionEnum and Date fields pass through the two converter fields as text, the Boolean is stored
 * as an integer, and after an insert the new row id is written back into the entity.
 */
package com.lanrotia.did_lib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrotia.did_lib.pojo.entity.AnonConnPO;
import com.lanrotia.did_lib.pojo.enums.ActionEnum;
import com.lanrotia.did_lib.utils.greendao.DateConverter;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <br/>匿名连接，用于记录交互过程的数据
 * <br/>"id": 主键
 * <br/>"did": 自己的 did
 * <br/>"pairDid": 与对方交互生成的临时 did
 * <br/>"otherDid": 对方 did
 * <br/>"actionState": 当前动作
 */
public class AnonConnPODao extends AbstractDao<AnonConnPO, Long> {

    /**
     * greenDAO uses this name for the entity's table; it must match the name in createTable and
     * dropTable.
     */
    public static final String TABLENAME = "ANON_CONN_PO";
    /**
     * Converts actionState to and from its stored text in both bind methods and in readEntity.
     */
    private final AnonConnPO.ActionConverter actionStateConverter = new AnonConnPO.ActionConverter();
    /**
     * Does the same for createTime, which is a Date on the entity but a TEXT column.
     */
    private final DateConverter createTimeConverter = new DateConverter();

    /**
     * Properties of entity AnonConnPO.<br/>
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must equal the column's position in
         * createTable, the bind index minus one, and the step from the cursor offset; for example,
         * Did is 2, bound at 3 and read at offset + 2. Id maps to _id and is the only primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InviteDid = new Property(1, String.class, "inviteDid", false, "INVITE_DID");
        public final static Property Did = new Property(2, String.class, "did", false, "DID");
        public final static Property PairDid = new Property(3, String.class, "pairDid", false, "PAIR_DID");
        public final static Property OtherDid = new Property(4, String.class, "otherDid", false, "OTHER_DID");
        public final static Property OtherPairDid = new Property(5, String.class, "otherPairDid", false, "OTHER_PAIR_DID");
        public final static Property ActionState = new Property(6, String.class, "actionState", false, "ACTION_STATE");
        public final static Property IfFinish = new Property(7, Boolean.class, "ifFinish", false, "IF_FINISH");
        public final static Property MicroLedgerCode = new Property(8, String.class, "microLedgerCode", false, "MICRO_LEDGER_CODE");
        /**
         * Declared as String because the converter stores the Date as text.
         */
        public final static Property CreateTime = new Property(9, String.class, "createTime", false, "CREATE_TIME");
    }


    public AnonConnPODao(DaoConfig config) {
        super(config);
    }
    
    public AnonConnPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the table and each index are created only if absent, so repeated
        // calls succeed.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANON_CONN_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"INVITE_DID\" TEXT," + // 1: inviteDid
                "\"DID\" TEXT," + // 2: did
                "\"PAIR_DID\" TEXT," + // 3: pairDid
                "\"OTHER_DID\" TEXT," + // 4: otherDid
                "\"OTHER_PAIR_DID\" TEXT," + // 5: otherPairDid
                "\"ACTION_STATE\" TEXT," + // 6: actionState
                "\"IF_FINISH\" INTEGER," + // 7: ifFinish
                "\"MICRO_LEDGER_CODE\" TEXT," + // 8: microLedgerCode
                "\"CREATE_TIME\" TEXT);"); // 9: createTime
        // DID, PAIR_DID, OTHER_DID and OTHER_PAIR_DID each get their own unique index, so
        // inserting a second row that repeats a non-null value in any one of them fails; SQLite
        // treats NULLs as distinct, so many rows may leave these columns null.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ANON_CONN_PO_DID ON \"ANON_CONN_PO\"" +
                " (\"DID\" ASC);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ANON_CONN_PO_PAIR_DID ON \"ANON_CONN_PO\"" +
                " (\"PAIR_DID\" ASC);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ANON_CONN_PO_OTHER_DID ON \"ANON_CONN_PO\"" +
                " (\"OTHER_DID\" ASC);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ANON_CONN_PO_OTHER_PAIR_DID ON \"ANON_CONN_PO\"" +
                " (\"OTHER_PAIR_DID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANON_CONN_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnonConnPO entity) {
        // Clearing first matters because unbound parameters are NULL; without it, a null field
        // would keep the value bound for a previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT column assigns the next
            // row id.
            stmt.bindLong(1, id);
        }
 
        String inviteDid = entity.getInviteDid();
        if (inviteDid != null) {
            stmt.bindString(2, inviteDid);
        }
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(3, did);
        }
 
        String pairDid = entity.getPairDid();
        if (pairDid != null) {
            stmt.bindString(4, pairDid);
        }
 
        String otherDid = entity.getOtherDid();
        if (otherDid != null) {
            stmt.bindString(5, otherDid);
        }
 
        String otherPairDid = entity.getOtherPairDid();
        if (otherPairDid != null) {
            stmt.bindString(6, otherPairDid);
        }
 
        ActionEnum actionState = entity.getActionState();
        if (actionState != null) {
            // Stored as the converter's text, not as the enum itself.
            stmt.bindString(7, actionStateConverter.convertToDatabaseValue(actionState));
        }
 
        Boolean ifFinish = entity.getIfFinish();
        if (ifFinish != null) {
            // true is stored as 1 and false as 0; null stays NULL.
            stmt.bindLong(8, ifFinish ? 1L: 0L);
        }
 
        String microLedgerCode = entity.getMicroLedgerCode();
        if (microLedgerCode != null) {
            stmt.bindString(9, microLedgerCode);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    /**
     * Same bindings as above, for Android's own SQLiteStatement; a column change must be made in
     * both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AnonConnPO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String inviteDid = entity.getInviteDid();
        if (inviteDid != null) {
            stmt.bindString(2, inviteDid);
        }
 
        String did = entity.getDid();
        if (did != null) {
            stmt.bindString(3, did);
        }
 
        String pairDid = entity.getPairDid();
        if (pairDid != null) {
            stmt.bindString(4, pairDid);
        }
 
        String otherDid = entity.getOtherDid();
        if (otherDid != null) {
            stmt.bindString(5, otherDid);
        }
 
        String otherPairDid = entity.getOtherPairDid();
        if (otherPairDid != null) {
            stmt.bindString(6, otherPairDid);
        }
 
        ActionEnum actionState = entity.getActionState();
        if (actionState != null) {
            stmt.bindString(7, actionStateConverter.convertToDatabaseValue(actionState));
        }
 
        Boolean ifFinish = entity.getIfFinish();
        if (ifFinish != null) {
            stmt.bindLong(8, ifFinish ? 1L: 0L);
        }
 
        String microLedgerCode = entity.getMicroLedgerCode();
        if (microLedgerCode != null) {
            stmt.bindString(9, microLedgerCode);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset; a NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AnonConnPO readEntity(Cursor cursor, int offset) {
        AnonConnPO entity = new AnonConnPO();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AnonConnPO entity, int offset) {
        // offset is where this entity's columns start in the cursor row; each field reads offset
        // plus its ordinal and stays null for a NULL column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInviteDid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPairDid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOtherDid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOtherPairDid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setActionState(cursor.isNull(offset + 6) ? null : actionStateConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        // Any nonzero integer reads as true, matching the 1 or 0 written by bindValues.
        entity.setIfFinish(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setMicroLedgerCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The stored text is turned back into a Date by the same converter field that wrote it.
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : createTimeConverter.convertToEntityProperty(cursor.getString(offset + 9)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AnonConnPO entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later calls to getKey return it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AnonConnPO entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AnonConnPO entity) {
        // Unlike getKey, this reads entity directly, so entity must not be null; a true result
        // means the row id is already set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
