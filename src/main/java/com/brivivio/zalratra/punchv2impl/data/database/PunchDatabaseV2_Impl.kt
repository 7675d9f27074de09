/*
 * Implements the Room plumbing for the punch database: creating, dropping, validating and tracking
 * its single table, and handing out its DAO. On open, Room calls the open delegate. The delegate
 * creates the tables on first install, applies the one registered migration on upgrade, and then
 * checks that the live table matches the expected columns. The invalidation tracker watches the
 * same table so that Flow queries in the DAO re-emit after writes. The table name appears as a
 * separate literal in each method, so renaming it means changing every occurrence.
 */
package com.brivivio.zalratra.punchv2impl.data.database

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

internal class PunchDatabaseV2_Impl : PunchDatabaseV2() {
    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 2 with two schema hashes. The first must equal the value inserted into
        // room_master_table below, because Room compares the stored value against it when the
        // database is opened.
        return object : RoomOpenDelegate(2, "5860ac99a6f0541c97d2a72f59089d0f", "8ae789a3911197a004460ab07e4b2899") {
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `punch_request_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `punchTime` INTEGER NOT NULL, `punchType` TEXT NOT NULL, `costCenterIds` TEXT NOT NULL, `note` TEXT NOT NULL, `isManual` INTEGER NOT NULL, `m_identity` BLOB NOT NULL, `m_type` TEXT NOT NULL, `m_environment` TEXT NOT NULL, `m_companyCode` TEXT NOT NULL, `m_employeeId` TEXT NOT NULL, `m_expiresAt` INTEGER NOT NULL, `m_isOfflineConvertible` INTEGER NOT NULL, `m_attemptsPerformed` INTEGER NOT NULL, `t_time` TEXT, `t_signature` TEXT, `l_latitude` REAL, `l_longitude` REAL, `l_accuracy` REAL, `l_altitude` REAL, `l_altitudeAccuracy` REAL, `l_heading` REAL, `l_speed` REAL)")
                // Room keeps one row, with id 42, in this table to hold the identity hash of the
                // schema that created the database.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5860ac99a6f0541c97d2a72f59089d0f')")
            }

            /**
             * Only the entity table is dropped; the master table is left in place.
             */
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `punch_request_entity`")
            }

            /**
             * Starting the invalidation tracker here is what lets observers of
             * punch_request_entity learn about later changes.
             */
            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            /**
             * Clears FTS sync triggers before a migration runs. This schema declares no FTS
             * tables.
             */
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            /**
             * Builds the expected table description, reads the real one from the connection, and
             * compares them column by column, along with foreign keys and indices.
             */
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                val _columnsPunchRequestEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // Primary key position 1 marks id as the only key column; every other column uses
                // 0.
                _columnsPunchRequestEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("punchTime", TableInfo.Column("punchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("punchType", TableInfo.Column("punchType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("costCenterIds", TableInfo.Column("costCenterIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("isManual", TableInfo.Column("isManual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("m_identity", TableInfo.Column("m_identity", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("m_type", TableInfo.Column("m_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("m_environment", TableInfo.Column("m_environment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("m_companyCode", TableInfo.Column("m_companyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("m_employeeId", TableInfo.Column("m_employeeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("m_expiresAt", TableInfo.Column("m_expiresAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("m_isOfflineConvertible", TableInfo.Column("m_isOfflineConvertible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("m_attemptsPerformed", TableInfo.Column("m_attemptsPerformed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // The t_ and l_ columns are nullable here, matching their lack of NOT NULL in the
                // create statement.
                _columnsPunchRequestEntity.put("t_time", TableInfo.Column("t_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("t_signature", TableInfo.Column("t_signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("l_latitude", TableInfo.Column("l_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("l_longitude", TableInfo.Column("l_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("l_accuracy", TableInfo.Column("l_accuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("l_altitude", TableInfo.Column("l_altitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("l_altitudeAccuracy", TableInfo.Column("l_altitudeAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("l_heading", TableInfo.Column("l_heading", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPunchRequestEntity.put("l_speed", TableInfo.Column("l_speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // The expected sets of foreign keys and indices are empty. Adding either to the
                // entity requires matching entries here and in the create SQL.
                val _foreignKeysPunchRequestEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesPunchRequestEntity: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoPunchRequestEntity: TableInfo = TableInfo("punch_request_entity", _columnsPunchRequestEntity, _foreignKeysPunchRequestEntity, _indicesPunchRequestEntity)
                val _existingPunchRequestEntity: TableInfo = read(connection, "punch_request_entity")
                // On a mismatch, the message carries both the expected and the found description,
                // so the differing column can be read off directly.
                if (!_infoPunchRequestEntity.equals(_existingPunchRequestEntity)) {
                    return ValidationResult(false, "punch_request_entity(com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity).\n" + " Expected:\n" + _infoPunchRequestEntity + "\n" + " Found:\n" + _existingPunchRequestEntity)
                }
                return ValidationResult(true, null)
            }
        }
    }

    /**
     * No shadow tables or views exist, so only the entity table is tracked.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "punch_request_entity")
    }

    /**
     * False says no foreign keys need special handling during the clear.
     */
    override fun clearAllTables() {
        super.performClear(false, "punch_request_entity")
    }

    /**
     * Lists, for each DAO, the type converter classes it needs, so that Room can check they were
     * supplied when the database was built.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(PunchRequestDao::class, PunchRequestDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Empty, because the migration builds its own spec instead of getting one from the builder.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * The supplied spec map is ignored, since the one migration builds its spec itself.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val migrations = mutableListOf<Migration>()
        migrations.add(PunchDatabaseV2_AutoMigration_1_2_Impl())
        return migrations
    }

    /**
     * The lazy default mode is synchronized, so only one DAO instance is ever created, even when
     * first accesses run at the same time.
     */
    private val _punchRequestDao = lazy {
        PunchRequestDao_Impl(this)
    }

    override val punchRequestDao: PunchRequestDao
        get() = _punchRequestDao.value
}
