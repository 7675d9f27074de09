/*
 * Implements the concrete Room database, which creates, checks and drops the single
 * employee_recent_searches table, tracks changes to it and hands out one DAO. Room calls
 * createOpenDelegate when it opens the file. On a fresh file the delegate's createAllTables runs.
 * On an existing file onValidateSchema compares the live table with the expected columns. onOpen
 * then starts invalidation tracking. The hash stored in room_master_table lets Room spot a file
 * whose schema differs from this class. No type converters of its own, auto-migrations or
 * auto-migration specs are declared here.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.storage

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.dao.EmployeeRecentSearchesDao
import com.brivivio.zalratra.timecardmanagementimpl.data.storage.dao.EmployeeRecentSearchesDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["CLASS_NAME_INCORRECT", "ktlint:standard:class-naming"])
internal class TimeCardManagementDatabase_Impl : TimeCardManagementDatabase() {
    /**
     * The DAO is created on first access and then reused, so every getEmployeeRecentSearchesDao
     * call returns the same DAO bound to this database.
     */
    private val _employeeRecentSearchesDao: Lazy<EmployeeRecentSearchesDao> = lazy {
        EmployeeRecentSearchesDao_Impl(this)
    }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 2 matches the @Database version. The first hash is the one written to
        // room_master_table below and is checked against the stored value on open.
        val _openDelegate = object : RoomOpenDelegate(2, "bca2e0653c0f2aa959ae499478527a9e", "67c59d444d0c72345d018e85bea7d2c2") {
            public override fun createAllTables(connection: SQLiteConnection) {
                // id is the sole primary key, so a second row with the same id conflicts instead
                // of being added. imageUrl is the only nullable column.
                connection.execSQL(sql = "CREATE TABLE IF NOT EXISTS `employee_recent_searches` (`id` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `imageUrl` TEXT, `jobTitle` TEXT NOT NULL, `lastVisitedByUser` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, `companyId` TEXT NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL(sql = "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // OR REPLACE overwrites any earlier hash row, so the stored hash always matches
                // this schema after creation.
                connection.execSQL(sql = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bca2e0653c0f2aa959ae499478527a9e')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                // Only the entity table is dropped. On a destructive fallback Room then calls
                // createAllTables to rebuild it.
                connection.execSQL(sql = "DROP TABLE IF EXISTS `employee_recent_searches`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // This runs on every open so the tracker knows the table before queries need
                // change notifications.
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                // Runs before each migration to clear full-text-search sync triggers from the
                // existing file.
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // The expected shape is built by hand. primaryKeyPosition 1 marks id as the first
                // and only key column, and 0 means a column is not part of the key.
                val _columnsEmployeeRecentSearches: MutableMap<String, TableInfo.Column> = mutableMapOf()
                _columnsEmployeeRecentSearches.put("id", TableInfo.Column(name = "id", type = "TEXT", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = 1))
                _columnsEmployeeRecentSearches.put("firstName", TableInfo.Column(name = "firstName", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                _columnsEmployeeRecentSearches.put("lastName", TableInfo.Column(name = "lastName", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                _columnsEmployeeRecentSearches.put("imageUrl", TableInfo.Column(name = "imageUrl", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                _columnsEmployeeRecentSearches.put("jobTitle", TableInfo.Column(name = "jobTitle", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                _columnsEmployeeRecentSearches.put("lastVisitedByUser", TableInfo.Column(name = "lastVisitedByUser", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                _columnsEmployeeRecentSearches.put("lastUpdated", TableInfo.Column(name = "lastUpdated", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                _columnsEmployeeRecentSearches.put("companyId", TableInfo.Column(name = "companyId", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                // The table declares no foreign keys and no indices.
                val _foreignKeysEmployeeRecentSearches: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesEmployeeRecentSearches: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoEmployeeRecentSearches: TableInfo = TableInfo(name = "employee_recent_searches", columns = _columnsEmployeeRecentSearches, foreignKeys = _foreignKeysEmployeeRecentSearches, indices = _indicesEmployeeRecentSearches)
                // Reads the live table's columns, keys and indices from the open connection for
                // comparison.
                val _existingEmployeeRecentSearches: TableInfo = read(connection, "employee_recent_searches")
                // Any mismatch returns an invalid result whose message prints both table
                // descriptions. Examples are a file where imageUrl is NOT NULL or where companyId
                // is missing.
                if (!_infoEmployeeRecentSearches.equals(_existingEmployeeRecentSearches)) {
                    return RoomOpenDelegate.ValidationResult(isValid = false, expectedFoundMsg = """
                            |employee_recent_searches(com.brivivio.zalratra.timecardmanagementimpl.data.entity.EmployeeSearchEntity).
                            | Expected:
                            |""".trimMargin() + _infoEmployeeRecentSearches + """
                            |
                            | Found:
                            |""".trimMargin() + _existingEmployeeRecentSearches)
                }
                return RoomOpenDelegate.ValidationResult(isValid = true, expectedFoundMsg = null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        // No shadow tables or views exist, so both maps stay empty and only
        // employee_recent_searches is tracked.
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "employee_recent_searches")
    }

    public override fun clearAllTables() {
        // false tells Room there are no foreign keys to handle while it deletes the rows of the
        // one listed table.
        super.performClear(false, "employee_recent_searches")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // Lists the converters the DAO implementation requires, so Room can check they were
        // supplied when the database is built.
        _typeConvertersMap.put(EmployeeRecentSearchesDao::class, EmployeeRecentSearchesDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        // This set is empty because no auto-migrations exist; upgrades rely on the builder's
        // destructive fallback.
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    public override fun getEmployeeRecentSearchesDao(): EmployeeRecentSearchesDao = _employeeRecentSearchesDao.value
}
