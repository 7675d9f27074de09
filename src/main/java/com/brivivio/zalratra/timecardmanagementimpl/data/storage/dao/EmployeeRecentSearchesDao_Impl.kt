/*
 * Keeps the employee_recent_searches table in SQLite. Both insert overloads share one insert
 * adapter and run as writes inside a transaction. The one-shot reads run read-only and outside a
 * transaction, while getFlow re-queries whenever the table changes. Every select goes through
 * readEntities to turn rows into entities. Both methods that take an id list build their IN clause
 * with appendPlaceholders and fill it with bindIds. Each prepared statement is closed in a finally
 * block, so an error never leaves one open.
 */
package com.brivivio.zalratra.timecardmanagementimpl.`data`.storage.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.brivivio.zalratra.timecardmanagementimpl.`data`.entity.EmployeeSearchEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for employee_recent_searches, the table TimeCardManagementDatabase_Impl creates for
 * EmployeeSearchEntity. Every query binds its values as parameters and reads rows through
 * readEntities, so the column names below follow the entity's fields one for one.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
internal class EmployeeRecentSearchesDao_Impl(
  __db: RoomDatabase,
) : EmployeeRecentSearchesDao {
  /**
   * This is the database that every method passes to performSuspending or createFlow; init sets it
   * once.
   */
  private val __db: RoomDatabase

  /**
   * A single adapter serves both insert overloads, so they share one statement and one binding
   * routine.
   */
  private val __insertAdapterOfEmployeeSearchEntity: EntityInsertAdapter<EmployeeSearchEntity>

  /**
   * The adapter is built here because its bind code depends on the entity's column order.
   */
  init {
    this.__db = __db
    // Bind indexes 1 to 8 follow the column list of this query one for one.
    this.__insertAdapterOfEmployeeSearchEntity = object : EntityInsertAdapter<EmployeeSearchEntity>() {
      // INSERT OR REPLACE overwrites a row that holds the same id, so re-saving a search never
      // duplicates it.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `employee_recent_searches` (`id`,`firstName`,`lastName`,`imageUrl`,`jobTitle`,`lastVisitedByUser`,`lastUpdated`,`companyId`) VALUES (?,?,?,?,?,?,?,?)"

      // One entity is bound per insert call; for a list, this runs once for each entity.
      protected override fun bind(statement: SQLiteStatement, entity: EmployeeSearchEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.firstName)
        statement.bindText(3, entity.lastName)
        // imageUrl is read into a local once, so the null check and the bind see the same value.
        // bindText takes only non-null text, so a null value goes through bindNull.
        val _tmpImageUrl: String? = entity.imageUrl
        if (_tmpImageUrl == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpImageUrl)
        }
        statement.bindText(5, entity.jobTitle)
        // lastVisitedByUser is the column that every select here sorts on, in descending order.
        statement.bindLong(6, entity.lastVisitedByUser)
        statement.bindLong(7, entity.lastUpdated)
        statement.bindText(8, entity.companyId)
      }
    }
  }

  /**
   * The whole list is inserted in one transaction, so a failure on one entity leaves none of them
   * inserted.
   */
  public override suspend fun insert(values: List<EmployeeSearchEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEmployeeSearchEntity.insert(_connection, values)
  }

  /**
   * Inserting a single entity uses the same write-and-transaction flags as the list overload.
   */
  public override suspend fun insert(value: EmployeeSearchEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfEmployeeSearchEntity.insert(_connection, value)
  }

  /**
   * createFlow watches employee_recent_searches and re-runs the query after each change to it.
   */
  public override fun getFlow(): Flow<List<EmployeeSearchEntity>> {
    // DESC puts the largest lastVisitedByUser first; with values 5 and 9, the row with 9 comes
    // first.
    val _sql: String = "SELECT * FROM employee_recent_searches ORDER BY lastVisitedByUser DESC"
    // The array names the tables createFlow watches; the query reads only this one table. The
    // false flag runs the query without a transaction.
    return createFlow(__db, false, arrayOf("employee_recent_searches")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // finally closes the statement even when reading fails, for example when
      // getColumnIndexOrThrow finds no matching column.
      try {
        readEntities(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This is the same query as getFlow, read once; the flags make it read-only with no transaction.
   */
  public override suspend fun `get`(): List<EmployeeSearchEntity> {
    val _sql: String = "SELECT * FROM employee_recent_searches ORDER BY lastVisitedByUser DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readEntities(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Inclusive bound: a row updated exactly at the threshold counts as outdated.
   */
  public override suspend fun `get`(lastUpdatedOlderThan: Long): List<EmployeeSearchEntity> {
    // For example, a threshold of 1000 matches rows with lastUpdated 1000 or 999 but not 1001.
    // Matches are still sorted by lastVisitedByUser, not by lastUpdated.
    val _sql: String =
        "SELECT * FROM employee_recent_searches WHERE lastUpdated <= ? ORDER BY lastVisitedByUser DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The threshold fills the only placeholder, at index 1.
        _stmt.bindLong(1, lastUpdatedOlderThan)
        readEntities(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * There is no ORDER BY, so rows do not come back in the order of ids. An id listed twice still
   * returns its row only once, because of how IN works.
   */
  public override suspend fun getItemsForIds(ids: List<String>): List<EmployeeSearchEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM employee_recent_searches WHERE id IN (")
    val _inputSize: Int = ids.size
    // This writes one "?" per id, separated by commas; three ids give IN (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The placeholders and the bound values both come from ids, so their counts always match.
        bindIds(_stmt, ids)
        readEntities(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * There is no WHERE clause, so every row goes, inside a write transaction.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM employee_recent_searches"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // step runs the DELETE once; it yields no rows, so its return value is not used.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * An id with no row matches nothing and removes nothing.
   */
  public override suspend fun delete(id: String) {
    val _sql: String = "DELETE FROM employee_recent_searches WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The id is bound as a parameter at index 1, never spliced into the SQL.
        _stmt.bindText(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The IN clause is built the same way as in getItemsForIds; repeating an id just matches the
   * same row again.
   */
  public override suspend fun delete(ids: List<String>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM employee_recent_searches WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The binds come from the same list as the placeholder count, so each "?" gets exactly one
        // id.
        bindIds(_stmt, ids)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * SQLite parameter indexes start at 1, so the ids ["a","b"] bind "a" at 1 and "b" at 2.
   */
  private fun bindIds(_stmt: SQLiteStatement, ids: List<String>) {
    var _argIndex: Int = 1
    for (_item: String in ids) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
  }

  /**
   * imageUrl is the only nullable column; every other column is read as not null.
   */
  private fun readEntities(_stmt: SQLiteStatement): List<EmployeeSearchEntity> {
    // Column indexes are looked up by name once, before the row loop, so a missing column throws
    // before any row is read.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
    val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
    val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
    val _columnIndexOfJobTitle: Int = getColumnIndexOrThrow(_stmt, "jobTitle")
    val _columnIndexOfLastVisitedByUser: Int = getColumnIndexOrThrow(_stmt, "lastVisitedByUser")
    val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
    val _columnIndexOfCompanyId: Int = getColumnIndexOrThrow(_stmt, "companyId")
    // When no row matches, the loop never runs and an empty list is returned.
    val _result: MutableList<EmployeeSearchEntity> = mutableListOf()
    // step is true while a row is available and false after the last one.
    while (_stmt.step()) {
      val _tmpImageUrl: String? = if (_stmt.isNull(_columnIndexOfImageUrl)) {
        null
      } else {
        _stmt.getText(_columnIndexOfImageUrl)
      }
      // The constructor arguments are positional, so their order must follow
      // EmployeeSearchEntity's parameters: id, firstName, lastName, imageUrl, jobTitle,
      // lastVisitedByUser, lastUpdated, companyId.
      _result.add(
          EmployeeSearchEntity(
              _stmt.getText(_columnIndexOfId),
              _stmt.getText(_columnIndexOfFirstName),
              _stmt.getText(_columnIndexOfLastName),
              _tmpImageUrl,
              _stmt.getText(_columnIndexOfJobTitle),
              _stmt.getLong(_columnIndexOfLastVisitedByUser),
              _stmt.getLong(_columnIndexOfLastUpdated),
              _stmt.getText(_columnIndexOfCompanyId),
          ),
      )
    }
    // Entities come in the order the rows were stepped, which is the query's ORDER BY when it has
    // one.
    return _result
  }

  public companion object {
    /**
     * The list is empty because every column is read and bound directly as text or a long, with no
     * type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
