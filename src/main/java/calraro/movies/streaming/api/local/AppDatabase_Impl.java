/*
 * Builds and manages the SQLite storage for three entity tables. createOpenHelper wraps a
 * version-3 delegate that creates, drops and validates the tables, createInvalidationTracker
 * registers the same tables for change notification, and the DAO getters lazily build one accessor
 * of each kind bound to this database. The table names appear in the CREATE and DROP statements,
 * the validation, the tracker and clearAllTables, so a renamed or added table must be changed in
 * every one of them. Each DAO is created on its first request and then reused from a volatile
 * field.
 */
package calraro.movies.streaming.api.local;

import android.content.Context;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import data.dao.SurahDao;
import data.dao.SurahDaoImpl;
import data.dao.ResourceDao;
import data.dao.ResourceDao2;
import data.dao.ProfileOfflineDao;
import data.dao.ProfileOfflineDao2;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO; null until getSurahDao first runs. Volatile, like the two fields below, so the
   * unlocked read at the top of each getter sees an object another thread finished publishing.
   */
  public volatile SurahDao _surahDao;

  public volatile ResourceDao _resourceDao;

  public volatile ProfileOfflineDao _profileOfflineDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 3 is declared here. The first hash string passed after the delegate is the
    // same value createAllTables writes into room_master_table, so the helper can compare the
    // stored hash with the one this code expects when the database is opened.
    final RoomOpenHelper _collectionSpeakerInfos = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These column definitions must agree with onValidateSchema below. Changing one side
        // alone makes validation report a mismatch for that table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ListSurahEntity` (`number` INTEGER NOT NULL, `name` TEXT, `arabicName` TEXT, `englishName` TEXT, `numberOfAyahs` INTEGER, `revelationType` TEXT, PRIMARY KEY(`number`))");
        // Only id is NOT NULL; every other column, the INTEGER ones included, accepts null, which
        // onValidateSchema mirrors with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ListResourceEntity` (`id` INTEGER NOT NULL, `title` TEXT, `summary` TEXT, `media` TEXT, `duration` INTEGER, `picture` TEXT, `ordering` INTEGER, `collection` TEXT, `enabled` INTEGER, `publishedAt` TEXT, `timeCodeFromViewed` INTEGER, `videoLinkForLive` TEXT, `startAtForLive` TEXT, `webPathToLive` TEXT, `portraitPicture` TEXT, `subTitle` TEXT, `subTitleName` TEXT, `filename` TEXT, `userId` TEXT, `profileId` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ListProfileOfflineEntity` (`profileId` INTEGER NOT NULL, `userId` INTEGER, `username` TEXT, PRIMARY KEY(`profileId`))");
        // room_master_table keeps one row with id 42; INSERT OR REPLACE overwrites that row rather
        // than adding a second one when the tables are created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e88a9daf394192161a512eb17cc1286')");
      }

      // Drops only the three entity tables; room_master_table stays, and its row is replaced when
      // createAllTables runs next.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ListSurahEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ListResourceEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ListProfileOfflineEntity`");
      }

      // Nothing is seeded after the tables are first created.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Runs on every open so the tracker built by createInvalidationTracker is attached to this
        // database before queries on the three tables are observed.
        internalInitInvalidationTracker(_db);
      }

      // Checks the three tables in order: for each, an expected TableInfo is built from the column
      // list, the real one is read from the database, and the two are compared with equals. The
      // first mismatch returns false with an Expected/Found message, so a problem in a later table
      // is reported only once the earlier ones match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsListSurahEntity = new HashMap<String, TableInfo.Column>(6);
        // Arguments are column name, type, notNull, primary key position and default value. Here
        // number is NOT NULL and at position 1 of the primary key, while a position of 0, as for
        // name below, means the column is outside the key.
        _columnsListSurahEntity.put("number", new TableInfo.Column("number", "INTEGER", true, 1, null, 1));
        _columnsListSurahEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsListSurahEntity.put("arabicName", new TableInfo.Column("arabicName", "TEXT", false, 0, null, 1));
        _columnsListSurahEntity.put("englishName", new TableInfo.Column("englishName", "TEXT", false, 0, null, 1));
        _columnsListSurahEntity.put("numberOfAyahs", new TableInfo.Column("numberOfAyahs", "INTEGER", false, 0, null, 1));
        _columnsListSurahEntity.put("revelationType", new TableInfo.Column("revelationType", "TEXT", false, 0, null, 1));
        // Empty sets: none of these tables declares a foreign key or an index.
        final HashSet<TableInfo.ForeignKey> _foreignKeysListSurahEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListSurahEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListSurahEntity = new TableInfo("ListSurahEntity", _columnsListSurahEntity, _foreignKeysListSurahEntity, _indicesListSurahEntity);
        // Reads the live table's structure from the opened database to compare against the
        // expected one.
        final TableInfo _existingListSurahEntity = TableInfo.read(_db, "ListSurahEntity");
        if (! _infoListSurahEntity.equals(_existingListSurahEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ListSurahEntity(calraro.movies.streaming.api.local.entity.ListSurahEntity).\n"
                  + " Expected:\n" + _infoListSurahEntity + "\n"
                  + " Found:\n" + _existingListSurahEntity);
        }
        // Capacity 20 matches the twenty columns of the ListResourceEntity CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsListResourceEntity = new HashMap<String, TableInfo.Column>(20);
        _columnsListResourceEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsListResourceEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("media", new TableInfo.Column("media", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        _columnsListResourceEntity.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("ordering", new TableInfo.Column("ordering", "INTEGER", false, 0, null, 1));
        _columnsListResourceEntity.put("collection", new TableInfo.Column("collection", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("enabled", new TableInfo.Column("enabled", "INTEGER", false, 0, null, 1));
        _columnsListResourceEntity.put("publishedAt", new TableInfo.Column("publishedAt", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("timeCodeFromViewed", new TableInfo.Column("timeCodeFromViewed", "INTEGER", false, 0, null, 1));
        _columnsListResourceEntity.put("videoLinkForLive", new TableInfo.Column("videoLinkForLive", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("startAtForLive", new TableInfo.Column("startAtForLive", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("webPathToLive", new TableInfo.Column("webPathToLive", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("portraitPicture", new TableInfo.Column("portraitPicture", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("subTitleName", new TableInfo.Column("subTitleName", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("profileId", new TableInfo.Column("profileId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListResourceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListResourceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListResourceEntity = new TableInfo("ListResourceEntity", _columnsListResourceEntity, _foreignKeysListResourceEntity, _indicesListResourceEntity);
        final TableInfo _existingListResourceEntity = TableInfo.read(_db, "ListResourceEntity");
        if (! _infoListResourceEntity.equals(_existingListResourceEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ListResourceEntity(calraro.movies.streaming.api.local.entity.ListResourceEntity).\n"
                  + " Expected:\n" + _infoListResourceEntity + "\n"
                  + " Found:\n" + _existingListResourceEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsListProfileOfflineEntity = new HashMap<String, TableInfo.Column>(3);
        // profileId is the NOT NULL primary key here and is stored as INTEGER, as in its CREATE
        // statement.
        _columnsListProfileOfflineEntity.put("profileId", new TableInfo.Column("profileId", "INTEGER", true, 1, null, 1));
        _columnsListProfileOfflineEntity.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, 1));
        _columnsListProfileOfflineEntity.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysListProfileOfflineEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesListProfileOfflineEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoListProfileOfflineEntity = new TableInfo("ListProfileOfflineEntity", _columnsListProfileOfflineEntity, _foreignKeysListProfileOfflineEntity, _indicesListProfileOfflineEntity);
        final TableInfo _existingListProfileOfflineEntity = TableInfo.read(_db, "ListProfileOfflineEntity");
        if (! _infoListProfileOfflineEntity.equals(_existingListProfileOfflineEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ListProfileOfflineEntity(calraro.movies.streaming.api.local.entity.ListProfileOfflineEntity).\n"
                  + " Expected:\n" + _infoListProfileOfflineEntity + "\n"
                  + " Found:\n" + _existingListProfileOfflineEntity);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3e88a9daf394192161a512eb17cc1286", "d7f0433af41a9ddbb1df8f867bcac4ed");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // A null context is rejected here before the helper is built; a null _name is passed through
    // to the helper unchanged.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return new FrameworkSQLiteOpenHelper(_context, _name, _collectionSpeakerInfos, false, false);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no query name needs aliasing to a table and no table has shadow tables.
    final HashMap<String, String> _implicitTableNames = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
    // These names decide which tables the tracker watches; a table left out here would not notify
    // observers when its rows change.
    return new InvalidationTracker(this, _implicitTableNames, _shadowTablesMap, "ListSurahEntity","ListResourceEntity","ListProfileOfflineEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, so the deletes below never block it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction: if any throws, setTransactionSuccessful is
      // skipped and endTransaction in the finally block rolls the earlier deletes back. Tables
      // stay in place; only their rows are removed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ListSurahEntity`");
      _db.execSQL("DELETE FROM `ListResourceEntity`");
      _db.execSQL("DELETE FROM `ListProfileOfflineEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, meaning none of them needs a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SurahDao.class, Collections.emptyList());
    _typeConvertersMap.put(ResourceDao.class, Collections.emptyList());
    _typeConvertersMap.put(ProfileOfflineDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public SurahDao getSurahDao() {
    // Double-checked locking on this: the first check avoids the lock once the DAO exists, and the
    // second stops two racing threads from each building a SurahDaoImpl. All three getters lock
    // the same object.
    if (_surahDao != null) {
      return _surahDao;
    } else {
      synchronized(this) {
        if(_surahDao == null) {
          _surahDao = new SurahDaoImpl(this);
        }
        return _surahDao;
      }
    }
  }

  @Override
  public ResourceDao getResourceDao() {
    if (_resourceDao != null) {
      return _resourceDao;
    } else {
      synchronized(this) {
        if(_resourceDao == null) {
          // Same pattern as getSurahDao; the cached object is a ResourceDao2 bound to this
          // database.
          _resourceDao = new ResourceDao2(this);
        }
        return _resourceDao;
      }
    }
  }

  @Override
  public ProfileOfflineDao getProfileOfflineDao() {
    if (_profileOfflineDao != null) {
      return _profileOfflineDao;
    } else {
      synchronized(this) {
        if(_profileOfflineDao == null) {
          // Same pattern again, caching a ProfileOfflineDao2 bound to this database.
          _profileOfflineDao = new ProfileOfflineDao2(this);
        }
        return _profileOfflineDao;
      }
    }
  }
}
