/*
 * Maps NetBlueItems objects to rows of one SQLite table through greenDAO's AbstractDao hooks.
 * createTable makes the table. bindValues turns an entity into statement parameters for inserts
 * and updates. readKey and readEntity rebuild an entity from cursor columns. updateKeyAfterInsert
 * writes the new row id back into the entity. Column order is the one fixed point that ties
 * Properties, the CREATE statement, the bind indexes and the cursor offsets together.
 */
package com.garnovex.gnss.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO access to the table NET_BLUE_ITEMS of the saved NTRIP profiles.
 */
public class NetBlueItemsDao extends AbstractDao<NetBlueItems, Long> {

    public static final String TABLENAME = "NET_BLUE_ITEMS";

    public static class Properties {
        /**
         * Each ordinal is the column's position in the table, and the same position the cursor
         * offsets in readEntity assume (_id at 0 through ACCEPT_POINT at 6).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Save_name = new Property(1, String.class, "save_name", false, "SAVE_NAME");
        public final static Property Ip = new Property(2, String.class, "ip", false, "IP");
        public final static Property Port = new Property(3, String.class, "port", false, "PORT");
        public final static Property User_name = new Property(4, String.class, "user_name", false, "USER_NAME");
        public final static Property User_passwd = new Property(5, String.class, "user_passwd", false, "USER_PASSWD");
        public final static Property Accept_point = new Property(6, String.class, "accept_point", false, "ACCEPT_POINT");
    }

    public NetBlueItemsDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With AUTOINCREMENT, an insert that binds no _id gets a fresh row id, which
        // updateKeyAfterInsert then puts into the entity.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"NET_BLUE_ITEMS\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"SAVE_NAME\" TEXT,\"IP\" TEXT,\"PORT\" TEXT,\"USER_NAME\" TEXT,\"USER_PASSWD\" TEXT,\"ACCEPT_POINT\" TEXT);");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, NetBlueItems entity) {
        // Statements are reused, so bindings are cleared first; a null field then stays unbound
        // and is written as SQL NULL, not as the previous entity's value.
        stmt.clearBindings();
        String[] values = {entity.getSave_name(), entity.getIp(), entity.getPort(), entity.getUser_name(),
                entity.getUser_passwd(), entity.getAccept_point()};
        // A profile without an id leaves parameter 1 unbound, so the database picks the key.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Parameter 1 is _id, so value i goes to i + 2: save_name is bound at 2 and
                // accept_point at 7.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NetBlueItems entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields a null id, not 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected NetBlueItems readEntity(Cursor cursor, int offset) {
        NetBlueItems entity = new NetBlueItems();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, NetBlueItems entity, int offset) {
        // Fields are read at offset + column position, so the same code works when the entity's
        // columns start further right in a joined query.
        entity.setId(readKey(cursor, offset));
        entity.setSave_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPort(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUser_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser_passwd(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAccept_point(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected Long updateKeyAfterInsert(NetBlueItems entity, long rowId) {
        // The rowid SQLite returns is the _id, because an INTEGER PRIMARY KEY column stands for
        // the rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(NetBlueItems entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean hasKey(NetBlueItems entity) {
        // greenDAO uses this to decide whether an entity is already stored; a null id counts as
        // new.
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
