/*
 * Implements the punch database for Room: it supplies the SQL that builds the single
 * punch_request_entity table, the schema check run when an existing file is opened, the change
 * tracker behind the DAO's Flow queries, and the one DAO instance. Room calls createOpenDelegate
 * when the file is opened; it creates the tables on a fresh file and otherwise validates them,
 * then onOpen starts the invalidation tracker. No migrations or auto-migrations are declared, so
 * the schema stays at version 1.
 */
package com.brivivio.zalratra.punchimpl.data.database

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

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PunchDatabase_Impl : PunchDatabase() {
  /**
   * Built on the first getPunchRequestDao call and then reused, so every caller shares one DAO
   * bound to this database.
   */
  private val _punchRequestDao: Lazy<PunchRequestDao> = lazy {
    PunchRequestDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must match the @Database version; the first hash is also written into
    // room_master_table, and Room compares the stored value on later opens to detect a schema that
    // changed without a version bump.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "d7a2749b6f6f36c7886e98c19207e7f7", "f6ea34b6b5f741bde60f2bed605c4e1a") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // NOT NULL columns correspond to non-null entity fields; the p_ and l_ groups are
        // nullable, so a request can be stored without them. Any change here must match the
        // validation map below, or opening an existing file fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `punch_request_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tempPunch` TEXT NOT NULL, `punchTime` INTEGER NOT NULL, `punchType` TEXT NOT NULL, `punchStatus` TEXT NOT NULL, `note` TEXT NOT NULL, `prompts` TEXT NOT NULL, `m_identity` BLOB NOT NULL, `m_type` TEXT NOT NULL, `m_environment` TEXT NOT NULL, `m_companyCode` TEXT NOT NULL, `m_employeeId` TEXT NOT NULL, `m_expiresAt` INTEGER NOT NULL, `m_isOfflineConvertible` INTEGER NOT NULL, `m_attemptsPerformed` INTEGER NOT NULL, `c_currentLaborLevelDisplayString` TEXT NOT NULL, `c_currentLaborLevelDetailsList` TEXT NOT NULL, `p_uri` TEXT, `p_handleId` INTEGER, `l_latitude` REAL, `l_longitude` REAL, `l_accuracy` REAL, `l_altitude` REAL, `l_altitudeAccuracy` REAL, `l_heading` REAL, `l_speed` REAL)")
        // Single-row bookkeeping table holding the identity hash of the schema that created the
        // file.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd7a2749b6f6f36c7886e98c19207e7f7')")
      }

      // Only the entity table is dropped; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `punch_request_entity`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts tracking changes on this connection so Flow queries re-run after inserts, updates
        // and deletes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes Room's full-text-search sync triggers before migrations run; this schema
        // declares no FTS tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected table description and compares it with what SQLite reports for the
      // existing table; a false result makes Room refuse to open the database, using the
      // Expected/Found text as the error message.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsPunchRequestEntity: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are the name, SQL type, not-null flag, primary-key position (1 only for
        // id, 0 for all others) and default value (none).
        _columnsPunchRequestEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("tempPunch", TableInfo.Column("tempPunch", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("punchTime", TableInfo.Column("punchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("punchType", TableInfo.Column("punchType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("punchStatus", TableInfo.Column("punchStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("prompts", TableInfo.Column("prompts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("m_identity", TableInfo.Column("m_identity", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("m_type", TableInfo.Column("m_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("m_environment", TableInfo.Column("m_environment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("m_companyCode", TableInfo.Column("m_companyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("m_employeeId", TableInfo.Column("m_employeeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("m_expiresAt", TableInfo.Column("m_expiresAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("m_isOfflineConvertible", TableInfo.Column("m_isOfflineConvertible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("m_attemptsPerformed", TableInfo.Column("m_attemptsPerformed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("c_currentLaborLevelDisplayString", TableInfo.Column("c_currentLaborLevelDisplayString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("c_currentLaborLevelDetailsList", TableInfo.Column("c_currentLaborLevelDetailsList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // From here down the columns are nullable, matching the CREATE statement; flipping one
        // flag without changing that SQL would fail validation, for example marking l_speed
        // not-null here while it is created as plain REAL.
        _columnsPunchRequestEntity.put("p_uri", TableInfo.Column("p_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("p_handleId", TableInfo.Column("p_handleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("l_latitude", TableInfo.Column("l_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("l_longitude", TableInfo.Column("l_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("l_accuracy", TableInfo.Column("l_accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("l_altitude", TableInfo.Column("l_altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("l_altitudeAccuracy", TableInfo.Column("l_altitudeAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("l_heading", TableInfo.Column("l_heading", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPunchRequestEntity.put("l_speed", TableInfo.Column("l_speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPunchRequestEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPunchRequestEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPunchRequestEntity: TableInfo = TableInfo("punch_request_entity", _columnsPunchRequestEntity, _foreignKeysPunchRequestEntity, _indicesPunchRequestEntity)
        // Reads the live table's columns, foreign keys and indices from the open connection.
        val _existingPunchRequestEntity: TableInfo = read(connection, "punch_request_entity")
        // Any difference, such as a missing column or a changed type or nullability, fails the
        // check.
        if (!_infoPunchRequestEntity.equals(_existingPunchRequestEntity)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |punch_request_entity(com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity).
              | Expected:
              |""".trimMargin() + _infoPunchRequestEntity + """
              |
              | Found:
              |""".trimMargin() + _existingPunchRequestEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Observes only punch_request_entity; there are no views or shadow tables to map.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "punch_request_entity")
  }

  public override fun clearAllTables() {
    // Empties the table through Room's clear routine; false signals that the schema has no foreign
    // keys.
    super.performClear(false, "punch_request_entity")
  }

  /**
   * Reports, per DAO, the converter classes it requires, as listed by the DAO implementation.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(PunchRequestDao::class, PunchRequestDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs or auto-migrations exist, so this method and createAutoMigrations both
   * return empty collections.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getPunchRequestDao(): PunchRequestDao = _punchRequestDao.value
}
