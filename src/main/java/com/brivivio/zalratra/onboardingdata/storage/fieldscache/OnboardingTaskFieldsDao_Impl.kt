/*
 * Stores and reads per-task field values in the SQLite table task_fields_table through Room,
 * implementing OnboardingTaskFieldsDao. Each read prepares one statement and binds its arguments
 * from index 1. It then looks up every column by name, walks the rows and rebuilds TaskFieldEntity
 * objects with the same column mapping the insert adapter uses to write them, so the two sides
 * must change together. Task type goes to a text column and field type to an integer column
 * through two converters held as fields, and the encrypted flag is stored as 0 or 1. Writes and
 * deletes run in a transaction on a writable connection, one-shot reads use a read-only
 * connection, and getValuesFlow re-runs its query whenever the table changes.
 */
package com.brivivio.zalratra.onboardingdata.storage.fieldscache

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingdata.models.storage.entity.TaskFieldEntity
import com.brivivio.zalratra.onboardingdata.models.storage.entity.TaskFieldEntity.Type
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Holds the database plus the two converter instances shared by the insert adapter and every
 * query; nothing else is kept between calls.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ReplaceGetOrSet", "REDUNDANT_NULLABLE")
public class OnboardingTaskFieldsDao_Impl(
  __db: RoomDatabase,
) : OnboardingTaskFieldsDao {
  /**
   * Assigned in init from the constructor parameter of the same name, which shadows the field
   * there, hence the explicit this.
   */
  private val __db: RoomDatabase

  /**
   * Maps TaskFieldEntity.Type to and from the Int kept in the fieldType column; the same instance
   * serves the insert adapter and every read, so written and read values stay consistent.
   */
  private val __converters_onboardingTaskFieldsConverter: OnboardingTaskFieldsConverter = OnboardingTaskFieldsConverter()

  /**
   * Maps TaskType to and from the String kept in the taskType column.
   */
  private val __converters_onboardingTaskTypeConverter: OnboardingTaskTypeConverter = OnboardingTaskTypeConverter()
  init {
    this.__db = __db
  }

  /**
   * Writes one TaskFieldEntity per insert call. With OR REPLACE, a row that collides with an
   * existing one on a unique or primary key replaces it instead of failing, which lets save act as
   * an upsert.
   */
  private val __insertAdapterOfTaskFieldEntity: EntityInsertAdapter<TaskFieldEntity> = object :
      EntityInsertAdapter<TaskFieldEntity>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `task_fields_table` (`taskId`,`taskType`,`fieldId`,`fieldType`,`propertyCode`,`value`,`isEncrypted`,`lastChanged`) VALUES (?,?,?,?,?,?,?,?)"

    // Bind indices follow the column order in createQuery, starting at 1; reordering either side
    // without the other silently stores values in the wrong columns.
    protected override fun bind(statement: SQLiteStatement, entity: TaskFieldEntity) {
      statement.bindText(1, entity.taskId)
      statement.bindText(2, __converters_onboardingTaskTypeConverter.fromTaskFieldType(entity.taskType))
      statement.bindText(3, entity.fieldId)
      // The converter returns an Int, widened to Long because SQLite integers are bound as 64-bit
      // values.
      statement.bindLong(4, __converters_onboardingTaskFieldsConverter.fromTaskFieldType(entity.fieldType).toLong())
      // propertyCode is the only nullable column, so it needs an explicit bindNull; every other
      // value is bound directly.
      val _tmpPropertyCode: String? = entity.propertyCode
      if (_tmpPropertyCode == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpPropertyCode)
      }
      statement.bindText(6, entity.value)
      // SQLite has no boolean type, so true is stored as 1 and false as 0; reads turn any nonzero
      // value back into true.
      val _tmp: Int = if (entity.isEncrypted) 1 else 0
      statement.bindLong(7, _tmp.toLong())
      // lastChanged is stored exactly as the entity carries it; nothing here sets or checks it.
      statement.bindLong(8, entity.lastChanged)
    }
  }

  /**
   * The arguments false, true ask for a writable connection inside a transaction, and the adapter
   * binds and runs its INSERT on that connection.
   */
  public override suspend fun save(taskField: TaskFieldEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfTaskFieldEntity.insert(_connection, taskField)
  }

  /**
   * Returns every field row of one task in whatever order SQLite yields, since the query has no
   * ORDER BY; an unknown taskId gives an empty list, not null.
   */
  public override suspend fun getValues(taskId: String): List<TaskFieldEntity> {
    val _sql: String = "SELECT * FROM task_fields_table WHERE taskId == ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered from 1, matching the single ? in the SQL.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, taskId)
        // Column positions are resolved by name once, before the loop; a column missing from the
        // result set throws here rather than partway through the rows.
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfTaskType: Int = getColumnIndexOrThrow(_stmt, "taskType")
        val _columnIndexOfFieldId: Int = getColumnIndexOrThrow(_stmt, "fieldId")
        val _columnIndexOfFieldType: Int = getColumnIndexOrThrow(_stmt, "fieldType")
        val _columnIndexOfPropertyCode: Int = getColumnIndexOrThrow(_stmt, "propertyCode")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfLastChanged: Int = getColumnIndexOrThrow(_stmt, "lastChanged")
        val _result: MutableList<TaskFieldEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldEntity
          val _tmpTaskId: String
          _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
          val _tmpTaskType: TaskType
          _tmpTaskType = __converters_onboardingTaskTypeConverter.toTaskFieldType(_stmt.getText(_columnIndexOfTaskType))
          val _tmpFieldId: String
          _tmpFieldId = _stmt.getText(_columnIndexOfFieldId)
          val _tmpFieldType: Type
          // Read as a 64-bit integer and narrowed to Int for the converter, the reverse of the
          // widening done in bind.
          _tmpFieldType = __converters_onboardingTaskFieldsConverter.toTaskFieldType(_stmt.getLong(_columnIndexOfFieldType).toInt())
          // Checked with isNull first because this column may hold NULL; the other text columns
          // are read without that check.
          val _tmpPropertyCode: String?
          if (_stmt.isNull(_columnIndexOfPropertyCode)) {
            _tmpPropertyCode = null
          } else {
            _tmpPropertyCode = _stmt.getText(_columnIndexOfPropertyCode)
          }
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          // Example: a stored 1 gives true, a stored 0 gives false.
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpLastChanged: Long
          _tmpLastChanged = _stmt.getLong(_columnIndexOfLastChanged)
          _item = TaskFieldEntity(_tmpTaskId,_tmpTaskType,_tmpFieldId,_tmpFieldType,_tmpPropertyCode,_tmpValue,_tmpIsEncrypted,_tmpLastChanged)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same row mapping as the taskId query, filtered by field type instead. The argument goes
   * through the same converter as writes, so a Type matches exactly the rows saved with that Type.
   */
  public override suspend fun getValues(fieldType: Type): List<TaskFieldEntity> {
    val _sql: String = "SELECT * FROM task_fields_table WHERE fieldType == ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, __converters_onboardingTaskFieldsConverter.fromTaskFieldType(fieldType).toLong())
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfTaskType: Int = getColumnIndexOrThrow(_stmt, "taskType")
        val _columnIndexOfFieldId: Int = getColumnIndexOrThrow(_stmt, "fieldId")
        val _columnIndexOfFieldType: Int = getColumnIndexOrThrow(_stmt, "fieldType")
        val _columnIndexOfPropertyCode: Int = getColumnIndexOrThrow(_stmt, "propertyCode")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfLastChanged: Int = getColumnIndexOrThrow(_stmt, "lastChanged")
        val _result: MutableList<TaskFieldEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldEntity
          val _tmpTaskId: String
          _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
          val _tmpTaskType: TaskType
          _tmpTaskType = __converters_onboardingTaskTypeConverter.toTaskFieldType(_stmt.getText(_columnIndexOfTaskType))
          val _tmpFieldId: String
          _tmpFieldId = _stmt.getText(_columnIndexOfFieldId)
          val _tmpFieldType: Type
          _tmpFieldType = __converters_onboardingTaskFieldsConverter.toTaskFieldType(_stmt.getLong(_columnIndexOfFieldType).toInt())
          val _tmpPropertyCode: String?
          if (_stmt.isNull(_columnIndexOfPropertyCode)) {
            _tmpPropertyCode = null
          } else {
            _tmpPropertyCode = _stmt.getText(_columnIndexOfPropertyCode)
          }
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpLastChanged: Long
          _tmpLastChanged = _stmt.getLong(_columnIndexOfLastChanged)
          _item = TaskFieldEntity(_tmpTaskId,_tmpTaskType,_tmpFieldId,_tmpFieldType,_tmpPropertyCode,_tmpValue,_tmpIsEncrypted,_tmpLastChanged)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getValuesFlow(taskId: String): Flow<List<TaskFieldEntity>> {
    val _sql: String = "SELECT * FROM task_fields_table WHERE taskId == ?"
    // With inTransaction false and the table name given, the block runs when the flow is collected
    // and again whenever task_fields_table changes through this database, emitting a fresh list
    // each time.
    return createFlow(__db, false, arrayOf("task_fields_table")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, taskId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfTaskType: Int = getColumnIndexOrThrow(_stmt, "taskType")
        val _columnIndexOfFieldId: Int = getColumnIndexOrThrow(_stmt, "fieldId")
        val _columnIndexOfFieldType: Int = getColumnIndexOrThrow(_stmt, "fieldType")
        val _columnIndexOfPropertyCode: Int = getColumnIndexOrThrow(_stmt, "propertyCode")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfLastChanged: Int = getColumnIndexOrThrow(_stmt, "lastChanged")
        val _result: MutableList<TaskFieldEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TaskFieldEntity
          val _tmpTaskId: String
          _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
          val _tmpTaskType: TaskType
          _tmpTaskType = __converters_onboardingTaskTypeConverter.toTaskFieldType(_stmt.getText(_columnIndexOfTaskType))
          val _tmpFieldId: String
          _tmpFieldId = _stmt.getText(_columnIndexOfFieldId)
          val _tmpFieldType: Type
          _tmpFieldType = __converters_onboardingTaskFieldsConverter.toTaskFieldType(_stmt.getLong(_columnIndexOfFieldType).toInt())
          val _tmpPropertyCode: String?
          if (_stmt.isNull(_columnIndexOfPropertyCode)) {
            _tmpPropertyCode = null
          } else {
            _tmpPropertyCode = _stmt.getText(_columnIndexOfPropertyCode)
          }
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpLastChanged: Long
          _tmpLastChanged = _stmt.getLong(_columnIndexOfLastChanged)
          _item = TaskFieldEntity(_tmpTaskId,_tmpTaskType,_tmpFieldId,_tmpFieldType,_tmpPropertyCode,_tmpValue,_tmpIsEncrypted,_tmpLastChanged)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * LIMIT 1 stops at the first match. With no ORDER BY, the row returned is not fixed if several
   * tasks hold the same fieldId. No match gives null.
   */
  public override suspend fun getValue(fieldId: String): TaskFieldEntity? {
    val _sql: String = "SELECT * FROM task_fields_table WHERE fieldId == ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, fieldId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfTaskType: Int = getColumnIndexOrThrow(_stmt, "taskType")
        val _columnIndexOfFieldId: Int = getColumnIndexOrThrow(_stmt, "fieldId")
        val _columnIndexOfFieldType: Int = getColumnIndexOrThrow(_stmt, "fieldType")
        val _columnIndexOfPropertyCode: Int = getColumnIndexOrThrow(_stmt, "propertyCode")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfLastChanged: Int = getColumnIndexOrThrow(_stmt, "lastChanged")
        // At most one step: true means a row was found and is mapped; false leaves the result
        // null.
        val _result: TaskFieldEntity?
        if (_stmt.step()) {
          val _tmpTaskId: String
          _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
          val _tmpTaskType: TaskType
          _tmpTaskType = __converters_onboardingTaskTypeConverter.toTaskFieldType(_stmt.getText(_columnIndexOfTaskType))
          val _tmpFieldId: String
          _tmpFieldId = _stmt.getText(_columnIndexOfFieldId)
          val _tmpFieldType: Type
          _tmpFieldType = __converters_onboardingTaskFieldsConverter.toTaskFieldType(_stmt.getLong(_columnIndexOfFieldType).toInt())
          val _tmpPropertyCode: String?
          if (_stmt.isNull(_columnIndexOfPropertyCode)) {
            _tmpPropertyCode = null
          } else {
            _tmpPropertyCode = _stmt.getText(_columnIndexOfPropertyCode)
          }
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpLastChanged: Long
          _tmpLastChanged = _stmt.getLong(_columnIndexOfLastChanged)
          _result = TaskFieldEntity(_tmpTaskId,_tmpTaskType,_tmpFieldId,_tmpFieldType,_tmpPropertyCode,_tmpValue,_tmpIsEncrypted,_tmpLastChanged)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Narrows the lookup to one task, so a fieldId shared by several tasks resolves to this task's
   * row only.
   */
  public override suspend fun getValue(fieldId: String, taskId: String): TaskFieldEntity? {
    val _sql: String = "SELECT * FROM task_fields_table WHERE fieldId == ? AND taskId == ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, fieldId)
        // fieldId takes placeholder 1 and taskId placeholder 2, the order in which they appear in
        // the SQL.
        _argIndex = 2
        _stmt.bindText(_argIndex, taskId)
        val _columnIndexOfTaskId: Int = getColumnIndexOrThrow(_stmt, "taskId")
        val _columnIndexOfTaskType: Int = getColumnIndexOrThrow(_stmt, "taskType")
        val _columnIndexOfFieldId: Int = getColumnIndexOrThrow(_stmt, "fieldId")
        val _columnIndexOfFieldType: Int = getColumnIndexOrThrow(_stmt, "fieldType")
        val _columnIndexOfPropertyCode: Int = getColumnIndexOrThrow(_stmt, "propertyCode")
        val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
        val _columnIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_stmt, "isEncrypted")
        val _columnIndexOfLastChanged: Int = getColumnIndexOrThrow(_stmt, "lastChanged")
        val _result: TaskFieldEntity?
        if (_stmt.step()) {
          val _tmpTaskId: String
          _tmpTaskId = _stmt.getText(_columnIndexOfTaskId)
          val _tmpTaskType: TaskType
          _tmpTaskType = __converters_onboardingTaskTypeConverter.toTaskFieldType(_stmt.getText(_columnIndexOfTaskType))
          val _tmpFieldId: String
          _tmpFieldId = _stmt.getText(_columnIndexOfFieldId)
          val _tmpFieldType: Type
          _tmpFieldType = __converters_onboardingTaskFieldsConverter.toTaskFieldType(_stmt.getLong(_columnIndexOfFieldType).toInt())
          val _tmpPropertyCode: String?
          if (_stmt.isNull(_columnIndexOfPropertyCode)) {
            _tmpPropertyCode = null
          } else {
            _tmpPropertyCode = _stmt.getText(_columnIndexOfPropertyCode)
          }
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfValue)
          val _tmpIsEncrypted: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsEncrypted).toInt()
          _tmpIsEncrypted = _tmp != 0
          val _tmpLastChanged: Long
          _tmpLastChanged = _stmt.getLong(_columnIndexOfLastChanged)
          _result = TaskFieldEntity(_tmpTaskId,_tmpTaskType,_tmpFieldId,_tmpFieldType,_tmpPropertyCode,_tmpValue,_tmpIsEncrypted,_tmpLastChanged)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * DISTINCT yields each task id once, however many field rows it has; an empty table gives an
   * empty list.
   */
  public override suspend fun getTaskIdsThatHaveDraftValues(): List<String> {
    val _sql: String = "SELECT DISTINCT taskId FROM task_fields_table"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Index 0 because the query selects only the taskId column.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every field row of one task inside a write transaction; an unknown id deletes nothing
   * and raises no error.
   */
  public override suspend fun delete(taskId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM task_fields_table WHERE taskId == ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, taskId)
      // A single step runs the DELETE, which returns no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The IN list is built at run time with one placeholder per id. Example: three ids give
   * IN(?,?,?), bound at indexes 1, 2 and 3. SQLite caps the number of host parameters, so a very
   * long list can fail at prepare.
   */
  public override suspend fun delete(taskIds: List<String>): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM task_fields_table WHERE taskId IN(")
    val _inputSize: Int = taskIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: String in taskIds) {
        _stmt.bindText(_argIndex, _item)
        // The index advances with each id so the bindings stay aligned with the placeholders.
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * taskId is bound first, so field ids start at index 2. Example: two field ids give taskId == ?
   * AND fieldId IN(?,?) with indexes 1, 2 and 3. Only rows of that task are touched.
   */
  public override suspend fun delete(taskId: String, fieldIds: List<String>): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM task_fields_table WHERE taskId == ? AND fieldId IN(")
    val _inputSize: Int = fieldIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, taskId)
      _argIndex = 2
      for (_item: String in fieldIds) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes the rows of every task not named in the list, keeping only the listed tasks. SQLite
   * treats NOT IN against an empty list as true, so an empty list removes every row, just as
   * deleteAll does.
   */
  public override suspend fun deleteExcluding(taskIdsToExclude: List<String>): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM task_fields_table WHERE taskId NOT IN(")
    val _inputSize: Int = taskIdsToExclude.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      for (_item: String in taskIdsToExclude) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empties the whole table in one transaction; an active getValuesFlow collector then receives an
   * empty list.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM task_fields_table"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * No converter instances have to be supplied from outside, because this class creates both
   * converters itself.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
