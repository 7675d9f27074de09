/*
 * Implements the image guid/URL DAO on a RoomDatabase through three statement adapters and
 * hand-built queries. Inserts, updates and deletes of whole entities go through the adapters
 * inside a write transaction, and rows are matched on the imageGuid and imageGuidType pair. The
 * guid-list query and delete build their SQL at call time with one placeholder per guid, binding
 * the guid type first and the guids after it. Reads run read-only and map each row to an
 * ImageGuidUrlStorageEntity, and each prepared statement is closed in a finally block.
 */
package com.brivivio.zalratra.coredata.local.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.brivivio.zalratra.coredata.local.database.entities.ImageGuidUrlStorageEntity
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class ImageGuidUrlStorageDao_Impl(
  private val db: RoomDatabase,
) : ImageGuidUrlStorageDao {
  /**
   * All three columns are bound as non-null text, and a conflicting row is replaced instead of
   * causing a failure.
   */
  private val insertAdapter: EntityInsertAdapter<ImageGuidUrlStorageEntity> = object :
      EntityInsertAdapter<ImageGuidUrlStorageEntity>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `image_guid_url_storage` (`imageGuid`,`imageUrl`,`imageGuidType`) VALUES (?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ImageGuidUrlStorageEntity) {
      statement.bindText(1, entity.imageGuid)
      statement.bindText(2, entity.imageUrl)
      statement.bindText(3, entity.imageGuidType)
    }
  }

  /**
   * Matches rows on the imageGuid and imageGuidType pair only; imageUrl plays no part in finding
   * the row to delete.
   */
  private val deleteAdapter: EntityDeleteOrUpdateAdapter<ImageGuidUrlStorageEntity> = object :
      EntityDeleteOrUpdateAdapter<ImageGuidUrlStorageEntity>() {
    protected override fun createQuery(): String =
        "DELETE FROM `image_guid_url_storage` WHERE `imageGuid` = ? AND `imageGuidType` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ImageGuidUrlStorageEntity) {
      statement.bindText(1, entity.imageGuid)
      statement.bindText(2, entity.imageGuidType)
    }
  }

  /**
   * Parameters 1 to 3 carry the new values and parameters 4 and 5 locate the row by the same guid
   * and type, so only imageUrl can actually change. If no row matches, nothing is written.
   */
  private val updateAdapter: EntityDeleteOrUpdateAdapter<ImageGuidUrlStorageEntity> = object :
      EntityDeleteOrUpdateAdapter<ImageGuidUrlStorageEntity>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `image_guid_url_storage` SET `imageGuid` = ?,`imageUrl` = ?,`imageGuidType` = ? WHERE `imageGuid` = ? AND `imageGuidType` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: ImageGuidUrlStorageEntity) {
      statement.bindText(1, entity.imageGuid)
      statement.bindText(2, entity.imageUrl)
      statement.bindText(3, entity.imageGuidType)
      statement.bindText(4, entity.imageGuid)
      statement.bindText(5, entity.imageGuidType)
    }
  }

  public override suspend fun insert(entity: ImageGuidUrlStorageEntity): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapter.insert(_connection, entity)
  }

  /**
   * The whole list is inserted on one connection inside one transaction, and each entity replaces
   * any row it clashes with.
   */
  public override suspend fun insertAll(entities: List<ImageGuidUrlStorageEntity>): Unit = performSuspending(db, false, true) { _connection ->
    insertAdapter.insert(_connection, entities)
  }

  public override suspend fun delete(entity: ImageGuidUrlStorageEntity): Unit = performSuspending(db, false, true) { _connection ->
    deleteAdapter.handle(_connection, entity)
  }

  public override suspend fun update(entity: ImageGuidUrlStorageEntity): Unit = performSuspending(db, false, true) { _connection ->
    updateAdapter.handle(_connection, entity)
  }

  /**
   * Returns a non-null list, which is empty when no row has the given guid type, even though the
   * interface permits null.
   */
  public override suspend fun getAllByGuidType(guidType: String): List<ImageGuidUrlStorageEntity> {
    val _sql: String = "SELECT * FROM image_guid_url_storage WHERE imageGuidType = ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, guidType)
        val _columnIndexOfImageGuid: Int = getColumnIndexOrThrow(_stmt, "imageGuid")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfImageGuidType: Int = getColumnIndexOrThrow(_stmt, "imageGuidType")
        val _result: MutableList<ImageGuidUrlStorageEntity> = mutableListOf()
        // Each step yields one row, and the loop ends when step returns false, collecting rows in
        // the order SQLite returns them.
        while (_stmt.step()) {
          val _item: ImageGuidUrlStorageEntity
          val _tmpImageGuid: String
          _tmpImageGuid = _stmt.getText(_columnIndexOfImageGuid)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpImageGuidType: String
          _tmpImageGuidType = _stmt.getText(_columnIndexOfImageGuidType)
          _item = ImageGuidUrlStorageEntity(_tmpImageGuid,_tmpImageUrl,_tmpImageGuidType)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getImagesByGuids(guids: List<String>, guidType: String):
      List<ImageGuidUrlStorageEntity> {
    // The SQL depends on the list size, so it is built on each call; for example, two guids give
    // "IN (?,?)".
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM image_guid_url_storage WHERE imageGuidType = ? AND imageGuid IN (")
    val _inputSize: Int = guids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholder 1 is the guid type and the guids follow from 2. For guids ["a","b"], "a"
        // binds to 2 and "b" to 3, matching the order of placeholders in the built string.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, guidType)
        _argIndex = 2
        for (_item: String in guids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfImageGuid: Int = getColumnIndexOrThrow(_stmt, "imageGuid")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfImageGuidType: Int = getColumnIndexOrThrow(_stmt, "imageGuidType")
        // Guids with no stored row are simply absent from the result, and a guid repeated in the
        // input does not repeat its row.
        val _result: MutableList<ImageGuidUrlStorageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: ImageGuidUrlStorageEntity
          val _tmpImageGuid: String
          _tmpImageGuid = _stmt.getText(_columnIndexOfImageGuid)
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpImageGuidType: String
          _tmpImageGuidType = _stmt.getText(_columnIndexOfImageGuidType)
          _item_1 = ImageGuidUrlStorageEntity(_tmpImageGuid,_tmpImageUrl,_tmpImageGuidType)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same placeholder layout as getImagesByGuids, but runs as a write inside a transaction
   * and returns no count of removed rows.
   */
  public override suspend fun deleteByGuids(guids: List<String>, guidType: String): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM image_guid_url_storage WHERE imageGuidType = ? AND imageGuid IN (")
    val _inputSize: Int = guids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, guidType)
        _argIndex = 2
        for (_item: String in guids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // A single step runs the delete, and guids with no matching row are ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * No type converters are needed, since every column is bound and read as text.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
