/*
 * Maps IBULocale entities to rows of site_locale, a nine-column table where host and topCurrency
 * are nullable, the other columns are NOT NULL, and locale carries a unique index. topCurrency is
 * a List<String> on the entity but a single TEXT column in the table. One ToManyStringConvert
 * instance turns the list into text in both bindValues overloads and back into a list in both
 * readEntity methods. As with the currency DAO, createTable and dropTable are static and driven by
 * SiteDaoMaster, while the instance methods are AbstractDao callbacks.
 */
package com.ctrip.ibu.localization.site.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ctrip.ibu.localization.dbcore.ToManyStringConvert;
import com.ctrip.ibu.localization.site.model.IBULocale;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "site_locale".
*/
public class IBULocaleDao extends AbstractDao<IBULocale, Long> {

    public static final String TABLENAME = "site_locale";

    /**
     * Properties of entity IBULocale.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property host = new Property(1, String.class, "host", false, "HOST");
        /**
         * This column keeps the lower-case field name, unlike HOST or SITE, so raw SQL must quote
         * it as "locale", as createTable and the index do. The same holds for localeName and
         * topCurrency.
         */
        public final static Property locale = new Property(2, String.class, "locale", false, "locale");
        public final static Property localeName = new Property(3, String.class, "localeName", false, "localeName");
        public final static Property topCurrency = new Property(4, String.class, "topCurrency", false, "topCurrency");
        public final static Property flagUrl = new Property(5, String.class, "flagUrl", false, "FLAG_URL");
        public final static Property language = new Property(6, String.class, "language", false, "LANGUAGE");
        public final static Property site = new Property(7, String.class, "site", false, "SITE");
        /**
         * rank is a primitive int with no null state, so bindValues always binds it, unlike id,
         * host and topCurrency.
         */
        public final static Property rank = new Property(8, int.class, "rank", false, "RANK");
    }

    /**
     * The same converter encodes the list on write and decodes it on read, so changing its text
     * format changes how rows already stored are read back.
     */
    private final ToManyStringConvert topCurrencyConverter = new ToManyStringConvert();


    public IBULocaleDao(DaoConfig config) {
        super(config);
    }
    
    public IBULocaleDao(DaoConfig config, SiteDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so with ifNotExists true both
        // statements pass over objects that already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"site_locale\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOST\" TEXT," + // 1: host
                "\"locale\" TEXT NOT NULL ," + // 2: locale
                "\"localeName\" TEXT NOT NULL ," + // 3: localeName
                "\"topCurrency\" TEXT," + // 4: topCurrency
                "\"FLAG_URL\" TEXT NOT NULL ," + // 5: flagUrl
                "\"LANGUAGE\" TEXT NOT NULL ," + // 6: language
                "\"SITE\" TEXT NOT NULL ," + // 7: site
                "\"RANK\" INTEGER NOT NULL );"); // 8: rank
        // The unique index makes locale a second key. Inserting another row with a locale already
        // stored fails with a constraint error, even when its id differs.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_site_locale_locale ON \"site_locale\"" +
                " (\"locale\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"site_locale\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IBULocale entity) {
        // Three parameters here may be left unbound (id, host, topCurrency). Clearing first stops
        // a null value from silently reusing the previous entity's binding.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String host = entity.getHost();
        // A null host leaves parameter 2 as NULL, which the HOST column allows because it has no
        // NOT NULL constraint.
        if (host != null) {
            stmt.bindString(2, host);
        }
        stmt.bindString(3, entity.getLocale());
        stmt.bindString(4, entity.getLocaleName());
 
        List<String> topCurrency = entity.getTopCurrency();
        // A null list is stored as NULL. Any non-null list, including an empty one, goes through
        // the converter and its resulting string is bound.
        if (topCurrency != null) {
            stmt.bindString(5, topCurrencyConverter.convertToDatabaseValue(topCurrency));
        }
        stmt.bindString(6, entity.getFlagUrl());
        stmt.bindString(7, entity.getLanguage());
        stmt.bindString(8, entity.getSite());
        // The int rank is widened to long because SQLite statements bind integers only through
        // bindLong.
        stmt.bindLong(9, entity.getRank());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IBULocale entity) {
        // Mirror of the SQLiteStatement overload for greenDAO's Database wrapper. Indices and null
        // handling must stay identical between the two.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }
        stmt.bindString(3, entity.getLocale());
        stmt.bindString(4, entity.getLocaleName());
 
        List<String> topCurrency = entity.getTopCurrency();
        if (topCurrency != null) {
            stmt.bindString(5, topCurrencyConverter.convertToDatabaseValue(topCurrency));
        }
        stmt.bindString(6, entity.getFlagUrl());
        stmt.bindString(7, entity.getLanguage());
        stmt.bindString(8, entity.getSite());
        stmt.bindLong(9, entity.getRank());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Besides id, only the host and topCurrency columns are null-checked, matching the nullable
     * columns in createTable. A NULL topCurrency becomes a null list without calling the
     * converter.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public IBULocale readEntity(Cursor cursor, int offset) {
        IBULocale entity = new IBULocale(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // host
            cursor.getString(offset + 2), // locale
            cursor.getString(offset + 3), // localeName
            cursor.isNull(offset + 4) ? null : topCurrencyConverter.convertToEntityProperty(cursor.getString(offset + 4)), // topCurrency
            cursor.getString(offset + 5), // flagUrl
            cursor.getString(offset + 6), // language
            cursor.getString(offset + 7), // site
            cursor.getInt(offset + 8) // rank
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IBULocale entity, int offset) {
        // Uses the same offsets and null handling as the constructing readEntity, but overwrites
        // the fields of the given instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocale(cursor.getString(offset + 2));
        entity.setLocaleName(cursor.getString(offset + 3));
        entity.setTopCurrency(cursor.isNull(offset + 4) ? null : topCurrencyConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setFlagUrl(cursor.getString(offset + 5));
        entity.setLanguage(cursor.getString(offset + 6));
        entity.setSite(cursor.getString(offset + 7));
        entity.setRank(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IBULocale entity, long rowId) {
        // Writes the SQLite rowid back into the entity after insert, so a locale inserted without
        // an id afterwards reports the assigned key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IBULocale entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IBULocale entity) {
        // Dereferences the entity, so the caller must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class perform updates for this entity type.
        return true;
    }
    
}
