/*
 * Implements the Room database behind BrivivioDatabase. An open delegate creates, drops and
 * validates four tables, an invalidation tracker watches those same tables, and each DAO
 * implementation is built lazily from this instance. When a connection opens, Room calls the
 * delegate. createAllTables builds the schema and writes the identity hash into room_master_table,
 * and onValidateSchema compares each expected table layout with what the connection reports.
 * onOpen hands the connection to the tracker from createInvalidationTracker. Every DAO receives
 * this same database object, so all DAO queries and change notifications go through it.
 */
package com.brivivio.zalratra.coredata.local.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "ClassName", "REDUNDANT_PROJECTION")
public class BrivivioDatabase_Impl : BrivivioDatabase() {
  /**
   * Each DAO is held in a lazy wrapper, so its implementation is built on the first getter call
   * and reused after that. Kotlin's default lazy mode synchronizes that first call, so concurrent
   * callers still share one instance.
   */
  private val _localDataStorageDao: Lazy<LocalDataStorageDao> = lazy {
    LocalDataStorageDao_Impl(this)
  }

  private val _offlineStorageDao: Lazy<OfflineStorageDao> = lazy {
    OfflineStorageDao_Impl(this)
  }

  private val _cacheStorageDao: Lazy<CacheStorageDao> = lazy {
    CacheStorageDao_Impl(this)
  }

  private val _imageGuidUrlStorageDao: Lazy<ImageGuidUrlStorageDao> = lazy {
    ImageGuidUrlStorageDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first string is the identity hash that createAllTables also writes into
    // room_master_table, and 5 is the schema version handed to Room.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5, "f2536b264089089987cf70b768718ab1", "612759f75560fb97e133fdb0bf8c343c") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // The three scoped tables share one shape. Their composite key is scope plus key, so the
        // same key may appear once per scope but never twice within one scope, and value may be
        // null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `local_data_storage` (`scope` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`scope`, `key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_storage` (`scope` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`scope`, `key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cache_storage` (`scope` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`scope`, `key`))")
        // The key is imageGuid plus imageGuidType, so one guid can hold a separate imageUrl for
        // each type, and imageUrl itself is required.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `image_guid_url_storage` (`imageGuid` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `imageGuidType` TEXT NOT NULL, PRIMARY KEY(`imageGuid`, `imageGuidType`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE leaves a single row for this id even if the statement runs again, and
        // it stores the same hash that was given to the delegate constructor.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f2536b264089089987cf70b768718ab1')")
      }

      // Only the four entity tables are dropped; room_master_table stays in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `local_data_storage`")
        connection.execSQL("DROP TABLE IF EXISTS `offline_storage`")
        connection.execSQL("DROP TABLE IF EXISTS `cache_storage`")
        connection.execSQL("DROP TABLE IF EXISTS `image_guid_url_storage`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Each open passes the live connection to the tracker that createInvalidationTracker built
        // for the four tables.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs on the connection before any migration step is applied.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table in a fixed order and compares it with what
      // read() finds on the connection. It returns at the first mismatch, so tables after a
      // failing one are not checked. The message names only that table and prints its Expected and
      // Found layouts.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsLocalDataStorage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The fourth argument is the primary key position: scope is 1, key is 2, and value is 0,
        // meaning it is outside the key. This matches PRIMARY KEY(scope, key), and the true flag
        // on the first two matches TEXT NOT NULL.
        _columnsLocalDataStorage.put("scope", TableInfo.Column("scope", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalDataStorage.put("key", TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocalDataStorage.put("value", TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The foreign key and index sets are empty, so an existing table that has any extra index
        // or foreign key fails the equality check.
        val _foreignKeysLocalDataStorage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocalDataStorage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLocalDataStorage: TableInfo = TableInfo("local_data_storage", _columnsLocalDataStorage, _foreignKeysLocalDataStorage, _indicesLocalDataStorage)
        val _existingLocalDataStorage: TableInfo = read(connection, "local_data_storage")
        if (!_infoLocalDataStorage.equals(_existingLocalDataStorage)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |local_data_storage(com.brivivio.zalratra.coredata.local.database.entities.LocalDataStorageEntity).
              | Expected:
              |""".trimMargin() + _infoLocalDataStorage + """
              |
              | Found:
              |""".trimMargin() + _existingLocalDataStorage)
        }
        val _columnsOfflineStorage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsOfflineStorage.put("scope", TableInfo.Column("scope", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineStorage.put("key", TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOfflineStorage.put("value", TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysOfflineStorage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesOfflineStorage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoOfflineStorage: TableInfo = TableInfo("offline_storage", _columnsOfflineStorage, _foreignKeysOfflineStorage, _indicesOfflineStorage)
        val _existingOfflineStorage: TableInfo = read(connection, "offline_storage")
        if (!_infoOfflineStorage.equals(_existingOfflineStorage)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |offline_storage(com.brivivio.zalratra.coredata.local.database.entities.OfflineStorageEntity).
              | Expected:
              |""".trimMargin() + _infoOfflineStorage + """
              |
              | Found:
              |""".trimMargin() + _existingOfflineStorage)
        }
        val _columnsCacheStorage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCacheStorage.put("scope", TableInfo.Column("scope", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCacheStorage.put("key", TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCacheStorage.put("value", TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCacheStorage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCacheStorage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCacheStorage: TableInfo = TableInfo("cache_storage", _columnsCacheStorage, _foreignKeysCacheStorage, _indicesCacheStorage)
        val _existingCacheStorage: TableInfo = read(connection, "cache_storage")
        if (!_infoCacheStorage.equals(_existingCacheStorage)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cache_storage(com.brivivio.zalratra.coredata.local.database.entities.CacheStorageEntity).
              | Expected:
              |""".trimMargin() + _infoCacheStorage + """
              |
              | Found:
              |""".trimMargin() + _existingCacheStorage)
        }
        val _columnsImageGuidUrlStorage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // imageUrl has position 0 but is still not-null, and imageGuidType has position 2 although
        // it is put into the map third. The order of entries in the map does not affect equality;
        // the positions alone carry the key order.
        _columnsImageGuidUrlStorage.put("imageGuid", TableInfo.Column("imageGuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageGuidUrlStorage.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsImageGuidUrlStorage.put("imageGuidType", TableInfo.Column("imageGuidType", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysImageGuidUrlStorage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesImageGuidUrlStorage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoImageGuidUrlStorage: TableInfo = TableInfo("image_guid_url_storage", _columnsImageGuidUrlStorage, _foreignKeysImageGuidUrlStorage, _indicesImageGuidUrlStorage)
        val _existingImageGuidUrlStorage: TableInfo = read(connection, "image_guid_url_storage")
        if (!_infoImageGuidUrlStorage.equals(_existingImageGuidUrlStorage)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |image_guid_url_storage(com.brivivio.zalratra.coredata.local.database.entities.ImageGuidUrlStorageEntity).
              | Expected:
              |""".trimMargin() + _infoImageGuidUrlStorage + """
              |
              | Found:
              |""".trimMargin() + _existingImageGuidUrlStorage)
        }
        // Reached only when all four tables match their expected layout.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty, so no table is tracked through a shadow table and no view depends on
    // these tables. Change notifications cover just the four names passed below.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_data_storage", "offline_storage", "cache_storage", "image_guid_url_storage")
  }

  public override fun clearAllTables(): Unit {
    // Empties all four entity tables. The false flag goes with the empty foreign key sets declared
    // in onValidateSchema.
    super.performClear(false, "local_data_storage", "offline_storage", "cache_storage", "image_guid_url_storage")
  }

  /**
   * Maps each DAO interface to the converter classes reported by its implementation's
   * getRequiredConverters. The map is rebuilt on every call.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(LocalDataStorageDao::class, LocalDataStorageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OfflineStorageDao::class, OfflineStorageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CacheStorageDao::class, CacheStorageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ImageGuidUrlStorageDao::class, ImageGuidUrlStorageDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The set is empty, so the builder is not required to supply any AutoMigrationSpec instance.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No entries are ever added, so the result is an empty list whatever spec map is passed in.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // No migration steps are kept; the builder's destructive fallback recreates an older file.
    return _autoMigrations
  }

  /**
   * These getters return the lazy values declared at the top. The first call to each one
   * constructs its DAO with this database, and later calls return that same object.
   */
  public override fun getLocalDataStorageDao(): LocalDataStorageDao = _localDataStorageDao.value

  public override fun getOfflineStorageDao(): OfflineStorageDao = _offlineStorageDao.value

  public override fun getCacheStorageDao(): CacheStorageDao = _cacheStorageDao.value

  public override fun getImageGuidUrlStorageDao(): ImageGuidUrlStorageDao = _imageGuidUrlStorageDao.value
}
