/*
 * Stores, updates, queries and deletes punch request rows in the punch_request_entity table
 * through Room's SQLite connection API. Each PunchRequestEntity is flattened into 23 columns:
 * plain fields, metadata columns prefixed m_, signed-timestamp columns prefixed t_, and location
 * columns prefixed l_. Writes go through two statement adapters built in init, which bind the same
 * 23 values in column order and run inside a write transaction. One-shot reads run read-only
 * without a transaction, while the Flow reads re-run their query whenever the table changes. Every
 * SELECT is narrowed by the environment, company code and employee id triple, and private helpers
 * turn the three enums into their constant names and back.
 */
package com.brivivio.zalratra.punchv2impl.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.convertByteToUUID
import androidx.room.util.convertUUIDToByte
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.database.entity.Location
import com.brivivio.zalratra.punchv2impl.data.database.entity.Metadata
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntityConverters
import com.brivivio.zalratra.punchv2impl.data.model.SignedTimestamp
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements PunchRequestDao over the given RoomDatabase. The converters and both adapters are
 * created once per instance and reused by every call.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class PunchRequestDao_Impl(
  __db: RoomDatabase,
) : PunchRequestDao {
  /**
   * Database that every method borrows a connection from, through performSuspending or createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Handles costCenterIds: fromStringList turns the list into one text column on write, and
   * toStringList parses it back on read. The two must stay inverse for a list to round-trip.
   */
  private val __punchRequestEntityConverters: PunchRequestEntityConverters =
      PunchRequestEntityConverters()

  /**
   * Insert statement shared by both insert overloads; its bind order must follow the column list
   * in its SQL.
   */
  private val __insertAdapterOfPunchRequestEntity: EntityInsertAdapter<PunchRequestEntity>

  /**
   * Update statement shared by both update overloads; it matches rows by id, not by metadata
   * identity.
   */
  private val __updateAdapterOfPunchRequestEntity: EntityDeleteOrUpdateAdapter<PunchRequestEntity>
  init {
    this.__db = __db
    // INSERT OR REPLACE means a row that clashes on a unique key, such as an existing id, is
    // removed and the new row is written in its place, so inserting the same id twice leaves one
    // row holding the later values. The first placeholder is wrapped in nullif(?, 0), so an id of
    // 0 is written as NULL while any other id is written as given; with ids 0 and 42, the stored
    // values are NULL and 42.
    this.__insertAdapterOfPunchRequestEntity = object : EntityInsertAdapter<PunchRequestEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `punch_request_entity` (`id`,`punchTime`,`punchType`,`costCenterIds`,`note`,`isManual`,`m_identity`,`m_type`,`m_environment`,`m_companyCode`,`m_employeeId`,`m_expiresAt`,`m_isOfflineConvertible`,`m_attemptsPerformed`,`t_time`,`t_signature`,`l_latitude`,`l_longitude`,`l_accuracy`,`l_altitude`,`l_altitudeAccuracy`,`l_heading`,`l_speed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds the 23 placeholders in the order of the column list: 1 to 6 are the plain fields, 7
      // to 14 the metadata, 15 and 16 the timestamp, and 17 to 23 the location.
      protected override fun bind(statement: SQLiteStatement, entity: PunchRequestEntity) {
        // The id is bound as given; it is the nullif in the SQL, not this call, that turns 0 into
        // NULL.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.punchTime)
        // Enums are stored as their constant names, so PunchType.ClockOut becomes the text
        // ClockOut, which the stringToEnum helpers read back.
        statement.bindText(3, __PunchType_enumToString(entity.punchType))
        statement.bindText(4, __punchRequestEntityConverters.fromStringList(entity.costCenterIds))
        statement.bindText(5, entity.note)
        // True is bound as 1 and false as 0; reads treat any nonzero value as true.
        val _tmp: Int = if (entity.isManual) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpMetadata: Metadata = entity.metadata
        // The identity UUID is bound as a byte blob. getByIdentity and both deletes bind their
        // UUID with the same conversion, so a lookup matches the value stored here.
        statement.bindBlob(7, convertUUIDToByte(_tmpMetadata.identity))
        statement.bindText(8, __LocalPunchType_enumToString(_tmpMetadata.type))
        statement.bindText(9, __ApiEnvironment_enumToString(_tmpMetadata.environment))
        statement.bindText(10, _tmpMetadata.companyCode)
        statement.bindText(11, _tmpMetadata.employeeId)
        // expiresAt is stored as a raw Long; getByIdentity compares it numerically with its now
        // argument.
        statement.bindLong(12, _tmpMetadata.expiresAt)
        val _tmp_1: Int = if (_tmpMetadata.isOfflineConvertible) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
        // Widened from Int to Long. The read queries split rows on whether this count is 0 or
        // greater than 0, so it decides which query sees a row.
        statement.bindLong(14, _tmpMetadata.attemptsPerformed.toLong())
        // A null timestamp binds NULL to both t_ columns, while a present one binds each field on
        // its own. A SignedTimestamp whose time and signature are both null is therefore stored
        // exactly like no timestamp and reads back as null.
        val _tmpTimestamp: SignedTimestamp? = entity.timestamp
        if (_tmpTimestamp != null) {
          if (_tmpTimestamp.time == null) {
            statement.bindNull(15)
          } else {
            statement.bindText(15, _tmpTimestamp.time)
          }
          if (_tmpTimestamp.signature == null) {
            statement.bindNull(16)
          } else {
            statement.bindText(16, _tmpTimestamp.signature)
          }
        } else {
          statement.bindNull(15)
          statement.bindNull(16)
        }
        // A null location writes NULL into all seven l_ columns. The Float fields are widened to
        // Double for binding, and widening is exact, so the toFloat on read restores the same
        // Float; for example, accuracy 12.5f is stored as 12.5 and read as 12.5f.
        val _tmpLocation: Location? = entity.location
        if (_tmpLocation != null) {
          statement.bindDouble(17, _tmpLocation.latitude)
          statement.bindDouble(18, _tmpLocation.longitude)
          statement.bindDouble(19, _tmpLocation.accuracy.toDouble())
          statement.bindDouble(20, _tmpLocation.altitude)
          statement.bindDouble(21, _tmpLocation.altitudeAccuracy.toDouble())
          statement.bindDouble(22, _tmpLocation.heading.toDouble())
          statement.bindDouble(23, _tmpLocation.speed.toDouble())
        } else {
          statement.bindNull(17)
          statement.bindNull(18)
          statement.bindNull(19)
          statement.bindNull(20)
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
        }
      }
    }
    // On a constraint failure, such as a clash on a unique key, UPDATE OR ABORT backs out the
    // statement's changes and the error is raised. An entity whose id matches no row changes
    // nothing.
    this.__updateAdapterOfPunchRequestEntity = object :
        EntityDeleteOrUpdateAdapter<PunchRequestEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `punch_request_entity` SET `id` = ?,`punchTime` = ?,`punchType` = ?,`costCenterIds` = ?,`note` = ?,`isManual` = ?,`m_identity` = ?,`m_type` = ?,`m_environment` = ?,`m_companyCode` = ?,`m_employeeId` = ?,`m_expiresAt` = ?,`m_isOfflineConvertible` = ?,`m_attemptsPerformed` = ?,`t_time` = ?,`t_signature` = ?,`l_latitude` = ?,`l_longitude` = ?,`l_accuracy` = ?,`l_altitude` = ?,`l_altitudeAccuracy` = ?,`l_heading` = ?,`l_speed` = ? WHERE `id` = ?"

      // Binds placeholders 1 to 23 exactly as the insert adapter does, so any change to the column
      // mapping has to be made in both bind methods.
      protected override fun bind(statement: SQLiteStatement, entity: PunchRequestEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.punchTime)
        statement.bindText(3, __PunchType_enumToString(entity.punchType))
        statement.bindText(4, __punchRequestEntityConverters.fromStringList(entity.costCenterIds))
        statement.bindText(5, entity.note)
        val _tmp: Int = if (entity.isManual) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpMetadata: Metadata = entity.metadata
        statement.bindBlob(7, convertUUIDToByte(_tmpMetadata.identity))
        statement.bindText(8, __LocalPunchType_enumToString(_tmpMetadata.type))
        statement.bindText(9, __ApiEnvironment_enumToString(_tmpMetadata.environment))
        statement.bindText(10, _tmpMetadata.companyCode)
        statement.bindText(11, _tmpMetadata.employeeId)
        statement.bindLong(12, _tmpMetadata.expiresAt)
        val _tmp_1: Int = if (_tmpMetadata.isOfflineConvertible) 1 else 0
        statement.bindLong(13, _tmp_1.toLong())
        statement.bindLong(14, _tmpMetadata.attemptsPerformed.toLong())
        val _tmpTimestamp: SignedTimestamp? = entity.timestamp
        if (_tmpTimestamp != null) {
          if (_tmpTimestamp.time == null) {
            statement.bindNull(15)
          } else {
            statement.bindText(15, _tmpTimestamp.time)
          }
          if (_tmpTimestamp.signature == null) {
            statement.bindNull(16)
          } else {
            statement.bindText(16, _tmpTimestamp.signature)
          }
        } else {
          statement.bindNull(15)
          statement.bindNull(16)
        }
        val _tmpLocation: Location? = entity.location
        if (_tmpLocation != null) {
          statement.bindDouble(17, _tmpLocation.latitude)
          statement.bindDouble(18, _tmpLocation.longitude)
          statement.bindDouble(19, _tmpLocation.accuracy.toDouble())
          statement.bindDouble(20, _tmpLocation.altitude)
          statement.bindDouble(21, _tmpLocation.altitudeAccuracy.toDouble())
          statement.bindDouble(22, _tmpLocation.heading.toDouble())
          statement.bindDouble(23, _tmpLocation.speed.toDouble())
        } else {
          statement.bindNull(17)
          statement.bindNull(18)
          statement.bindNull(19)
          statement.bindNull(20)
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
        }
        // Placeholder 24 is the WHERE id. Because it is the same id bound to placeholder 1, the
        // row keeps its key while every other column is overwritten, including NULLs for a missing
        // timestamp or location.
        statement.bindLong(24, entity.id)
      }
    }
  }

  /**
   * Runs as a write (read-only false) inside a transaction (true), so the insert either completes
   * or is rolled back if it throws.
   */
  public override suspend fun insert(entity: PunchRequestEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPunchRequestEntity.insert(_connection, entity)
  }

  /**
   * All entities are inserted in one transaction, so an exception partway through rolls back the
   * rows already written in this call. An empty list writes nothing.
   */
  public override suspend fun insert(entities: List<PunchRequestEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPunchRequestEntity.insert(_connection, entities)
  }

  /**
   * Updates the row whose id equals entity.id; the metadata identity plays no part in matching.
   */
  public override suspend fun update(entity: PunchRequestEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfPunchRequestEntity.handle(_connection, entity)
  }

  /**
   * Runs the update statement once per entity within one transaction, so a failure on a later
   * entity also undoes the earlier updates from the same call.
   */
  public override suspend fun update(entities: List<PunchRequestEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPunchRequestEntity.handleMultiple(_connection, entities)
  }

  /**
   * Returns every row in the given scope that has been attempted at least once
   * (m_attemptsPerformed > 0). With no ORDER BY, the rows come in whatever order SQLite yields
   * them; no match gives an empty list.
   */
  public override suspend fun getAllPending(
    environment: ApiEnvironment,
    companyCode: String,
    employeeId: String,
  ): List<PunchRequestEntity> {
    // The margin-prefixed text is trimmed to plain SQL. Its three placeholders are bound in the
    // order environment, company code, employee id.
    val _sql: String = """
        |
        |        SELECT * FROM punch_request_entity
        |        WHERE m_environment = ?
        |        AND m_companyCode = ?
        |        AND m_employeeId = ?
        |        AND m_attemptsPerformed > 0
        |    
        """.trimMargin()
    // Read-only and outside a transaction. The statement is closed in finally even if a bind, a
    // column lookup or an enum conversion throws.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __ApiEnvironment_enumToString(environment))
        _argIndex = 2
        _stmt.bindText(_argIndex, companyCode)
        _argIndex = 3
        _stmt.bindText(_argIndex, employeeId)
        // Column positions are looked up by name once, before the row loop. getColumnIndexOrThrow
        // throws if a name is absent from the result, so renaming a column means updating these
        // names.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPunchTime: Int = getColumnIndexOrThrow(_stmt, "punchTime")
        val _columnIndexOfPunchType: Int = getColumnIndexOrThrow(_stmt, "punchType")
        val _columnIndexOfCostCenterIds: Int = getColumnIndexOrThrow(_stmt, "costCenterIds")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfIsManual: Int = getColumnIndexOrThrow(_stmt, "isManual")
        val _columnIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "m_identity")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "m_type")
        val _columnIndexOfEnvironment: Int = getColumnIndexOrThrow(_stmt, "m_environment")
        val _columnIndexOfCompanyCode: Int = getColumnIndexOrThrow(_stmt, "m_companyCode")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "m_employeeId")
        val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "m_expiresAt")
        val _columnIndexOfIsOfflineConvertible: Int = getColumnIndexOrThrow(_stmt,
            "m_isOfflineConvertible")
        val _columnIndexOfAttemptsPerformed: Int = getColumnIndexOrThrow(_stmt,
            "m_attemptsPerformed")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "t_time")
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "t_signature")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "l_latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "l_longitude")
        val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "l_accuracy")
        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "l_altitude")
        val _columnIndexOfAltitudeAccuracy: Int = getColumnIndexOrThrow(_stmt,
            "l_altitudeAccuracy")
        val _columnIndexOfHeading: Int = getColumnIndexOrThrow(_stmt, "l_heading")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "l_speed")
        val _result: MutableList<PunchRequestEntity> = mutableListOf()
        // step() moves to the next row and returns false after the last one, so each matching row
        // is read exactly once.
        while (_stmt.step()) {
          val _item: PunchRequestEntity
          val _tmpId: Long
          // The id is read straight back, so a row stored with a NULL id gives whatever getLong
          // yields for NULL.
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPunchTime: Long
          _tmpPunchTime = _stmt.getLong(_columnIndexOfPunchTime)
          val _tmpPunchType: PunchType
          // Throws IllegalArgumentException on text that is not a known constant name, which fails
          // the whole read rather than skipping the row.
          _tmpPunchType = __PunchType_stringToEnum(_stmt.getText(_columnIndexOfPunchType))
          val _tmpCostCenterIds: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfCostCenterIds)
          _tmpCostCenterIds = __punchRequestEntityConverters.toStringList(_tmp)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpIsManual: Boolean
          val _tmp_1: Int
          // Booleans come back as Long, and any nonzero value counts as true, so 1 and 2 both give
          // true.
          _tmp_1 = _stmt.getLong(_columnIndexOfIsManual).toInt()
          _tmpIsManual = _tmp_1 != 0
          val _tmpMetadata: Metadata
          val _tmpIdentity: UUID
          val _tmp_2: ByteArray
          _tmp_2 = _stmt.getBlob(_columnIndexOfIdentity)
          // Turns the stored blob back into the UUID that was bound on write.
          _tmpIdentity = convertByteToUUID(_tmp_2)
          val _tmpType: LocalPunchType
          _tmpType = __LocalPunchType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpEnvironment: ApiEnvironment
          _tmpEnvironment = __ApiEnvironment_stringToEnum(_stmt.getText(_columnIndexOfEnvironment))
          val _tmpCompanyCode: String
          _tmpCompanyCode = _stmt.getText(_columnIndexOfCompanyCode)
          val _tmpEmployeeId: String
          _tmpEmployeeId = _stmt.getText(_columnIndexOfEmployeeId)
          val _tmpExpiresAt: Long
          _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
          val _tmpIsOfflineConvertible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsOfflineConvertible).toInt()
          _tmpIsOfflineConvertible = _tmp_3 != 0
          val _tmpAttemptsPerformed: Int
          // Narrowed back to Int; values written from an Int fit, so nothing is lost.
          _tmpAttemptsPerformed = _stmt.getLong(_columnIndexOfAttemptsPerformed).toInt()
          _tmpMetadata = Metadata(identity = _tmpIdentity, type = _tmpType, environment =
              _tmpEnvironment, companyCode = _tmpCompanyCode, employeeId = _tmpEmployeeId,
              expiresAt = _tmpExpiresAt, isOfflineConvertible = _tmpIsOfflineConvertible,
              attemptsPerformed = _tmpAttemptsPerformed)
          // The timestamp is null only when both t_ columns are NULL. If only one is set, for
          // example time present and signature NULL, a SignedTimestamp is built with the missing
          // field left null.
          val _tmpTimestamp: SignedTimestamp?
          if (_stmt.isNull(_columnIndexOfTime) && _stmt.isNull(_columnIndexOfSignature)) {
            _tmpTimestamp = null
          } else {
            val _tmpTime: String?
            if (_stmt.isNull(_columnIndexOfTime)) {
              _tmpTime = null
            } else {
              _tmpTime = _stmt.getText(_columnIndexOfTime)
            }
            val _tmpSignature: String?
            if (_stmt.isNull(_columnIndexOfSignature)) {
              _tmpSignature = null
            } else {
              _tmpSignature = _stmt.getText(_columnIndexOfSignature)
            }
            _tmpTimestamp = SignedTimestamp(time = _tmpTime, signature = _tmpSignature)
          }
          // Location is null only when all seven l_ columns are NULL; if any of them holds a
          // value, a Location is built from all seven.
          val _tmpLocation: Location?
          if (_stmt.isNull(_columnIndexOfLatitude) && _stmt.isNull(_columnIndexOfLongitude) &&
              _stmt.isNull(_columnIndexOfAccuracy) && _stmt.isNull(_columnIndexOfAltitude) &&
              _stmt.isNull(_columnIndexOfAltitudeAccuracy) && _stmt.isNull(_columnIndexOfHeading) &&
              _stmt.isNull(_columnIndexOfSpeed)) {
            _tmpLocation = null
          } else {
            val _tmpLatitude: Double
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
            val _tmpAccuracy: Float
            // Float fields are read as Double and narrowed, so values written by the adapters come
            // back unchanged.
            _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy).toFloat()
            val _tmpAltitude: Double
            _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude)
            val _tmpAltitudeAccuracy: Float
            _tmpAltitudeAccuracy = _stmt.getDouble(_columnIndexOfAltitudeAccuracy).toFloat()
            val _tmpHeading: Float
            _tmpHeading = _stmt.getDouble(_columnIndexOfHeading).toFloat()
            val _tmpSpeed: Float
            _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
            _tmpLocation = Location(latitude = _tmpLatitude, longitude = _tmpLongitude, accuracy =
                _tmpAccuracy, altitude = _tmpAltitude, altitudeAccuracy = _tmpAltitudeAccuracy,
                heading = _tmpHeading, speed = _tmpSpeed)
          }
          // Assembles the entity from the mapped columns, nesting the metadata, timestamp and
          // location built above.
          _item = PunchRequestEntity(id = _tmpId, metadata = _tmpMetadata, timestamp = _tmpTimestamp,
              punchTime = _tmpPunchTime, punchType = _tmpPunchType, costCenterIds = _tmpCostCenterIds,
              note = _tmpNote, location = _tmpLocation, isManual = _tmpIsManual)
          _result.add(_item)
        }
        // The list is the lambda's value, which performSuspending hands back to the caller.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the same query and mapping as getAllPending but returns a Flow. createFlow runs the query
   * when the Flow is collected and again each time punch_request_entity is reported changed,
   * emitting a fresh list every time.
   */
  public override fun getAllPendingFlow(
    environment: ApiEnvironment,
    companyCode: String,
    employeeId: String,
  ): Flow<List<PunchRequestEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM punch_request_entity
        |        WHERE m_environment = ?
        |        AND m_companyCode = ?
        |        AND m_employeeId = ?
        |        AND m_attemptsPerformed > 0
        |    
        """.trimMargin()
    // false means no transaction wraps the query. The table array names what the Flow watches, so
    // inserts, updates and deletes on this table trigger a new emission.
    return createFlow(__db, false, arrayOf("punch_request_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The parameters are captured values, so every re-run binds the same environment, company
        // code and employee id.
        _stmt.bindText(_argIndex, __ApiEnvironment_enumToString(environment))
        _argIndex = 2
        _stmt.bindText(_argIndex, companyCode)
        _argIndex = 3
        _stmt.bindText(_argIndex, employeeId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPunchTime: Int = getColumnIndexOrThrow(_stmt, "punchTime")
        val _columnIndexOfPunchType: Int = getColumnIndexOrThrow(_stmt, "punchType")
        val _columnIndexOfCostCenterIds: Int = getColumnIndexOrThrow(_stmt, "costCenterIds")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfIsManual: Int = getColumnIndexOrThrow(_stmt, "isManual")
        val _columnIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "m_identity")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "m_type")
        val _columnIndexOfEnvironment: Int = getColumnIndexOrThrow(_stmt, "m_environment")
        val _columnIndexOfCompanyCode: Int = getColumnIndexOrThrow(_stmt, "m_companyCode")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "m_employeeId")
        val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "m_expiresAt")
        val _columnIndexOfIsOfflineConvertible: Int = getColumnIndexOrThrow(_stmt,
            "m_isOfflineConvertible")
        val _columnIndexOfAttemptsPerformed: Int = getColumnIndexOrThrow(_stmt,
            "m_attemptsPerformed")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "t_time")
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "t_signature")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "l_latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "l_longitude")
        val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "l_accuracy")
        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "l_altitude")
        val _columnIndexOfAltitudeAccuracy: Int = getColumnIndexOrThrow(_stmt,
            "l_altitudeAccuracy")
        val _columnIndexOfHeading: Int = getColumnIndexOrThrow(_stmt, "l_heading")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "l_speed")
        val _result: MutableList<PunchRequestEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PunchRequestEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPunchTime: Long
          _tmpPunchTime = _stmt.getLong(_columnIndexOfPunchTime)
          val _tmpPunchType: PunchType
          _tmpPunchType = __PunchType_stringToEnum(_stmt.getText(_columnIndexOfPunchType))
          val _tmpCostCenterIds: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfCostCenterIds)
          _tmpCostCenterIds = __punchRequestEntityConverters.toStringList(_tmp)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpIsManual: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsManual).toInt()
          _tmpIsManual = _tmp_1 != 0
          val _tmpMetadata: Metadata
          val _tmpIdentity: UUID
          val _tmp_2: ByteArray
          _tmp_2 = _stmt.getBlob(_columnIndexOfIdentity)
          _tmpIdentity = convertByteToUUID(_tmp_2)
          val _tmpType: LocalPunchType
          _tmpType = __LocalPunchType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpEnvironment: ApiEnvironment
          _tmpEnvironment = __ApiEnvironment_stringToEnum(_stmt.getText(_columnIndexOfEnvironment))
          val _tmpCompanyCode: String
          _tmpCompanyCode = _stmt.getText(_columnIndexOfCompanyCode)
          val _tmpEmployeeId: String
          _tmpEmployeeId = _stmt.getText(_columnIndexOfEmployeeId)
          val _tmpExpiresAt: Long
          _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
          val _tmpIsOfflineConvertible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsOfflineConvertible).toInt()
          _tmpIsOfflineConvertible = _tmp_3 != 0
          val _tmpAttemptsPerformed: Int
          _tmpAttemptsPerformed = _stmt.getLong(_columnIndexOfAttemptsPerformed).toInt()
          _tmpMetadata = Metadata(identity = _tmpIdentity, type = _tmpType, environment =
              _tmpEnvironment, companyCode = _tmpCompanyCode, employeeId = _tmpEmployeeId,
              expiresAt = _tmpExpiresAt, isOfflineConvertible = _tmpIsOfflineConvertible,
              attemptsPerformed = _tmpAttemptsPerformed)
          val _tmpTimestamp: SignedTimestamp?
          if (_stmt.isNull(_columnIndexOfTime) && _stmt.isNull(_columnIndexOfSignature)) {
            _tmpTimestamp = null
          } else {
            val _tmpTime: String?
            if (_stmt.isNull(_columnIndexOfTime)) {
              _tmpTime = null
            } else {
              _tmpTime = _stmt.getText(_columnIndexOfTime)
            }
            val _tmpSignature: String?
            if (_stmt.isNull(_columnIndexOfSignature)) {
              _tmpSignature = null
            } else {
              _tmpSignature = _stmt.getText(_columnIndexOfSignature)
            }
            _tmpTimestamp = SignedTimestamp(time = _tmpTime, signature = _tmpSignature)
          }
          val _tmpLocation: Location?
          if (_stmt.isNull(_columnIndexOfLatitude) && _stmt.isNull(_columnIndexOfLongitude) &&
              _stmt.isNull(_columnIndexOfAccuracy) && _stmt.isNull(_columnIndexOfAltitude) &&
              _stmt.isNull(_columnIndexOfAltitudeAccuracy) && _stmt.isNull(_columnIndexOfHeading) &&
              _stmt.isNull(_columnIndexOfSpeed)) {
            _tmpLocation = null
          } else {
            val _tmpLatitude: Double
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
            val _tmpAccuracy: Float
            _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy).toFloat()
            val _tmpAltitude: Double
            _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude)
            val _tmpAltitudeAccuracy: Float
            _tmpAltitudeAccuracy = _stmt.getDouble(_columnIndexOfAltitudeAccuracy).toFloat()
            val _tmpHeading: Float
            _tmpHeading = _stmt.getDouble(_columnIndexOfHeading).toFloat()
            val _tmpSpeed: Float
            _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
            _tmpLocation = Location(latitude = _tmpLatitude, longitude = _tmpLongitude, accuracy =
                _tmpAccuracy, altitude = _tmpAltitude, altitudeAccuracy = _tmpAltitudeAccuracy,
                heading = _tmpHeading, speed = _tmpSpeed)
          }
          _item = PunchRequestEntity(id = _tmpId, metadata = _tmpMetadata, timestamp = _tmpTimestamp,
              punchTime = _tmpPunchTime, punchType = _tmpPunchType, costCenterIds = _tmpCostCenterIds,
              note = _tmpNote, location = _tmpLocation, isManual = _tmpIsManual)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits how many rows the scope holds, whatever their attempt counts, unlike getAllPendingFlow,
   * which keeps only rows with at least one attempt. Three rows with attempts 0, 1 and 2 count as
   * 3 here but list as two there.
   */
  public override fun countFlow(
    environment: ApiEnvironment,
    companyCode: String,
    employeeId: String,
  ): Flow<Int> {
    val _sql: String = """
        |
        |        SELECT COUNT(*) FROM punch_request_entity
        |        WHERE m_environment = ?
        |        AND m_companyCode = ?
        |        AND m_employeeId = ?
        |    
        """.trimMargin()
    // Watches punch_request_entity like getAllPendingFlow, so the count is re-emitted after each
    // write to the table.
    return createFlow(__db, false, arrayOf("punch_request_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __ApiEnvironment_enumToString(environment))
        _argIndex = 2
        _stmt.bindText(_argIndex, companyCode)
        _argIndex = 3
        _stmt.bindText(_argIndex, employeeId)
        val _result: Int
        // COUNT(*) always yields one row, so the else branch is only a fallback. Column 0 holds
        // the count, narrowed from Long to Int.
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds one unexpired, not yet attempted row by identity within the scope. The m_expiresAt > now
   * test is strict: with expiresAt 1000, now 999 finds the row and now 1000 does not. A row with
   * one or more attempts is not returned here but does appear in getAllPending.
   */
  public override suspend fun getByIdentity(
    environment: ApiEnvironment,
    companyCode: String,
    employeeId: String,
    identity: UUID,
    now: Long,
  ): PunchRequestEntity? {
    // Five placeholders, bound below in this order: environment, company code, employee id,
    // identity blob, now.
    val _sql: String = """
        |
        |        SELECT * FROM punch_request_entity
        |        WHERE m_environment = ?
        |        AND m_companyCode = ?
        |        AND m_employeeId = ?
        |        AND m_identity = ?
        |        AND m_expiresAt > ?
        |        AND m_attemptsPerformed = 0
        |    
        """.trimMargin()
    // Read-only with no transaction; the statement closes in finally whether or not a row is
    // found.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __ApiEnvironment_enumToString(environment))
        _argIndex = 2
        _stmt.bindText(_argIndex, companyCode)
        _argIndex = 3
        _stmt.bindText(_argIndex, employeeId)
        _argIndex = 4
        // The identity is bound with the same UUID-to-bytes conversion used on write, so the blob
        // comparison can match the stored value.
        _stmt.bindBlob(_argIndex, convertUUIDToByte(identity))
        _argIndex = 5
        // now must use the same unit as the stored m_expiresAt, since the two are compared as
        // plain numbers.
        _stmt.bindLong(_argIndex, now)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPunchTime: Int = getColumnIndexOrThrow(_stmt, "punchTime")
        val _columnIndexOfPunchType: Int = getColumnIndexOrThrow(_stmt, "punchType")
        val _columnIndexOfCostCenterIds: Int = getColumnIndexOrThrow(_stmt, "costCenterIds")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfIsManual: Int = getColumnIndexOrThrow(_stmt, "isManual")
        val _columnIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "m_identity")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "m_type")
        val _columnIndexOfEnvironment: Int = getColumnIndexOrThrow(_stmt, "m_environment")
        val _columnIndexOfCompanyCode: Int = getColumnIndexOrThrow(_stmt, "m_companyCode")
        val _columnIndexOfEmployeeId: Int = getColumnIndexOrThrow(_stmt, "m_employeeId")
        val _columnIndexOfExpiresAt: Int = getColumnIndexOrThrow(_stmt, "m_expiresAt")
        val _columnIndexOfIsOfflineConvertible: Int = getColumnIndexOrThrow(_stmt,
            "m_isOfflineConvertible")
        val _columnIndexOfAttemptsPerformed: Int = getColumnIndexOrThrow(_stmt,
            "m_attemptsPerformed")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "t_time")
        val _columnIndexOfSignature: Int = getColumnIndexOrThrow(_stmt, "t_signature")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "l_latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "l_longitude")
        val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "l_accuracy")
        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "l_altitude")
        val _columnIndexOfAltitudeAccuracy: Int = getColumnIndexOrThrow(_stmt,
            "l_altitudeAccuracy")
        val _columnIndexOfHeading: Int = getColumnIndexOrThrow(_stmt, "l_heading")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "l_speed")
        val _result: PunchRequestEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPunchTime: Long
          _tmpPunchTime = _stmt.getLong(_columnIndexOfPunchTime)
          val _tmpPunchType: PunchType
          _tmpPunchType = __PunchType_stringToEnum(_stmt.getText(_columnIndexOfPunchType))
          val _tmpCostCenterIds: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfCostCenterIds)
          _tmpCostCenterIds = __punchRequestEntityConverters.toStringList(_tmp)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpIsManual: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsManual).toInt()
          _tmpIsManual = _tmp_1 != 0
          val _tmpMetadata: Metadata
          val _tmpIdentity: UUID
          val _tmp_2: ByteArray
          _tmp_2 = _stmt.getBlob(_columnIndexOfIdentity)
          _tmpIdentity = convertByteToUUID(_tmp_2)
          val _tmpType: LocalPunchType
          _tmpType = __LocalPunchType_stringToEnum(_stmt.getText(_columnIndexOfType))
          val _tmpEnvironment: ApiEnvironment
          _tmpEnvironment = __ApiEnvironment_stringToEnum(_stmt.getText(_columnIndexOfEnvironment))
          val _tmpCompanyCode: String
          _tmpCompanyCode = _stmt.getText(_columnIndexOfCompanyCode)
          val _tmpEmployeeId: String
          _tmpEmployeeId = _stmt.getText(_columnIndexOfEmployeeId)
          val _tmpExpiresAt: Long
          _tmpExpiresAt = _stmt.getLong(_columnIndexOfExpiresAt)
          val _tmpIsOfflineConvertible: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsOfflineConvertible).toInt()
          _tmpIsOfflineConvertible = _tmp_3 != 0
          val _tmpAttemptsPerformed: Int
          _tmpAttemptsPerformed = _stmt.getLong(_columnIndexOfAttemptsPerformed).toInt()
          _tmpMetadata = Metadata(identity = _tmpIdentity, type = _tmpType, environment =
              _tmpEnvironment, companyCode = _tmpCompanyCode, employeeId = _tmpEmployeeId,
              expiresAt = _tmpExpiresAt, isOfflineConvertible = _tmpIsOfflineConvertible,
              attemptsPerformed = _tmpAttemptsPerformed)
          val _tmpTimestamp: SignedTimestamp?
          if (_stmt.isNull(_columnIndexOfTime) && _stmt.isNull(_columnIndexOfSignature)) {
            _tmpTimestamp = null
          } else {
            val _tmpTime: String?
            if (_stmt.isNull(_columnIndexOfTime)) {
              _tmpTime = null
            } else {
              _tmpTime = _stmt.getText(_columnIndexOfTime)
            }
            val _tmpSignature: String?
            if (_stmt.isNull(_columnIndexOfSignature)) {
              _tmpSignature = null
            } else {
              _tmpSignature = _stmt.getText(_columnIndexOfSignature)
            }
            _tmpTimestamp = SignedTimestamp(time = _tmpTime, signature = _tmpSignature)
          }
          val _tmpLocation: Location?
          if (_stmt.isNull(_columnIndexOfLatitude) && _stmt.isNull(_columnIndexOfLongitude) &&
              _stmt.isNull(_columnIndexOfAccuracy) && _stmt.isNull(_columnIndexOfAltitude) &&
              _stmt.isNull(_columnIndexOfAltitudeAccuracy) && _stmt.isNull(_columnIndexOfHeading) &&
              _stmt.isNull(_columnIndexOfSpeed)) {
            _tmpLocation = null
          } else {
            val _tmpLatitude: Double
            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
            val _tmpLongitude: Double
            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
            val _tmpAccuracy: Float
            _tmpAccuracy = _stmt.getDouble(_columnIndexOfAccuracy).toFloat()
            val _tmpAltitude: Double
            _tmpAltitude = _stmt.getDouble(_columnIndexOfAltitude)
            val _tmpAltitudeAccuracy: Float
            _tmpAltitudeAccuracy = _stmt.getDouble(_columnIndexOfAltitudeAccuracy).toFloat()
            val _tmpHeading: Float
            _tmpHeading = _stmt.getDouble(_columnIndexOfHeading).toFloat()
            val _tmpSpeed: Float
            _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
            _tmpLocation = Location(latitude = _tmpLatitude, longitude = _tmpLongitude, accuracy =
                _tmpAccuracy, altitude = _tmpAltitude, altitudeAccuracy = _tmpAltitudeAccuracy,
                heading = _tmpHeading, speed = _tmpSpeed)
          }
          _result = PunchRequestEntity(id = _tmpId, metadata = _tmpMetadata, timestamp =
              _tmpTimestamp, punchTime = _tmpPunchTime, punchType = _tmpPunchType, costCenterIds =
              _tmpCostCenterIds, note = _tmpNote, location = _tmpLocation, isManual = _tmpIsManual)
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
   * Deletes every row whose identity equals the given UUID, inside a write transaction. No match
   * deletes nothing and does not throw.
   */
  public override suspend fun delete(identity: UUID): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM punch_request_entity WHERE m_identity = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindBlob(_argIndex, convertUUIDToByte(identity))
      // A single step() executes the DELETE; it returns no rows, so its result is ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Builds the IN list at call time, because its length depends on the input. appendPlaceholders
   * adds one ? per UUID, separated by commas, so three ids give in (?,?,?). A UUID listed twice is
   * bound twice and simply matches the same rows.
   */
  public override suspend fun delete(identities: List<UUID>): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM punch_request_entity WHERE m_identity in (")
    val _inputSize: Int = identities.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // _argIndex starts at 1 because SQLite parameter indices are 1-based. It rises by one per
      // UUID, so index n holds the nth element of the list.
      for (_item: UUID in identities) {
        _stmt.bindBlob(_argIndex, convertUUIDToByte(_item))
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Writes each PunchType as its constant name. The when has no else branch, so adding a constant
   * will not compile until it is mapped here.
   */
  private fun __PunchType_enumToString(_value: PunchType): String = when (_value) {
    PunchType.ClockIn -> "ClockIn"
    PunchType.ClockInTransfer -> "ClockInTransfer"
    PunchType.ClockOut -> "ClockOut"
    PunchType.StartBreak -> "StartBreak"
    PunchType.EndBreak -> "EndBreak"
    PunchType.EndBreakTransfer -> "EndBreakTransfer"
    PunchType.StartLunch -> "StartLunch"
    PunchType.EndLunch -> "EndLunch"
    PunchType.EndLunchTransfer -> "EndLunchTransfer"
    PunchType.Transfer -> "Transfer"
    PunchType.CallBack -> "CallBack"
    PunchType.Unknown -> "Unknown"
  }

  /**
   * Writes LocalPunchType as its constant name for the m_type column; like the other enumToString
   * helpers, it must cover every constant.
   */
  private fun __LocalPunchType_enumToString(_value: LocalPunchType): String = when (_value) {
    LocalPunchType.Online -> "Online"
    LocalPunchType.Disconnected -> "Disconnected"
    LocalPunchType.Offline -> "Offline"
  }

  /**
   * Writes ApiEnvironment as its constant name. The text serves both for storing m_environment and
   * for binding the scope filter in every SELECT, so both sides always use this one spelling.
   */
  private fun __ApiEnvironment_enumToString(_value: ApiEnvironment): String = when (_value) {
    ApiEnvironment.TinApiEnvironment -> "TinApiEnvironment"
    ApiEnvironment.BronzeApiEnvironment -> "BronzeApiEnvironment"
    ApiEnvironment.CorpApiEnvironment -> "CorpApiEnvironment"
    ApiEnvironment.CarbonApiEnvironment -> "CarbonApiEnvironment"
    ApiEnvironment.DRApiEnvironment -> "DRApiEnvironment"
    ApiEnvironment.DemoApiEnvironment -> "DemoApiEnvironment"
    ApiEnvironment.ProdApiEnvironment -> "ProdApiEnvironment"
  }

  /**
   * Reverses __PunchType_enumToString. Its else branch lets a new constant compile without a
   * branch here, but reading a row that holds the new name would then throw, so both functions
   * need the same names. Matching is case-sensitive, so clockin throws.
   */
  private fun __PunchType_stringToEnum(_value: String): PunchType = when (_value) {
    "ClockIn" -> PunchType.ClockIn
    "ClockInTransfer" -> PunchType.ClockInTransfer
    "ClockOut" -> PunchType.ClockOut
    "StartBreak" -> PunchType.StartBreak
    "EndBreak" -> PunchType.EndBreak
    "EndBreakTransfer" -> PunchType.EndBreakTransfer
    "StartLunch" -> PunchType.StartLunch
    "EndLunch" -> PunchType.EndLunch
    "EndLunchTransfer" -> PunchType.EndLunchTransfer
    "Transfer" -> PunchType.Transfer
    "CallBack" -> PunchType.CallBack
    "Unknown" -> PunchType.Unknown
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Any text other than Online, Disconnected or Offline throws, which fails the read of the whole
   * result.
   */
  private fun __LocalPunchType_stringToEnum(_value: String): LocalPunchType = when (_value) {
    "Online" -> LocalPunchType.Online
    "Disconnected" -> LocalPunchType.Disconnected
    "Offline" -> LocalPunchType.Offline
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Maps m_environment text back to ApiEnvironment and must list the same names as
   * __ApiEnvironment_enumToString; a row holding any other text makes the read throw.
   */
  private fun __ApiEnvironment_stringToEnum(_value: String): ApiEnvironment = when (_value) {
    "TinApiEnvironment" -> ApiEnvironment.TinApiEnvironment
    "BronzeApiEnvironment" -> ApiEnvironment.BronzeApiEnvironment
    "CorpApiEnvironment" -> ApiEnvironment.CorpApiEnvironment
    "CarbonApiEnvironment" -> ApiEnvironment.CarbonApiEnvironment
    "DRApiEnvironment" -> ApiEnvironment.DRApiEnvironment
    "DemoApiEnvironment" -> ApiEnvironment.DemoApiEnvironment
    "ProdApiEnvironment" -> ApiEnvironment.ProdApiEnvironment
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Reports no converter classes as required; this DAO creates its own
     * PunchRequestEntityConverters in the field above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
