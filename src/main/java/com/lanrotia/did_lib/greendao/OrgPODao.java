/*
 * Maps OrgPO entities to the ORG_PO table for greenDAO's AbstractDao, which drives the persistence
 * work and calls back into this class. Each entity holds a DID and VK together with a paired DID
 * and VK, an endpoint string and a creation time. createTable builds the schema along with two
 * unique indexes. The bindValues overloads write fields to statements by position, and readEntity
 * reads them back from cursors in the same order. After an insert, updateKeyAfterInsert copies the
 * generated row id into the entity so that later updates and deletes can find the row.
 */
package com.lanrotia.did_lib.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanrotia.did_lib.pojo.entity.OrgPO;
import com.lanrotia.did_lib.utils.greendao.DateConverter;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ORG_PO".
*/
public class OrgPODao extends AbstractDao<OrgPO, Long> {

    /**
     * Queries use this table name, so it has to match the literal name in the create and drop
     * statements.
     */
    public static final String TABLENAME = "ORG_PO";

    /**
     * Properties of entity OrgPO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 define the layout shared by the whole class. A property with ordinal n
         * is bound at index n + 1 and read at cursor offset + n. For example, Endpoint (ordinal 5)
         * is bound at 6 and read at offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Did = new Property(1, String.class, "did", false, "DID");
        public final static Property Vk = new Property(2, String.class, "vk", false, "VK");
        public final static Property PairDid = new Property(3, String.class, "pairDid", false, "PAIR_DID");
        public final static Property PairVk = new Property(4, String.class, "pairVk", false, "PAIR_VK");
        public final static Property Endpoint = new Property(5, String.class, "endpoint", false, "ENDPOINT");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
    }

    /**
     * One shared converter turns CREATE_TIME into text for storage and back into a Date when read.
     */
    private final DateConverter createTimeConverter = new DateConverter();

    public OrgPODao(DaoConfig config) {
        super(config);
    }
    
    public OrgPODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the table and both index statements become no-ops when the objects
        // already exist, so calling this more than once is harmless. Without it, a second call
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORG_PO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DID\" TEXT," + // 1: did
                "\"VK\" TEXT," + // 2: vk
                "\"PAIR_DID\" TEXT," + // 3: pairDid
                "\"PAIR_VK\" TEXT," + // 4: pairVk
                "\"ENDPOINT\" TEXT," + // 5: endpoint
                "\"CREATE_TIME\" TEXT);"); // 6: createTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ORG_PO_DID ON \"ORG_PO\"" +
                " (\"DID\" ASC);");
        // Only DID and PAIR_DID are unique; VK and PAIR_VK have no index. A second row reusing
        // either DID value is rejected by SQLite, but several rows may hold NULL in these columns.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ORG_PO_PAIR_DID ON \"ORG_PO\"" +
                " (\"PAIR_DID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // This deletes the table together with its rows and its indexes.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORG_PO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrgPO entity) {
        // Clearing first matters because a null field is never bound. Without it, a slot could
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // The id is bound only when present. A null id lets SQLite pick a new, never-reused
            // value, because the column uses AUTOINCREMENT.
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
 
        String pairDid = entity.getPairDid();
        if (pairDid != null) {
            stmt.bindString(4, pairDid);
        }
 
        String pairVk = entity.getPairVk();
        if (pairVk != null) {
            stmt.bindString(5, pairVk);
        }
 
        String endpoint = entity.getEndpoint();
        if (endpoint != null) {
            stmt.bindString(6, endpoint);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Index 7 is the last column, ordinal 6. CREATE_TIME is stored as the converter's text
            // form.
            stmt.bindString(7, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrgPO entity) {
        // The same binding logic targets Android's SQLiteStatement. Any change to the other
        // overload has to be repeated here, or rows written through the two paths will differ.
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
 
        String pairDid = entity.getPairDid();
        if (pairDid != null) {
            stmt.bindString(4, pairDid);
        }
 
        String pairVk = entity.getPairVk();
        if (pairVk != null) {
            stmt.bindString(5, pairVk);
        }
 
        String endpoint = entity.getEndpoint();
        if (endpoint != null) {
            stmt.bindString(6, endpoint);
        }
 
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTimeConverter.convertToDatabaseValue(createTime));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is ordinal 0, so it is read at the base offset; a NULL _id comes back as
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrgPO readEntity(Cursor cursor, int offset) {
        // A fresh entity is created and then filled by the three-argument overload, which also
        // refreshes entities that already exist.
        OrgPO entity = new OrgPO();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrgPO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVk(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPairDid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPairVk(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndpoint(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The stored text is converted back to a Date; a NULL column sets the field to null
        // without calling the converter.
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : createTimeConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrgPO entity, long rowId) {
        // The generated row id is written back, so the entity now has a key and later updates and
        // deletes can target its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrgPO entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrgPO entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // When this returns true, the base class writes the new key back through
        // updateKeyAfterInsert after each insert.
        return true;
    }
    
}
