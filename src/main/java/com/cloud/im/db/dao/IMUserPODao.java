/*
 * Maps IMUserPO objects to rows of the user table for greenDAO. The static helpers create and drop
 * the table, the two bindValues methods write an entity's ten fields into statement slots 1 to 10,
 * and the two readEntity methods build or refill an entity from cursor columns offset+0 to
 * offset+9. The CREATE statement, both bind methods, both read methods and Properties share one
 * column order, so adding or moving a field means changing all of them together. The uid doubles
 * as the _id primary key.
 */
package com.cloud.im.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cloud.im.db.entity.IMUserPO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class IMUserPODao extends AbstractDao<IMUserPO, Long> {

    /**
     * Table name greenDAO uses in the SQL it generates; the SQL strings below spell it out again.
     */
    public static final String TABLENAME = "user";

    public IMUserPODao(DaoConfig config, IMDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS to both the table and the index statements, so repeat
        // calls do not fail when these already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so in SQLite it is the rowid itself; gender, isVip and
        // userType are NOT NULL, while the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"user\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"TOKEN\" TEXT," + // 1: token
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"NICKNAME\" TEXT," + // 3: nickname
                "\"GENDER\" INTEGER NOT NULL ," + // 4: gender
                "\"AGE\" TEXT," + // 5: age
                "\"COUNTRY\" TEXT," + // 6: country
                "\"COUNTRY_ICON\" TEXT," + // 7: countryIcon
                "\"IS_VIP\" INTEGER NOT NULL ," + // 8: isVip
                "\"USER_TYPE\" INTEGER NOT NULL );"); // 9: userType
        db.execSQL("CREATE INDEX " + constraint + "IDX_user__id ON user"
                + " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also removes its index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUserPO entity) {
        // Clearing first matters because null strings are skipped rather than bound; without it, a
        // reused statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
        // Bind slots are 1-based, so slot 1 is uid and slot 10 is userType, each one higher than
        // the matching cursor column index.
        stmt.bindLong(1, entity.getUid());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
        stmt.bindLong(5, entity.getGender());

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(6, age);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }

        String countryIcon = entity.getCountryIcon();
        if (countryIcon != null) {
            stmt.bindString(8, countryIcon);
        }
        // isVip is stored as 1 or 0, and any non-zero value reads back as true.
        stmt.bindLong(9, entity.isVip() ? 1L: 0L);
        stmt.bindLong(10, entity.getUserType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUserPO entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
        stmt.bindLong(5, entity.getGender());

        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(6, age);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }

        String countryIcon = entity.getCountryIcon();
        if (countryIcon != null) {
            stmt.bindString(8, countryIcon);
        }
        stmt.bindLong(9, entity.isVip() ? 1L: 0L);
        stmt.bindLong(10, entity.getUserType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the uid column at the row's offset, read as a long.
        return cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    public IMUserPO readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's fields start. Null text columns become
        // null fields, while gender, isVip and userType come from NOT NULL columns and are read
        // directly.
        IMUserPO entity = new IMUserPO( //
                cursor.getLong(offset + 0), // uid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nickname
                cursor.getInt(offset + 4), // gender
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // age
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // country
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // countryIcon
                cursor.getShort(offset + 8) != 0, // isVip
                cursor.getInt(offset + 9) // userType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IMUserPO entity, int offset) {
        // Refills an existing instance in place, with the same column mapping and null handling as
        // the constructing readEntity above.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGender(cursor.getInt(offset + 4));
        entity.setAge(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountryIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVip(cursor.getShort(offset + 8) != 0);
        entity.setUserType(cursor.getInt(offset + 9));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(IMUserPO entity, long rowId) {
        // Copies the SQLite row id into uid after an insert; because _id is the rowid, this equals
        // the stored primary key, so inserting uid 42 yields rowId 42.
        entity.setUid(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(IMUserPO entity) {
        // Returns null for a null entity, otherwise the uid boxed as a Long.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IMUserPO entity) {
        return assertKeyless(entity);
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements for these entities.
        return true;
    }

    public boolean assertKeyless(IMUserPO m) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    public static class Properties{
        /**
         * Each Property gives the column ordinal, Java type, field name, primary-key flag and
         * column name; ordinals 0 to 9 match the cursor offsets used in readEntity.
         */
        public final static Property Uid = new Property(0, long.class, "uid", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Gender = new Property(4, int.class, "gender", false, "GENDER");

        public final static Property Age = new Property(5, String.class, "age", false, "AGE");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property CountryIcon = new Property(7, String.class, "countryIcon", false, "COUNTRY_ICON");
        /**
         * Declared as boolean, although the column holds the integers 1 and 0 written by
         * bindValues.
         */
        public final static Property IsVip = new Property(8, boolean.class, "isVip", false, "IS_VIP");
        public final static Property UserType = new Property(9, int.class, "userType", false, "USER_TYPE");
    }
}
