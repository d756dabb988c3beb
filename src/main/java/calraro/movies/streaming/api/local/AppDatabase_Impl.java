package calraro.movies.streaming.api.local;

import android.content.Context;

import app.dispatch.CollectionSpeakerInfos;
import app.dispatch.DatabaseConfig;
import app.dispatch.TableInvalidationTracker;

import framework.FrameworkSqlOpenHelper;

import schema.TableSchema;

import sqlite.SqlDatabase;
import sqlite.SqlOpenHelper;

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
  public volatile SurahDao _surahDao;

  public volatile ResourceDao _resourceDao;

  public volatile ProfileOfflineDao _profileOfflineDao;

  @Override
  public SqlOpenHelper createOpenHelper(DatabaseConfig configuration) {
    // The first string passed after this delegate is the same identity string that createAllTables
    // writes into room_master_table; keep the two equal.
    final CollectionSpeakerInfos _collectionSpeakerInfos = new CollectionSpeakerInfos(configuration, new CollectionSpeakerInfos.Delegate(3) {
      @Override
      public void createAllTables(SqlDatabase _db) {
        // These column definitions must agree with validateMigration below. Changing one side
        // alone makes validation report a mismatch for that table.
        _db.execSql("CREATE TABLE IF NOT EXISTS `ListSurahEntity` (`number` INTEGER NOT NULL, `name` TEXT, `arabicName` TEXT, `englishName` TEXT, `numberOfAyahs` INTEGER, `revelationType` TEXT, PRIMARY KEY(`number`))");
        _db.execSql("CREATE TABLE IF NOT EXISTS `ListResourceEntity` (`id` INTEGER NOT NULL, `title` TEXT, `summary` TEXT, `media` TEXT, `duration` INTEGER, `picture` TEXT, `ordering` INTEGER, `collection` TEXT, `enabled` INTEGER, `publishedAt` TEXT, `timeCodeFromViewed` INTEGER, `videoLinkForLive` TEXT, `startAtForLive` TEXT, `webPathToLive` TEXT, `portraitPicture` TEXT, `subTitle` TEXT, `subTitleName` TEXT, `filename` TEXT, `userId` TEXT, `profileId` TEXT, PRIMARY KEY(`id`))");
        _db.execSql("CREATE TABLE IF NOT EXISTS `ListProfileOfflineEntity` (`profileId` INTEGER NOT NULL, `userId` INTEGER, `username` TEXT, PRIMARY KEY(`profileId`))");
        // The single row uses fixed id 42. INSERT OR REPLACE keeps it to one row if this runs
        // against an existing master table.
        _db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3e88a9daf394192161a512eb17cc1286')");
      }

      @Override
      public CollectionSpeakerInfos.ValidationResult validateMigration(SqlDatabase _db) {
        // The capacity equals the column count, six here and twenty and three for the later
        // tables.
        final HashMap<String, TableSchema.ColumnInfo> _columnsListSurahEntity = new HashMap<String, TableSchema.ColumnInfo>(6);
        // true and 1 appear only on the primary key column, which the CREATE statement declares
        // NOT NULL and PRIMARY KEY. Every other column carries false and 0.
        _columnsListSurahEntity.put("number", new TableSchema.ColumnInfo("number", "INTEGER", true, 1, null, 1));
        _columnsListSurahEntity.put("name", new TableSchema.ColumnInfo("name", "TEXT", false, 0, null, 1));
        _columnsListSurahEntity.put("arabicName", new TableSchema.ColumnInfo("arabicName", "TEXT", false, 0, null, 1));
        _columnsListSurahEntity.put("englishName", new TableSchema.ColumnInfo("englishName", "TEXT", false, 0, null, 1));
        _columnsListSurahEntity.put("numberOfAyahs", new TableSchema.ColumnInfo("numberOfAyahs", "INTEGER", false, 0, null, 1));
        _columnsListSurahEntity.put("revelationType", new TableSchema.ColumnInfo("revelationType", "TEXT", false, 0, null, 1));
        // Each expected schema has no foreign keys and no indices, matching the CREATE statements.
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysListSurahEntity = new HashSet<TableSchema.ForeignKeyInfo>(0);
        final HashSet<TableSchema.IndexInfo> _indicesListSurahEntity = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoListSurahEntity = new TableSchema("ListSurahEntity", _columnsListSurahEntity, _foreignKeysListSurahEntity, _indicesListSurahEntity);
        // The table's schema is read from the open database and compared with the expected one.
        // The first table that differs ends validation, so later tables are not checked.
        final TableSchema _existingListSurahEntity = TableSchema.read(_db, "ListSurahEntity");
        if (! _infoListSurahEntity.equals(_existingListSurahEntity)) {
          // The failure message names the table and its entity class, then prints both schemas for
          // comparison.
          return new CollectionSpeakerInfos.ValidationResult(false, "ListSurahEntity(calraro.movies.streaming.api.local.entity.ListSurahEntity).\n"
                  + " Expected:\n" + _infoListSurahEntity + "\n"
                  + " Found:\n" + _existingListSurahEntity);
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsListResourceEntity = new HashMap<String, TableSchema.ColumnInfo>(20);
        _columnsListResourceEntity.put("id", new TableSchema.ColumnInfo("id", "INTEGER", true, 1, null, 1));
        _columnsListResourceEntity.put("title", new TableSchema.ColumnInfo("title", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("summary", new TableSchema.ColumnInfo("summary", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("media", new TableSchema.ColumnInfo("media", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("duration", new TableSchema.ColumnInfo("duration", "INTEGER", false, 0, null, 1));
        _columnsListResourceEntity.put("picture", new TableSchema.ColumnInfo("picture", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("ordering", new TableSchema.ColumnInfo("ordering", "INTEGER", false, 0, null, 1));
        _columnsListResourceEntity.put("collection", new TableSchema.ColumnInfo("collection", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("enabled", new TableSchema.ColumnInfo("enabled", "INTEGER", false, 0, null, 1));
        _columnsListResourceEntity.put("publishedAt", new TableSchema.ColumnInfo("publishedAt", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("timeCodeFromViewed", new TableSchema.ColumnInfo("timeCodeFromViewed", "INTEGER", false, 0, null, 1));
        _columnsListResourceEntity.put("videoLinkForLive", new TableSchema.ColumnInfo("videoLinkForLive", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("startAtForLive", new TableSchema.ColumnInfo("startAtForLive", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("webPathToLive", new TableSchema.ColumnInfo("webPathToLive", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("portraitPicture", new TableSchema.ColumnInfo("portraitPicture", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("subTitle", new TableSchema.ColumnInfo("subTitle", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("subTitleName", new TableSchema.ColumnInfo("subTitleName", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("filename", new TableSchema.ColumnInfo("filename", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("userId", new TableSchema.ColumnInfo("userId", "TEXT", false, 0, null, 1));
        _columnsListResourceEntity.put("profileId", new TableSchema.ColumnInfo("profileId", "TEXT", false, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysListResourceEntity = new HashSet<TableSchema.ForeignKeyInfo>(0);
        final HashSet<TableSchema.IndexInfo> _indicesListResourceEntity = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoListResourceEntity = new TableSchema("ListResourceEntity", _columnsListResourceEntity, _foreignKeysListResourceEntity, _indicesListResourceEntity);
        final TableSchema _existingListResourceEntity = TableSchema.read(_db, "ListResourceEntity");
        if (! _infoListResourceEntity.equals(_existingListResourceEntity)) {
          return new CollectionSpeakerInfos.ValidationResult(false, "ListResourceEntity(calraro.movies.streaming.api.local.entity.ListResourceEntity).\n"
                  + " Expected:\n" + _infoListResourceEntity + "\n"
                  + " Found:\n" + _existingListResourceEntity);
        }
        final HashMap<String, TableSchema.ColumnInfo> _columnsListProfileOfflineEntity = new HashMap<String, TableSchema.ColumnInfo>(3);
        _columnsListProfileOfflineEntity.put("profileId", new TableSchema.ColumnInfo("profileId", "INTEGER", true, 1, null, 1));
        _columnsListProfileOfflineEntity.put("userId", new TableSchema.ColumnInfo("userId", "INTEGER", false, 0, null, 1));
        _columnsListProfileOfflineEntity.put("username", new TableSchema.ColumnInfo("username", "TEXT", false, 0, null, 1));
        final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysListProfileOfflineEntity = new HashSet<TableSchema.ForeignKeyInfo>(0);
        final HashSet<TableSchema.IndexInfo> _indicesListProfileOfflineEntity = new HashSet<TableSchema.IndexInfo>(0);
        final TableSchema _infoListProfileOfflineEntity = new TableSchema("ListProfileOfflineEntity", _columnsListProfileOfflineEntity, _foreignKeysListProfileOfflineEntity, _indicesListProfileOfflineEntity);
        final TableSchema _existingListProfileOfflineEntity = TableSchema.read(_db, "ListProfileOfflineEntity");
        if (! _infoListProfileOfflineEntity.equals(_existingListProfileOfflineEntity)) {
          return new CollectionSpeakerInfos.ValidationResult(false, "ListProfileOfflineEntity(calraro.movies.streaming.api.local.entity.ListProfileOfflineEntity).\n"
                  + " Expected:\n" + _infoListProfileOfflineEntity + "\n"
                  + " Found:\n" + _existingListProfileOfflineEntity);
        }
        // Validation succeeds only when all three tables matched.
        return new CollectionSpeakerInfos.ValidationResult(true, null);
      }
    }, "3e88a9daf394192161a512eb17cc1286", "d7f0433af41a9ddbb1df8f867bcac4ed");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // The context is checked only after the delegate is built, and a null context throws. The name
    // is passed on unchecked.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return new FrameworkSqlOpenHelper(_context, _name, _collectionSpeakerInfos, false);
  }

  @Override
  public TableInvalidationTracker createInvalidationTracker() {
    // There are no implicit or shadow tables. The tracker watches exactly the three table names,
    // which must match the CREATE statements.
    final HashMap<String, String> _implicitTableNames = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
    return new TableInvalidationTracker(this, _implicitTableNames, _shadowTablesMap, "ListSurahEntity","ListResourceEntity","ListProfileOfflineEntity");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO maps to an empty list, so none of them requires a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SurahDao.class, Collections.emptyList());
    _typeConvertersMap.put(ResourceDao.class, Collections.emptyList());
    _typeConvertersMap.put(ProfileOfflineDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public SurahDao getSurahDao() {
    // Lazy creation with a double check. The volatile field lets the unlocked read return an
    // instance without locking, and the lock on this database object keeps a second thread from
    // creating another one.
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
    // Same double-checked lazy creation as getSurahDao.
    if (_resourceDao != null) {
      return _resourceDao;
    } else {
      synchronized(this) {
        if(_resourceDao == null) {
          _resourceDao = new ResourceDao2(this);
        }
        return _resourceDao;
      }
    }
  }

  @Override
  public ProfileOfflineDao getProfileOfflineDao() {
    // Same double-checked lazy creation as getSurahDao.
    if (_profileOfflineDao != null) {
      return _profileOfflineDao;
    } else {
      synchronized(this) {
        if(_profileOfflineDao == null) {
          _profileOfflineDao = new ProfileOfflineDao2(this);
        }
        return _profileOfflineDao;
      }
    }
  }
}
