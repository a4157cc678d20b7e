/*
 * Builds and checks the SQLite schema behind RoomDatabase and hands out its DAO. createOpenHelper
 * wraps a RoomOpenHelper.Delegate that creates FormattedImage and room_master_table on first open
 * and validates an existing table against the expected columns. The same delegate forwards create,
 * open and destructive-migration events to the registered callbacks. The helper it returns is what
 * getOpenHelper later yields, and clearAllTables writes through it. createInvalidationTracker
 * watches FormattedImage, and imageDao lazily creates one ImageDao_Impl per database instance.
 */
package com.mitadex.imageconverter.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import com.mitadex.imageconverter.database.dao.ImageDao;
import com.mitadex.imageconverter.database.dao.ImageDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room.databaseBuilder(...).build() instantiates for RoomDatabase: schema version 1, one
 * table FormattedImage with the columns ImageDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomDatabase_Impl extends RoomDatabase {
  // volatile, so that the unlocked read in imageDao sees an ImageDao_Impl that another thread has
  // fully built.
  private volatile ImageDao _imageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version. The first string is the identity hash that
    // createAllTables stores in room_master_table, and RoomOpenHelper compares it with the stored
    // value on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, and time is the only
        // non-id column that rejects NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FormattedImage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `format` TEXT, `time` INTEGER NOT NULL, `name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc2323121a71e3a3d7aa1f78e751a118')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `FormattedImage`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker is attached to this connection before any registered
        // callback's onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // An existing table that differs from this one fails validation, and Room then drops it
        // (fallbackToDestructiveMigration) or throws.
        final HashMap<String, TableInfo.Column> _columnsFormattedImage = new HashMap<String, TableInfo.Column>(5);
        // The Column arguments are name, type affinity, not-null, position in the primary key (0
        // for none) and default value. They must agree with the CREATE TABLE statement: id is
        // not-null at key position 1, and time is not-null.
        _columnsFormattedImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormattedImage.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormattedImage.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormattedImage.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormattedImage.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormattedImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormattedImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormattedImage = new TableInfo("FormattedImage", _columnsFormattedImage, _foreignKeysFormattedImage, _indicesFormattedImage);
        final TableInfo _existingFormattedImage = TableInfo.read(_db, "FormattedImage");
        // A missing table or any column difference, such as path made NOT NULL, makes the
        // comparison fail, and the result carries both table descriptions.
        if (! _infoFormattedImage.equals(_existingFormattedImage)) {
          return new RoomOpenHelper.ValidationResult(false, "FormattedImage(com.mitadex.imageconverter.models.FormattedImage).\n"
                  + " Expected:\n" + _infoFormattedImage + "\n"
                  + " Found:\n" + _existingFormattedImage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fc2323121a71e3a3d7aa1f78e751a118", "4d4a4c40ff62c5f99625531ff7e4cbfd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables and no views, only FormattedImage is tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FormattedImage");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and VACUUM below block on disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `FormattedImage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing after the transaction ends copies the write-ahead log back into the main
      // file. VACUUM is skipped while an outer transaction is open, because SQLite refuses VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // ImageDao uses no type converters.
    _typeConvertersMap.put(ImageDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Schema version 1 has no auto-migrations, so this list and the spec set above are both empty.
    return Arrays.asList();
  }

  @Override
  public ImageDao imageDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // null check under the lock stops two threads from each building one.
    if (_imageDao != null) {
      return _imageDao;
    } else {
      synchronized(this) {
        if(_imageDao == null) {
          _imageDao = new ImageDao_Impl(this);
        }
        return _imageDao;
      }
    }
  }
}
