/*
 * Implements the task fields database on top of Room. An open delegate creates, drops and
 * validates the single task_fields_table. An invalidation tracker watches that table so that
 * observers learn of writes. The DAO is built lazily on first use. The schema validation here must
 * match both the entity and the table creation statement, or opening the database fails.
 */
package com.brivivio.zalratra.onboardingdata.storage.fieldscache

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(
    "ClassName",
    "RemoveRedundantQualifierName",
    "UNUSED_ANONYMOUS_PARAMETER",
    "UNCHECKED_CAST"
)
public class OnboardingTaskFieldsRoomDb_Impl : OnboardingTaskFieldsRoomDb() {
    /**
     * Created once, on the first read of the DAO property, and shared for the life of this
     * database.
     */
    private val _onboardingTaskFieldsDao: Lazy<OnboardingTaskFieldsDao> = lazy {
        OnboardingTaskFieldsDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 7 must equal the @Database version, and the first hash matches the value that
        // createAllTables writes into room_master_table.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(
            7,
            "c758bf155c88a4da54993d3cb6e16c2c",
            "db428cabdbef0ba9f0338f45fab171df"
        ) {
            public override fun createAllTables(connection: SQLiteConnection) {
                // The primary key is the pair (taskId, fieldId), so one field id can hold a
                // separate value in each task, and both columns must be non-null.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `task_fields_table` (`taskId` TEXT NOT NULL, `taskType` TEXT NOT NULL, `fieldId` TEXT NOT NULL, `fieldType` INTEGER NOT NULL, `propertyCode` TEXT, `value` TEXT NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastChanged` INTEGER NOT NULL, PRIMARY KEY(`taskId`, `fieldId`))"
                )
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                )
                // Using the fixed id 42 with INSERT OR REPLACE keeps exactly one row holding the
                // schema hash.
                connection.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c758bf155c88a4da54993d3cb6e16c2c')"
                )
            }

            // Only the data table is dropped, and room_master_table stays.
            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `task_fields_table`")
            }

            public override fun onCreate(connection: SQLiteConnection): Unit {
            }

            // Starts invalidation tracking on each open, so flows that read the table see later
            // writes.
            public override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Runs before any migration on this connection and removes full-text-search sync
            // triggers.
            public override fun onPreMigrate(connection: SQLiteConnection): Unit {
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection): Unit {
            }

            // Rebuilds the expected table shape from the entity and compares it with what the file
            // actually contains.
            public override fun onValidateSchema(connection: SQLiteConnection):
                    RoomOpenDelegate.ValidationResult {
                val _columnsTaskFieldsTable: MutableMap<String, TableInfo.Column> =
                    mutableMapOf()
                // The number after the not-null flag is the primary-key position: taskId is 1,
                // fieldId is 2, and every other column is 0.
                _columnsTaskFieldsTable.put("taskId", TableInfo.Column("taskId", "TEXT", true,
                    1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTaskFieldsTable.put("taskType", TableInfo.Column("taskType", "TEXT", true,
                    0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTaskFieldsTable.put("fieldId", TableInfo.Column("fieldId", "TEXT", true,
                    2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTaskFieldsTable.put("fieldType", TableInfo.Column("fieldType", "INTEGER",
                    true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // propertyCode is the only nullable column.
                _columnsTaskFieldsTable.put("propertyCode", TableInfo.Column("propertyCode", "TEXT",
                    false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTaskFieldsTable.put("value", TableInfo.Column("value", "TEXT", true, 0,
                    null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTaskFieldsTable.put("isEncrypted", TableInfo.Column("isEncrypted", "INTEGER",
                    true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsTaskFieldsTable.put("lastChanged", TableInfo.Column("lastChanged",
                    "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysTaskFieldsTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesTaskFieldsTable: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoTaskFieldsTable: TableInfo = TableInfo("task_fields_table",
                    _columnsTaskFieldsTable, _foreignKeysTaskFieldsTable, _indicesTaskFieldsTable)
                val _existingTaskFieldsTable: TableInfo =
                    TableInfo.read(connection, "task_fields_table")
                // Any difference in columns, types, nullability, key order, foreign keys or
                // indices fails the open, and the message shows both shapes.
                if (!_infoTaskFieldsTable.equals(_existingTaskFieldsTable)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        """
                            |task_fields_table(com.brivivio.zalratra.onboardingdata.models.storage.entity.TaskFieldEntity).
                            | Expected:
                            |""".trimMargin() + _infoTaskFieldsTable + """
                            |
                            | Found:
                            |""".trimMargin() + _existingTaskFieldsTable)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    /**
     * No shadow or view tables exist, so only writes to task_fields_table trigger invalidation.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "task_fields_table")
    }

    /**
     * Deletes all rows of the one table, while the table itself remains.
     */
    public override fun clearAllTables() {
        super.performClear(false, "task_fields_table")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Maps the DAO to the converter classes that its implementation reports it needs.
        _typeConvertersMap.put(OnboardingTaskFieldsDao::class,
            OnboardingTaskFieldsDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No auto-migrations are declared, so both this set and the list below stay empty, and
     * upgrades rely on the builder's migration settings.
     */
    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    public override
            fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Every read returns the same lazily built DAO instance.
     */
    public override val onboardingTaskFieldsDao: OnboardingTaskFieldsDao
        get() = _onboardingTaskFieldsDao.value
}
