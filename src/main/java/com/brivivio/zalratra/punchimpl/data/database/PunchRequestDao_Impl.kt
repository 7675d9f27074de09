/*
 * Stores, updates, reads and deletes punch requests in the punch_request_entity table through
 * Room, flattening each PunchRequestEntity into one row and rebuilding it on the way back. Nested
 * Metadata, CostCenters, Photo and Location values are spread over prefixed columns (m_, c_, p_,
 * l_). The prompts map and the cost-center list pass through PunchRequestEntityConverters as text,
 * the identity UUID is kept as a blob, and enums are kept as their constant names by the private
 * helpers at the end. Writes go through two statement adapters built once in init and run inside a
 * transaction. One-shot reads run read-only, the Flow reads re-run their query whenever the table
 * is written, and every read is scoped by environment, company code and employee id.
 */
package com.brivivio.zalratra.punchimpl.`data`.database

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
import com.brivivio.zalratra.punchimpl.`data`.database.entity.CostCenters
import com.brivivio.zalratra.punchimpl.`data`.database.entity.Location
import com.brivivio.zalratra.punchimpl.`data`.database.entity.Metadata
import com.brivivio.zalratra.punchimpl.`data`.database.entity.Photo
import com.brivivio.zalratra.punchimpl.`data`.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchimpl.`data`.database.entity.PunchRequestEntityConverters
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * These suppressions only silence Kotlin warnings about casts, deprecation, removal and
 * projections across the class; they change nothing at run time.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL")
public class PunchRequestDao_Impl(
  __db: RoomDatabase,
) : PunchRequestDao {
  /**
   * Database that every statement runs against; each public method reaches it through
   * performSuspending or createFlow.
   */
  private val __db: RoomDatabase

  /**
   * Builds and binds the INSERT OR REPLACE statement; both insert overloads share it.
   */
  private val __insertAdapterOfPunchRequestEntity:
      EntityInsertAdapter<PunchRequestEntity>

  /**
   * One converter instance is shared by both adapters for writing and by all three row-mapping
   * loops for reading. Text written by intMapToString and costCentersListToString must therefore
   * parse back through stringToIntMap and stringToCostCentersList of the same class.
   */
  private val __punchRequestEntityConverters: PunchRequestEntityConverters =
      PunchRequestEntityConverters()

  /**
   * Binds the UPDATE statement keyed on id; update uses it through handle and handleMultiple.
   */
  private val __updateAdapterOfPunchRequestEntity:
      EntityDeleteOrUpdateAdapter<PunchRequestEntity>

  /**
   * The adapters are created here, after __db is set, because their bind methods call this
   * instance's enum helpers and converters field.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfPunchRequestEntity = object : EntityInsertAdapter<PunchRequestEntity>() {
      // The column list fixes parameter positions 1 to 26, and bind must follow that order, so
      // adding or moving a column means changing both together. OR REPLACE removes any row that
      // clashes on a unique key, such as the same id, and writes the new row in its place.
      // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 leaves the id to the
      // table's key rule instead of storing 0.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `punch_request_entity` (`id`,`tempPunch`,`punchTime`,`punchType`,`punchStatus`,`note`,`prompts`,`m_identity`,`m_type`,`m_environment`,`m_companyCode`,`m_employeeId`,`m_expiresAt`,`m_isOfflineConvertible`,`m_attemptsPerformed`,`c_currentLaborLevelDisplayString`,`c_currentLaborLevelDetailsList`,`p_uri`,`p_handleId`,`l_latitude`,`l_longitude`,`l_accuracy`,`l_altitude`,`l_altitudeAccuracy`,`l_heading`,`l_speed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills the 26 parameters from the entity in column-list order. Plain fields are bound
      // directly, while the nullable Photo and Location groups fall back to NULL.
      protected override fun bind(statement: SQLiteStatement, entity: PunchRequestEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.tempPunch)
        statement.bindLong(3, entity.punchTime)
        statement.bindText(4, entity.punchType)
        statement.bindText(5, entity.punchStatus)
        statement.bindText(6, entity.note)
        // The prompts map is stored as the text that intMapToString produces; all readers reverse
        // it with stringToIntMap.
        statement.bindText(7, __punchRequestEntityConverters.intMapToString(entity.prompts))
        val _tmpMetadata: Metadata = entity.metadata
        // The identity is stored as the 16 bytes of the UUID. getByIdentity and both deletes bind
        // the same conversion, so their blob equality tests match these bytes exactly.
        statement.bindBlob(8, convertUUIDToByte(_tmpMetadata.identity))
        // Enums are stored as constant names, for example LocalPunchType.Offline becomes "Offline"
        // and ApiEnvironment.ProdApiEnvironment becomes "ProdApiEnvironment".
        statement.bindText(9, __LocalPunchType_enumToString(_tmpMetadata.type))
        statement.bindText(10, __ApiEnvironment_enumToString(_tmpMetadata.environment))
        statement.bindText(11, _tmpMetadata.companyCode)
        statement.bindText(12, _tmpMetadata.employeeId)
        statement.bindLong(13, _tmpMetadata.expiresAt)
        // The Boolean is stored as the integer 1 or 0; the readers treat any non-zero value as
        // true.
        val _tmp: Int = if (_tmpMetadata.isOfflineConvertible) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        // The Int attempt count is widened to Long for binding. The pending queries test this
        // column against 0, and getByIdentity requires it to equal 0.
        statement.bindLong(15, _tmpMetadata.attemptsPerformed.toLong())
        val _tmpCostCenters: CostCenters = entity.costCenters
        statement.bindText(16, _tmpCostCenters.currentLaborLevelDisplayString)
        statement.bindText(17,
            __punchRequestEntityConverters.costCentersListToString(_tmpCostCenters.currentLaborLevelDetailsList))
        // A null photo writes NULL to both photo columns. A Photo whose uri and handleId are both
        // null is written the same way, so it reads back as a null photo rather than Photo(null,
        // null).
        val _tmpPhoto: Photo? = entity.photo
        if (_tmpPhoto != null) {
          val _tmpUri: String? = _tmpPhoto.uri
          if (_tmpUri == null) {
            statement.bindNull(18)
          } else {
            statement.bindText(18, _tmpUri)
          }
          val _tmpHandleId: Int? = _tmpPhoto.handleId
          if (_tmpHandleId == null) {
            statement.bindNull(19)
          } else {
            statement.bindLong(19, _tmpHandleId.toLong())
          }
        } else {
          statement.bindNull(18)
          statement.bindNull(19)
        }
        // Location is written all or nothing. A non-null location fills all seven l_ columns, and
        // a null one writes seven NULLs, which is the exact pattern the readers take to mean no
        // location.
        val _tmpLocation: Location? = entity.location
        if (_tmpLocation != null) {
          statement.bindDouble(20, _tmpLocation.latitude)
          statement.bindDouble(21, _tmpLocation.longitude)
          // Float fields are widened to Double for binding and narrowed back with toFloat on read,
          // which returns the original float exactly, for example 4.5f becomes 4.5 and then 4.5f
          // again.
          statement.bindDouble(22, _tmpLocation.accuracy.toDouble())
          statement.bindDouble(23, _tmpLocation.altitude)
          statement.bindDouble(24, _tmpLocation.altitudeAccuracy.toDouble())
          statement.bindDouble(25, _tmpLocation.heading.toDouble())
          statement.bindDouble(26, _tmpLocation.speed.toDouble())
        } else {
          statement.bindNull(20)
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
          statement.bindNull(24)
          statement.bindNull(25)
          statement.bindNull(26)
        }
      }
    }
    this.__updateAdapterOfPunchRequestEntity = object :
        EntityDeleteOrUpdateAdapter<PunchRequestEntity>() {
      // SET lists the same 26 columns in the same order as the insert, and position 27 is the id
      // in the WHERE clause. OR ABORT makes a constraint failure end this statement with an
      // exception inside the transaction that update opens. If no row has the id, nothing changes
      // and no error is raised.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `punch_request_entity` SET `id` = ?,`tempPunch` = ?,`punchTime` = ?,`punchType` = ?,`punchStatus` = ?,`note` = ?,`prompts` = ?,`m_identity` = ?,`m_type` = ?,`m_environment` = ?,`m_companyCode` = ?,`m_employeeId` = ?,`m_expiresAt` = ?,`m_isOfflineConvertible` = ?,`m_attemptsPerformed` = ?,`c_currentLaborLevelDisplayString` = ?,`c_currentLaborLevelDetailsList` = ?,`p_uri` = ?,`p_handleId` = ?,`l_latitude` = ?,`l_longitude` = ?,`l_accuracy` = ?,`l_altitude` = ?,`l_altitudeAccuracy` = ?,`l_heading` = ?,`l_speed` = ? WHERE `id` = ?"

      // These first 26 bindings repeat the insert adapter's bind one for one. Both must stay in
      // step with their query strings, since a shifted position silently writes a value into the
      // wrong column.
      protected override fun bind(statement: SQLiteStatement, entity: PunchRequestEntity) {
        // There is no nullif here, so the id binds as it is; an entity that still carries 0 only
        // touches a row whose id is 0.
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.tempPunch)
        statement.bindLong(3, entity.punchTime)
        statement.bindText(4, entity.punchType)
        statement.bindText(5, entity.punchStatus)
        statement.bindText(6, entity.note)
        statement.bindText(7, __punchRequestEntityConverters.intMapToString(entity.prompts))
        val _tmpMetadata: Metadata = entity.metadata
        statement.bindBlob(8, convertUUIDToByte(_tmpMetadata.identity))
        statement.bindText(9, __LocalPunchType_enumToString(_tmpMetadata.type))
        statement.bindText(10, __ApiEnvironment_enumToString(_tmpMetadata.environment))
        statement.bindText(11, _tmpMetadata.companyCode)
        statement.bindText(12, _tmpMetadata.employeeId)
        statement.bindLong(13, _tmpMetadata.expiresAt)
        val _tmp: Int = if (_tmpMetadata.isOfflineConvertible) 1 else 0
        statement.bindLong(14, _tmp.toLong())
        statement.bindLong(15, _tmpMetadata.attemptsPerformed.toLong())
        val _tmpCostCenters: CostCenters = entity.costCenters
        statement.bindText(16, _tmpCostCenters.currentLaborLevelDisplayString)
        statement.bindText(17,
            __punchRequestEntityConverters.costCentersListToString(_tmpCostCenters.currentLaborLevelDetailsList))
        val _tmpPhoto: Photo? = entity.photo
        if (_tmpPhoto != null) {
          val _tmpUri: String? = _tmpPhoto.uri
          if (_tmpUri == null) {
            statement.bindNull(18)
          } else {
            statement.bindText(18, _tmpUri)
          }
          val _tmpHandleId: Int? = _tmpPhoto.handleId
          if (_tmpHandleId == null) {
            statement.bindNull(19)
          } else {
            statement.bindLong(19, _tmpHandleId.toLong())
          }
        } else {
          statement.bindNull(18)
          statement.bindNull(19)
        }
        val _tmpLocation: Location? = entity.location
        if (_tmpLocation != null) {
          statement.bindDouble(20, _tmpLocation.latitude)
          statement.bindDouble(21, _tmpLocation.longitude)
          statement.bindDouble(22, _tmpLocation.accuracy.toDouble())
          statement.bindDouble(23, _tmpLocation.altitude)
          statement.bindDouble(24, _tmpLocation.altitudeAccuracy.toDouble())
          statement.bindDouble(25, _tmpLocation.heading.toDouble())
          statement.bindDouble(26, _tmpLocation.speed.toDouble())
        } else {
          statement.bindNull(20)
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
          statement.bindNull(24)
          statement.bindNull(25)
          statement.bindNull(26)
        }
        // The row is found by the same id it is SET to, so this statement never moves a row to a
        // new id.
        statement.bindLong(27, entity.id)
      }
    }
  }

  /**
   * Runs one insert in a writable transaction (read-only false, transaction true). The method
   * returns Unit, so the id the row ends up with is not reported back.
   */
  public override suspend fun insert(entity: PunchRequestEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPunchRequestEntity.insert(_connection, entity)
  }

  /**
   * Inserts the whole list in one transaction, so a failure on any entity rolls back the ones
   * written before it. An empty list writes nothing.
   */
  public override suspend fun insert(entities: List<PunchRequestEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPunchRequestEntity.insert(_connection, entities)
  }

  /**
   * Updates the single row whose id equals entity.id, inside a writable transaction.
   */
  public override suspend fun update(entity: PunchRequestEntity): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfPunchRequestEntity.handle(_connection, entity)
  }

  /**
   * handleMultiple runs the update once per entity in the same transaction. An entity whose id
   * matches no row is skipped without an error.
   */
  public override suspend fun update(entities: List<PunchRequestEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPunchRequestEntity.handleMultiple(_connection, entities)
  }

  /**
   * Returns the rows in one environment, company and employee scope whose attempt count is above
   * zero. Rows with no attempts are excluded here, which is the reverse of getByIdentity's filter.
   * There is no ORDER BY, so the list follows whatever order SQLite returns.
   */
  public override suspend fun getAllPending(
    environment: ApiEnvironment,
    companyCode: String,
    employeeId: String,
  ): List<PunchRequestEntity> {
    // trimMargin strips the bars but keeps a leading blank line and indentation in the SQL, which
    // SQLite ignores as whitespace.
    val _sql: String = """
        |
        |        SELECT * FROM punch_request_entity
        |        WHERE m_environment = ?
        |        AND m_companyCode = ?
        |        AND m_employeeId = ?
        |        AND m_attemptsPerformed > 0
        |    
        """.trimMargin()
    // Runs read-only and outside a transaction, since a single SELECT needs no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The environment is compared as constant-name text, the same form bind writes, for
        // example "DemoApiEnvironment".
        _stmt.bindText(_argIndex, __ApiEnvironment_enumToString(environment))
        _argIndex = 2
        _stmt.bindText(_argIndex, companyCode)
        _argIndex = 3
        _stmt.bindText(_argIndex, employeeId)
        // Column positions are looked up by name once, before any row is stepped, so the column
        // order of SELECT * does not matter. getColumnIndexOrThrow throws before any row is read
        // if the table lacks a named column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTempPunch: Int = getColumnIndexOrThrow(_stmt, "tempPunch")
        val _columnIndexOfPunchTime: Int = getColumnIndexOrThrow(_stmt, "punchTime")
        val _columnIndexOfPunchType: Int = getColumnIndexOrThrow(_stmt, "punchType")
        val _columnIndexOfPunchStatus: Int = getColumnIndexOrThrow(_stmt, "punchStatus")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfPrompts: Int = getColumnIndexOrThrow(_stmt, "prompts")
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
        val _columnIndexOfCurrentLaborLevelDisplayString: Int = getColumnIndexOrThrow(_stmt,
            "c_currentLaborLevelDisplayString")
        val _columnIndexOfCurrentLaborLevelDetailsList: Int = getColumnIndexOrThrow(_stmt,
            "c_currentLaborLevelDetailsList")
        val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "p_uri")
        val _columnIndexOfHandleId: Int = getColumnIndexOrThrow(_stmt, "p_handleId")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "l_latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "l_longitude")
        val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "l_accuracy")
        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "l_altitude")
        val _columnIndexOfAltitudeAccuracy: Int = getColumnIndexOrThrow(_stmt, "l_altitudeAccuracy")
        val _columnIndexOfHeading: Int = getColumnIndexOrThrow(_stmt, "l_heading")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "l_speed")
        // Stays empty and is returned as is when no row matches.
        val _result: MutableList<PunchRequestEntity> = mutableListOf()
        // Each step advances one row and returns false after the last, so each matching row adds
        // exactly one entity.
        while (_stmt.step()) {
          val _item: PunchRequestEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTempPunch: String
          _tmpTempPunch = _stmt.getText(_columnIndexOfTempPunch)
          val _tmpPunchTime: Long
          _tmpPunchTime = _stmt.getLong(_columnIndexOfPunchTime)
          val _tmpPunchType: String
          _tmpPunchType = _stmt.getText(_columnIndexOfPunchType)
          val _tmpPunchStatus: String
          _tmpPunchStatus = _stmt.getText(_columnIndexOfPunchStatus)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          // Rebuilds the prompts map from its text column through the shared converter.
          val _tmpPrompts: Map<Int, Int>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfPrompts)
          _tmpPrompts = __punchRequestEntityConverters.stringToIntMap(_tmp)
          val _tmpMetadata: Metadata
          val _tmpIdentity: UUID
          // Turns the stored bytes back into the UUID; this needs the bytes written by
          // convertUUIDToByte.
          _tmpIdentity = convertByteToUUID(_stmt.getBlob(_columnIndexOfIdentity))
          val _tmpType: LocalPunchType
          // Text that matches no constant makes the helper throw IllegalArgumentException, which
          // fails the whole query instead of skipping that row.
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
          val _tmp_1: Int
          // For example, a stored 1 gives true and 0 gives false; any other non-zero value also
          // gives true.
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOfflineConvertible).toInt()
          _tmpIsOfflineConvertible = _tmp_1 != 0
          val _tmpAttemptsPerformed: Int
          _tmpAttemptsPerformed = _stmt.getLong(_columnIndexOfAttemptsPerformed).toInt()
          // Metadata is rebuilt by position, so this argument order must match its constructor's
          // parameter order.
          _tmpMetadata =
              Metadata(_tmpIdentity,_tmpType,_tmpEnvironment,_tmpCompanyCode,_tmpEmployeeId,_tmpExpiresAt,_tmpIsOfflineConvertible,_tmpAttemptsPerformed)
          val _tmpCostCenters: CostCenters
          val _tmpCurrentLaborLevelDisplayString: String
          _tmpCurrentLaborLevelDisplayString =
              _stmt.getText(_columnIndexOfCurrentLaborLevelDisplayString)
          val _tmpCurrentLaborLevelDetailsList: List<CostCenterLevelItem>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfCurrentLaborLevelDetailsList)
          _tmpCurrentLaborLevelDetailsList = __punchRequestEntityConverters.stringToCostCentersList(_tmp_2)
          _tmpCostCenters =
              CostCenters(_tmpCurrentLaborLevelDisplayString,_tmpCurrentLaborLevelDetailsList)
          // The photo is null only when both photo columns are NULL. If either column holds a
          // value, a Photo is built with the other field left null, for example a uri with a NULL
          // handle gives Photo(uri, null).
          val _tmpPhoto: Photo?
          if (_stmt.isNull(_columnIndexOfUri) && _stmt.isNull(_columnIndexOfHandleId)) {
            _tmpPhoto = null
          } else {
            val _tmpUri: String?
            if (_stmt.isNull(_columnIndexOfUri)) {
              _tmpUri = null
            } else {
              _tmpUri = _stmt.getText(_columnIndexOfUri)
            }
            val _tmpHandleId: Int?
            if (_stmt.isNull(_columnIndexOfHandleId)) {
              _tmpHandleId = null
            } else {
              _tmpHandleId = _stmt.getLong(_columnIndexOfHandleId).toInt()
            }
            _tmpPhoto = Photo(_tmpUri,_tmpHandleId)
          }
          // The location is null only when all seven columns are NULL. If any one column holds a
          // value, the others are read with getDouble, and SQLite yields 0.0 for a NULL column.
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
            _tmpLocation =
                Location(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpAltitude,_tmpAltitudeAccuracy,_tmpHeading,_tmpSpeed)
          }
          // The constructor order differs from the column order: metadata comes second, and cost
          // centers come after punchStatus.
          _item =
              PunchRequestEntity(_tmpId,_tmpMetadata,_tmpTempPunch,_tmpPunchTime,_tmpPunchType,_tmpPunchStatus,_tmpCostCenters,_tmpNote,_tmpPrompts,_tmpPhoto,_tmpLocation)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a converter or enum helper throws
        // partway through the rows.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same query and row mapping as getAllPending but returns a Flow. Collecting it runs
   * the query, and it runs again each time punch_request_entity is written, emitting a fresh list
   * each time. Writes made through this DAO's insert, update and delete therefore reach
   * collectors.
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
    // The table-name array ties re-runs to writes on punch_request_entity; false means the query
    // is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("punch_request_entity")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, __ApiEnvironment_enumToString(environment))
        _argIndex = 2
        _stmt.bindText(_argIndex, companyCode)
        _argIndex = 3
        _stmt.bindText(_argIndex, employeeId)
        // The mapping from here on mirrors getAllPending line for line, so a column change has to
        // be made in getAllPending, this Flow and getByIdentity alike.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTempPunch: Int = getColumnIndexOrThrow(_stmt, "tempPunch")
        val _columnIndexOfPunchTime: Int = getColumnIndexOrThrow(_stmt, "punchTime")
        val _columnIndexOfPunchType: Int = getColumnIndexOrThrow(_stmt, "punchType")
        val _columnIndexOfPunchStatus: Int = getColumnIndexOrThrow(_stmt, "punchStatus")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfPrompts: Int = getColumnIndexOrThrow(_stmt, "prompts")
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
        val _columnIndexOfCurrentLaborLevelDisplayString: Int = getColumnIndexOrThrow(_stmt,
            "c_currentLaborLevelDisplayString")
        val _columnIndexOfCurrentLaborLevelDetailsList: Int = getColumnIndexOrThrow(_stmt,
            "c_currentLaborLevelDetailsList")
        val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "p_uri")
        val _columnIndexOfHandleId: Int = getColumnIndexOrThrow(_stmt, "p_handleId")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "l_latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "l_longitude")
        val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "l_accuracy")
        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "l_altitude")
        val _columnIndexOfAltitudeAccuracy: Int = getColumnIndexOrThrow(_stmt, "l_altitudeAccuracy")
        val _columnIndexOfHeading: Int = getColumnIndexOrThrow(_stmt, "l_heading")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "l_speed")
        val _result: MutableList<PunchRequestEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PunchRequestEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTempPunch: String
          _tmpTempPunch = _stmt.getText(_columnIndexOfTempPunch)
          val _tmpPunchTime: Long
          _tmpPunchTime = _stmt.getLong(_columnIndexOfPunchTime)
          val _tmpPunchType: String
          _tmpPunchType = _stmt.getText(_columnIndexOfPunchType)
          val _tmpPunchStatus: String
          _tmpPunchStatus = _stmt.getText(_columnIndexOfPunchStatus)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpPrompts: Map<Int, Int>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfPrompts)
          _tmpPrompts = __punchRequestEntityConverters.stringToIntMap(_tmp)
          val _tmpMetadata: Metadata
          val _tmpIdentity: UUID
          _tmpIdentity = convertByteToUUID(_stmt.getBlob(_columnIndexOfIdentity))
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
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOfflineConvertible).toInt()
          _tmpIsOfflineConvertible = _tmp_1 != 0
          val _tmpAttemptsPerformed: Int
          _tmpAttemptsPerformed = _stmt.getLong(_columnIndexOfAttemptsPerformed).toInt()
          _tmpMetadata =
              Metadata(_tmpIdentity,_tmpType,_tmpEnvironment,_tmpCompanyCode,_tmpEmployeeId,_tmpExpiresAt,_tmpIsOfflineConvertible,_tmpAttemptsPerformed)
          val _tmpCostCenters: CostCenters
          val _tmpCurrentLaborLevelDisplayString: String
          _tmpCurrentLaborLevelDisplayString =
              _stmt.getText(_columnIndexOfCurrentLaborLevelDisplayString)
          val _tmpCurrentLaborLevelDetailsList: List<CostCenterLevelItem>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfCurrentLaborLevelDetailsList)
          _tmpCurrentLaborLevelDetailsList = __punchRequestEntityConverters.stringToCostCentersList(_tmp_2)
          _tmpCostCenters =
              CostCenters(_tmpCurrentLaborLevelDisplayString,_tmpCurrentLaborLevelDetailsList)
          val _tmpPhoto: Photo?
          if (_stmt.isNull(_columnIndexOfUri) && _stmt.isNull(_columnIndexOfHandleId)) {
            _tmpPhoto = null
          } else {
            val _tmpUri: String?
            if (_stmt.isNull(_columnIndexOfUri)) {
              _tmpUri = null
            } else {
              _tmpUri = _stmt.getText(_columnIndexOfUri)
            }
            val _tmpHandleId: Int?
            if (_stmt.isNull(_columnIndexOfHandleId)) {
              _tmpHandleId = null
            } else {
              _tmpHandleId = _stmt.getLong(_columnIndexOfHandleId).toInt()
            }
            _tmpPhoto = Photo(_tmpUri,_tmpHandleId)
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
            _tmpLocation =
                Location(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpAltitude,_tmpAltitudeAccuracy,_tmpHeading,_tmpSpeed)
          }
          _item =
              PunchRequestEntity(_tmpId,_tmpMetadata,_tmpTempPunch,_tmpPunchTime,_tmpPunchType,_tmpPunchStatus,_tmpCostCenters,_tmpNote,_tmpPrompts,_tmpPhoto,_tmpLocation)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts every row in the scope, including rows whose attempt count is 0. getAllPendingFlow
   * drops those rows, so this count can be larger than that list's size for the same scope.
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
    // Re-runs the count whenever punch_request_entity is written and emits the new number.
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
        // COUNT(*) always yields one row. The else branch only sets 0 in case step returns false.
        if (_stmt.step()) {
          val _tmp: Int
          // Reads the single result column by position 0, since COUNT(*) has no entity column name
          // to look up.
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
   * Returns the row with this identity in the given scope only if it has not expired at now and
   * has no attempts yet, and null otherwise. now must use the same units as the stored expiresAt,
   * since the two are compared directly.
   */
  public override suspend fun getByIdentity(
    environment: ApiEnvironment,
    companyCode: String,
    employeeId: String,
    identity: UUID,
    now: Long,
  ): PunchRequestEntity? {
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
        // The identity is bound with the same byte conversion used on write, so the blob
        // comparison matches stored rows exactly.
        _stmt.bindBlob(_argIndex, convertUUIDToByte(identity))
        _argIndex = 5
        // The expiry test is strict. With expiresAt 1000, a now of 999 returns the row, while a
        // now of 1000 returns null.
        _stmt.bindLong(_argIndex, now)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTempPunch: Int = getColumnIndexOrThrow(_stmt, "tempPunch")
        val _columnIndexOfPunchTime: Int = getColumnIndexOrThrow(_stmt, "punchTime")
        val _columnIndexOfPunchType: Int = getColumnIndexOrThrow(_stmt, "punchType")
        val _columnIndexOfPunchStatus: Int = getColumnIndexOrThrow(_stmt, "punchStatus")
        val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfPrompts: Int = getColumnIndexOrThrow(_stmt, "prompts")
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
        val _columnIndexOfCurrentLaborLevelDisplayString: Int = getColumnIndexOrThrow(_stmt,
            "c_currentLaborLevelDisplayString")
        val _columnIndexOfCurrentLaborLevelDetailsList: Int = getColumnIndexOrThrow(_stmt,
            "c_currentLaborLevelDetailsList")
        val _columnIndexOfUri: Int = getColumnIndexOrThrow(_stmt, "p_uri")
        val _columnIndexOfHandleId: Int = getColumnIndexOrThrow(_stmt, "p_handleId")
        val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "l_latitude")
        val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "l_longitude")
        val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "l_accuracy")
        val _columnIndexOfAltitude: Int = getColumnIndexOrThrow(_stmt, "l_altitude")
        val _columnIndexOfAltitudeAccuracy: Int = getColumnIndexOrThrow(_stmt, "l_altitudeAccuracy")
        val _columnIndexOfHeading: Int = getColumnIndexOrThrow(_stmt, "l_heading")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "l_speed")
        // Only the first result row is mapped. If several rows match, no ORDER BY decides which
        // one comes back.
        val _result: PunchRequestEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpTempPunch: String
          _tmpTempPunch = _stmt.getText(_columnIndexOfTempPunch)
          val _tmpPunchTime: Long
          _tmpPunchTime = _stmt.getLong(_columnIndexOfPunchTime)
          val _tmpPunchType: String
          _tmpPunchType = _stmt.getText(_columnIndexOfPunchType)
          val _tmpPunchStatus: String
          _tmpPunchStatus = _stmt.getText(_columnIndexOfPunchStatus)
          val _tmpNote: String
          _tmpNote = _stmt.getText(_columnIndexOfNote)
          val _tmpPrompts: Map<Int, Int>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfPrompts)
          _tmpPrompts = __punchRequestEntityConverters.stringToIntMap(_tmp)
          val _tmpMetadata: Metadata
          val _tmpIdentity: UUID
          _tmpIdentity = convertByteToUUID(_stmt.getBlob(_columnIndexOfIdentity))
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
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsOfflineConvertible).toInt()
          _tmpIsOfflineConvertible = _tmp_1 != 0
          val _tmpAttemptsPerformed: Int
          _tmpAttemptsPerformed = _stmt.getLong(_columnIndexOfAttemptsPerformed).toInt()
          _tmpMetadata =
              Metadata(_tmpIdentity,_tmpType,_tmpEnvironment,_tmpCompanyCode,_tmpEmployeeId,_tmpExpiresAt,_tmpIsOfflineConvertible,_tmpAttemptsPerformed)
          val _tmpCostCenters: CostCenters
          val _tmpCurrentLaborLevelDisplayString: String
          _tmpCurrentLaborLevelDisplayString =
              _stmt.getText(_columnIndexOfCurrentLaborLevelDisplayString)
          val _tmpCurrentLaborLevelDetailsList: List<CostCenterLevelItem>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfCurrentLaborLevelDetailsList)
          _tmpCurrentLaborLevelDetailsList = __punchRequestEntityConverters.stringToCostCentersList(_tmp_2)
          _tmpCostCenters =
              CostCenters(_tmpCurrentLaborLevelDisplayString,_tmpCurrentLaborLevelDetailsList)
          val _tmpPhoto: Photo?
          if (_stmt.isNull(_columnIndexOfUri) && _stmt.isNull(_columnIndexOfHandleId)) {
            _tmpPhoto = null
          } else {
            val _tmpUri: String?
            if (_stmt.isNull(_columnIndexOfUri)) {
              _tmpUri = null
            } else {
              _tmpUri = _stmt.getText(_columnIndexOfUri)
            }
            val _tmpHandleId: Int?
            if (_stmt.isNull(_columnIndexOfHandleId)) {
              _tmpHandleId = null
            } else {
              _tmpHandleId = _stmt.getLong(_columnIndexOfHandleId).toInt()
            }
            _tmpPhoto = Photo(_tmpUri,_tmpHandleId)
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
            _tmpLocation =
                Location(_tmpLatitude,_tmpLongitude,_tmpAccuracy,_tmpAltitude,_tmpAltitudeAccuracy,_tmpHeading,_tmpSpeed)
          }
          _result =
              PunchRequestEntity(_tmpId,_tmpMetadata,_tmpTempPunch,_tmpPunchTime,_tmpPunchType,_tmpPunchStatus,_tmpCostCenters,_tmpNote,_tmpPrompts,_tmpPhoto,_tmpLocation)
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
   * Deletes every row with this identity, whatever its environment, company or employee; if no row
   * has it, nothing happens. It runs in a writable transaction.
   */
  public override suspend fun delete(identity: UUID): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "DELETE FROM punch_request_entity WHERE m_identity = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindBlob(_argIndex, convertUUIDToByte(identity))
      // One step runs the DELETE; it returns no rows, so the result of step is not read.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes all rows whose identity is in the list. The SQL text depends on the list size, so it
   * is built and prepared on every call.
   */
  public override suspend fun delete(identities: List<UUID>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM punch_request_entity WHERE m_identity in (")
    val _inputSize: Int = identities.size
    // Appends one placeholder per identity, for example three identities give "?,?,?".
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binds in list order starting at position 1, matching the placeholders one to one. A
        // duplicate identity is bound twice, which does not change the rows deleted.
        for (_item in identities) {
          _stmt.bindBlob(_argIndex, convertUUIDToByte(_item))
          _argIndex++
        }
        // A single step removes all listed identities together inside one transaction.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Maps each LocalPunchType constant to its name for storage. The when covers every constant, so
   * a new constant needs a branch here before the class builds. Renaming a constant or its string
   * leaves existing rows unreadable by __LocalPunchType_stringToEnum.
   */
  private fun __LocalPunchType_enumToString(_value: LocalPunchType): String = when (_value) {
    LocalPunchType.Online -> "Online"
    LocalPunchType.Disconnected -> "Disconnected"
    LocalPunchType.Offline -> "Offline"
  }

  /**
   * These strings are written to m_environment and also bound in every scoped WHERE clause.
   * Changing one of them hides the rows already stored under the old text from every query here.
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
   * Reverses __LocalPunchType_enumToString by exact, case-sensitive match; any other text throws
   * and fails the read in progress.
   */
  private fun __LocalPunchType_stringToEnum(_value: String): LocalPunchType = when (_value) {
    "Online" -> LocalPunchType.Online
    "Disconnected" -> LocalPunchType.Disconnected
    "Offline" -> LocalPunchType.Offline
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * The branch order differs from the write side, but matching is by exact string, so the order
   * has no effect. Unknown text throws, as in the LocalPunchType helper.
   */
  private fun __ApiEnvironment_stringToEnum(_value: String): ApiEnvironment = when (_value) {
    "CarbonApiEnvironment" -> ApiEnvironment.CarbonApiEnvironment
    "TinApiEnvironment" -> ApiEnvironment.TinApiEnvironment
    "DRApiEnvironment" -> ApiEnvironment.DRApiEnvironment
    "DemoApiEnvironment" -> ApiEnvironment.DemoApiEnvironment
    "BronzeApiEnvironment" -> ApiEnvironment.BronzeApiEnvironment
    "CorpApiEnvironment" -> ApiEnvironment.CorpApiEnvironment
    "ProdApiEnvironment" -> ApiEnvironment.ProdApiEnvironment
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * Returns no converter types, since this class builds its own PunchRequestEntityConverters
     * with a no-argument constructor.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
