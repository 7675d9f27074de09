/*
 * Implements LocalDataStorageDao over a RoomDatabase with SQLite statements. Each method prepares
 * its SQL on a connection handed out by performSuspending or createFlow, binds scope and key as
 * parameters 1 and 2, runs the statement and closes it in finally. Reads map the first row into a
 * LocalDataStorageEntity by looking up each column's index by name. Writes run inside a
 * transaction; reads do not.
 */
package com.brivivio.zalratra.coredata.local.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.brivivio.zalratra.coredata.local.database.entities.LocalDataStorageEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class LocalDataStorageDao_Impl(
  private val db: RoomDatabase,
) : LocalDataStorageDao {
  /**
   * Writes scope, key and value to parameters 1 to 3; the replace clause overwrites a conflicting
   * row instead of failing.
   */
  private val insertAdapter: EntityInsertAdapter<LocalDataStorageEntity> = object :
      EntityInsertAdapter<LocalDataStorageEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `local_data_storage` (`scope`,`key`,`value`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: LocalDataStorageEntity) {
      statement.bindText(1, entity.scope)
      statement.bindText(2, entity.key)
      val _tmpValue: String? = entity.value
      // A null value is stored as SQL NULL, so reading it back gives null again.
      if (_tmpValue == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpValue)
      }
    }
  }

  /**
   * Runs as a write (not read-only) inside a transaction.
   */
  public override suspend fun insert(entity: LocalDataStorageEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapter.insert(_connection, entity)
  }

  public override suspend fun value(scope: String, key: String): LocalDataStorageEntity? {
    val _sql: String = "SELECT * FROM local_data_storage WHERE scope=? AND `key`=? LIMIT 1"
    // Read-only and without a transaction, since it only selects.
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // Closing in finally frees the statement even when binding or reading throws.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, scope)
        _argIndex = 2
        _stmt.bindText(_argIndex, key)
        // Indexes are found by column name, so the column order of SELECT * does not matter; a
        // missing column throws.
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "scope")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        // step() is false when no row matches, which gives null; with LIMIT 1 at most one row is
        // read.
        val _result: LocalDataStorageEntity?
        if (_stmt.step()) {
          val _result_1: LocalDataStorageEntity
          val _tmpScope: String
          _tmpScope = _stmt.getText(_columnIndexOfScope)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          _result_1 = LocalDataStorageEntity(_tmpScope,_tmpKey,_tmpValue)
          _result = _result_1
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun flow(scope: String, key: String): Flow<LocalDataStorageEntity?> {
    val _sql: String = "SELECT * FROM local_data_storage WHERE scope=? AND `key`=? LIMIT 1"
    // Re-runs the query each time local_data_storage is invalidated. It emits null whenever the row is
    // absent, so a delete shows up as null rather than ending the flow.
    return createFlow(db, false, arrayOf("local_data_storage")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, scope)
        _argIndex = 2
        _stmt.bindText(_argIndex, key)
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "scope")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        // Same row mapping as value, run again on every re-query and outside a transaction.
        val _result: LocalDataStorageEntity?
        if (_stmt.step()) {
          val _result_1: LocalDataStorageEntity
          val _tmpScope: String
          _tmpScope = _stmt.getText(_columnIndexOfScope)
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfKey)
          val _tmpValue: String?
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue)
          }
          _result_1 = LocalDataStorageEntity(_tmpScope,_tmpKey,_tmpValue)
          _result = _result_1
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun delete(scope: String, key: String): Int {
    val _sql: String = "DELETE FROM local_data_storage WHERE scope=? AND `key`=?"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, scope)
        _argIndex = 2
        _stmt.bindText(_argIndex, key)
        // The delete is stepped once, then the connection's changed-row count is returned, 0 when
        // no row matched.
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unlike delete, no row count is returned.
   */
  public override suspend fun deleteAll(): Unit {
    val _sql: String = "DELETE FROM local_data_storage"
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column is bound and read as text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
