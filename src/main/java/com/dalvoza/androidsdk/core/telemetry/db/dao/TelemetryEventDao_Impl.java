/*
 * Stores, reads and deletes telemetry events in the telemetryEvent SQLite table through Room,
 * implementing the TelemetryEventDao contract. The constructor prepares one insertion adapter and
 * three reusable delete statements, all tied to the same RoomDatabase. Writes run synchronously on
 * the calling thread, each inside its own transaction, while reads return RxJava Singles whose
 * query runs only when they are subscribed. Every query filters on telemetry_is_app_event, bound
 * as 1 or 0, so app events and the other events form two sets that are read, batched and deleted
 * independently. A single Converters instance turns the data map into a string column and back.
 */
package com.dalvoza.androidsdk.core.telemetry.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvoza.androidsdk.core.telemetry.db.models.DbTelemetryEvent;
import com.dalvoza.androidsdk.domain.db.Converters;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TelemetryEventDao_Impl implements TelemetryEventDao {
  // Database that every statement and query here runs against; each write method begins and ends
  // its transaction on it.
  private final RoomDatabase __db;

  // Binds all twelve fields of a DbTelemetryEvent in the order of its INSERT column list;
  // cacheEvent is its only user here.
  private final EntityInsertionAdapter<DbTelemetryEvent> __insertionAdapterOfDbTelemetryEvent;

  // Turns the data map into the string stored in the data column on write, and back into a map on
  // read; one instance serves the adapter and all three read methods.
  private final Converters __converters = new Converters();

  // Each SharedSQLiteStatement lends out one compiled statement that is reused across calls, so
  // every acquire must be matched by a release, which each delete method does in an outer finally
  // block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEvent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEvents;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBatchEvents;

  // Only builds the adapter and statement objects; the SQL text each createQuery returns is
  // compiled when a statement is acquired, not here.
  public TelemetryEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbTelemetryEvent = new EntityInsertionAdapter<DbTelemetryEvent>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a new row that conflicts on a unique or primary key replaces the
        // existing row instead of failing, so caching an event again overwrites it with the latest
        // values.
        return "INSERT OR REPLACE INTO `telemetryEvent` (`telemetry_eventId`,`environment`,`site`,`application`,`eventCategory`,`eventName`,`eventType`,`data`,`appVersion`,`timeStamp`,`traceToken`,`telemetry_is_app_event`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbTelemetryEvent value) {
        // Parameter indexes are 1-based and follow the column list above, from 1 for
        // telemetry_eventId to 12 for telemetry_is_app_event; a null field binds SQL NULL.
        if (value.getEventId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEventId());
        }
        if (value.getEnvironment() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEnvironment());
        }
        if (value.getSite() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSite());
        }
        if (value.getApplication() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApplication());
        }
        if (value.getEventCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventCategory());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEventName());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEventType());
        }
        // Whatever string Converters.fromMap produces for the map is stored; a null from it
        // becomes SQL NULL.
        final String _tmp = __converters.fromMap(value.getData());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAppVersion());
        }
        // The timestamp is a primitive long, so it is bound directly with no null branch.
        stmt.bindLong(10, value.getTimeStamp());
        if (value.getTraceToken() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTraceToken());
        }
        // Encodes the Boolean as an SQLite integer: true gives 1, false gives 0, null gives NULL.
        // Every filter below binds only 1 or 0, so a row stored with NULL here is never returned
        // or deleted by any method in this class.
        final Integer _tmp_1;
        if (value.isAppEvent() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isAppEvent() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_1);
        }
      }
    };
    // Two parameters: 1 is the event id, 2 is the app-event flag as 1 or 0.
    this.__preparedStmtOfDeleteEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM telemetryEvent WHERE telemetry_eventId = ? and telemetry_is_app_event = ?";
        return _query;
      }
    };
    // One parameter, the app-event flag; clears one of the two sets of events.
    this.__preparedStmtOfDeleteAllEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM telemetryEvent WHERE telemetry_is_app_event = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBatchEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks up to LIMIT ids among rows with the given flag, and the outer DELETE
        // removes every row whose id is among them. For example, with 120 rows flagged 1 and a
        // limit of 50, 50 ids are chosen. The outer filter checks only the id, so a row with
        // another flag that shares a chosen id is removed too.
        final String _query = "DELETE from telemetryEvent WHERE telemetry_eventId IN (SELECT telemetry_eventId from telemetryEvent where telemetry_is_app_event = ? LIMIT ?)";
        return _query;
      }
    };
  }

  // Inserts one event synchronously in its own transaction. If the insert throws,
  // setTransactionSuccessful is skipped, endTransaction rolls the write back, and the exception
  // reaches the caller.
  @Override
  public void cacheEvent(final DbTelemetryEvent event) {
    // Room checks that no suspending transaction is active before a blocking transaction starts on
    // this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbTelemetryEvent.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes rows matching both the id and the flag. A call that matches nothing does nothing, and
  // no row count is returned.
  @Override
  public void deleteEvent(final String eventId, final boolean isAppEvent) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEvent.acquire();
    // A null id binds SQL NULL, and since "= NULL" is never true in SQL, the delete then removes
    // no rows.
    if (eventId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, eventId);
    }
    int _argIndex = 2;
    // Uses the same 1 or 0 encoding as the insert adapter, so the comparison matches the stored
    // values.
    _stmt.bindLong(_argIndex, isAppEvent ? 1 : 0);
    // Arguments are bound before the try. The outer finally returns the statement to its shared
    // slot even when the delete or the transaction throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEvent.release(_stmt);
    }
  }

  // Deletes every row stored with the given flag. For example, true removes all rows holding 1 and
  // leaves rows holding 0 or NULL.
  @Override
  public void deleteAllEvents(final boolean isAppEvent) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEvents.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isAppEvent ? 1 : 0);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllEvents.release(_stmt);
    }
  }

  // Binds the flag first and the limit second, matching the order of the placeholders in the
  // subquery. SQLite reads a negative LIMIT as no limit, so -1 deletes every row of that kind and
  // 0 deletes none.
  @Override
  public void deleteBatchEvents(final int batchLimit, final boolean isAppEvent) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBatchEvents.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isAppEvent ? 1 : 0);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, batchLimit);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    }   finally {
      __preparedStmtOfDeleteBatchEvents.release(_stmt);
    }
  }

  // Returns a Single that emits the one matching event, or fails when no row matches.
  @Override
  public Single<DbTelemetryEvent> getEvent(final String eventId, final boolean isAppEvent) {
    final String _sql = "SELECT * from telemetryEvent WHERE telemetry_eventId = ? and telemetry_is_app_event = ?";
    // Takes a query object with two argument slots from Room's pool. The arguments are fixed now,
    // even though the query runs later.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, isAppEvent ? 1 : 0);
    // RxRoom.createSingle runs call() each time the Single is subscribed, on the subscribing
    // thread, and reuses the same bound statement for every run.
    return RxRoom.createSingle(new Callable<DbTelemetryEvent>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public DbTelemetryEvent call() throws Exception {
        // Passing false uses the cursor directly instead of first copying it into memory; no
        // cancellation signal is given.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, so the column order of SELECT * does not
          // matter. getColumnIndexOrThrow throws if any of the twelve names is missing from the
          // table.
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "telemetry_eventId");
          final int _cursorIndexOfEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "environment");
          final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
          final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
          final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCategory");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfTraceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "traceToken");
          final int _cursorIndexOfIsAppEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "telemetry_is_app_event");
          final DbTelemetryEvent _result;
          // Only the first row is mapped; any further rows with the same id and flag are ignored.
          if(_cursor.moveToFirst()) {
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpEnvironment;
            if (_cursor.isNull(_cursorIndexOfEnvironment)) {
              _tmpEnvironment = null;
            } else {
              _tmpEnvironment = _cursor.getString(_cursorIndexOfEnvironment);
            }
            final String _tmpSite;
            if (_cursor.isNull(_cursorIndexOfSite)) {
              _tmpSite = null;
            } else {
              _tmpSite = _cursor.getString(_cursorIndexOfSite);
            }
            final String _tmpApplication;
            if (_cursor.isNull(_cursorIndexOfApplication)) {
              _tmpApplication = null;
            } else {
              _tmpApplication = _cursor.getString(_cursorIndexOfApplication);
            }
            final String _tmpEventCategory;
            if (_cursor.isNull(_cursorIndexOfEventCategory)) {
              _tmpEventCategory = null;
            } else {
              _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            }
            final String _tmpEventName;
            if (_cursor.isNull(_cursorIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            }
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final Map<String, String> _tmpData;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfData);
            }
            // toMap is called even when the column is NULL, so its own null handling decides the
            // map for such a row.
            _tmpData = __converters.toMap(_tmp);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final long _tmpTimeStamp;
            // Read with no null check, matching the primitive long in the entity.
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpTraceToken;
            if (_cursor.isNull(_cursorIndexOfTraceToken)) {
              _tmpTraceToken = null;
            } else {
              _tmpTraceToken = _cursor.getString(_cursorIndexOfTraceToken);
            }
            final Boolean _tmpIsAppEvent;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsAppEvent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAppEvent);
            }
            // Any nonzero integer reads as true, 0 as false and NULL as null; a stored 1 becomes
            // true.
            _tmpIsAppEvent = _tmp_1 == null ? null : _tmp_1 != 0;
            _result = new DbTelemetryEvent(_tmpEventId,_tmpEnvironment,_tmpSite,_tmpApplication,_tmpEventCategory,_tmpEventName,_tmpEventType,_tmpData,_tmpAppVersion,_tmpTimeStamp,_tmpTraceToken,_tmpIsAppEvent);
          } else {
            _result = null;
          }
          // An empty result throws EmptyResultSetException, which reaches the subscriber as the
          // Single's error, because a Single cannot emit null.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when mapping a row throws; the query
          // object is released separately, in finalize.
          _cursor.close();
        }
      }
    });
  }

  // Emits every row with the given flag. No match gives an empty list rather than an error, unlike
  // getEvent. With no ORDER BY, the list follows whatever order SQLite returns.
  @Override
  public Single<List<DbTelemetryEvent>> getAllEvents(final boolean isAppEvent) {
    final String _sql = "SELECT * from telemetryEvent WHERE telemetry_is_app_event = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isAppEvent ? 1 : 0);
    return RxRoom.createSingle(new Callable<List<DbTelemetryEvent>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<DbTelemetryEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "telemetry_eventId");
          final int _cursorIndexOfEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "environment");
          final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
          final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
          final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCategory");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfTraceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "traceToken");
          final int _cursorIndexOfIsAppEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "telemetry_is_app_event");
          // The list is sized to the row count up front, so adding items never has to grow it.
          final List<DbTelemetryEvent> _result = new ArrayList<DbTelemetryEvent>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and an
          // empty cursor ends the loop at once.
          while(_cursor.moveToNext()) {
            final DbTelemetryEvent _item;
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpEnvironment;
            if (_cursor.isNull(_cursorIndexOfEnvironment)) {
              _tmpEnvironment = null;
            } else {
              _tmpEnvironment = _cursor.getString(_cursorIndexOfEnvironment);
            }
            final String _tmpSite;
            if (_cursor.isNull(_cursorIndexOfSite)) {
              _tmpSite = null;
            } else {
              _tmpSite = _cursor.getString(_cursorIndexOfSite);
            }
            final String _tmpApplication;
            if (_cursor.isNull(_cursorIndexOfApplication)) {
              _tmpApplication = null;
            } else {
              _tmpApplication = _cursor.getString(_cursorIndexOfApplication);
            }
            final String _tmpEventCategory;
            if (_cursor.isNull(_cursorIndexOfEventCategory)) {
              _tmpEventCategory = null;
            } else {
              _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            }
            final String _tmpEventName;
            if (_cursor.isNull(_cursorIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            }
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final Map<String, String> _tmpData;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfData);
            }
            // Same conversion as in getEvent: the converter decides the map even for a NULL
            // column.
            _tmpData = __converters.toMap(_tmp);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpTraceToken;
            if (_cursor.isNull(_cursorIndexOfTraceToken)) {
              _tmpTraceToken = null;
            } else {
              _tmpTraceToken = _cursor.getString(_cursorIndexOfTraceToken);
            }
            final Boolean _tmpIsAppEvent;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsAppEvent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAppEvent);
            }
            // Same decoding as the insert adapter's encoding in reverse: nonzero is true, 0 is
            // false, NULL is null.
            _tmpIsAppEvent = _tmp_1 == null ? null : _tmp_1 != 0;
            _item = new DbTelemetryEvent(_tmpEventId,_tmpEnvironment,_tmpSite,_tmpApplication,_tmpEventCategory,_tmpEventName,_tmpEventType,_tmpData,_tmpAppVersion,_tmpTimeStamp,_tmpTraceToken,_tmpIsAppEvent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Emits at most batchLimit rows with the given flag. For example, 120 matching rows with
  // batchLimit 50 give 50 items, 0 gives an empty list, and a negative limit gives all 120. With
  // no ORDER BY, SQLite chooses which rows.
  @Override
  public Single<List<DbTelemetryEvent>> getBatchEvents(final int batchLimit, final boolean isAppEvent) {
    final String _sql = "SELECT * from telemetryEvent WHERE telemetry_is_app_event = ? LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isAppEvent ? 1 : 0);
    _argIndex = 2;
    // The int limit is widened to long for binding, so every int value is kept exactly.
    _statement.bindLong(_argIndex, batchLimit);
    return RxRoom.createSingle(new Callable<List<DbTelemetryEvent>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<DbTelemetryEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "telemetry_eventId");
          final int _cursorIndexOfEnvironment = CursorUtil.getColumnIndexOrThrow(_cursor, "environment");
          final int _cursorIndexOfSite = CursorUtil.getColumnIndexOrThrow(_cursor, "site");
          final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
          final int _cursorIndexOfEventCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "eventCategory");
          final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "eventName");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "eventType");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
          final int _cursorIndexOfTraceToken = CursorUtil.getColumnIndexOrThrow(_cursor, "traceToken");
          final int _cursorIndexOfIsAppEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "telemetry_is_app_event");
          // Same mapping as getAllEvents; only the LIMIT in the query differs.
          final List<DbTelemetryEvent> _result = new ArrayList<DbTelemetryEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbTelemetryEvent _item;
            final String _tmpEventId;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null;
            } else {
              _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
            }
            final String _tmpEnvironment;
            if (_cursor.isNull(_cursorIndexOfEnvironment)) {
              _tmpEnvironment = null;
            } else {
              _tmpEnvironment = _cursor.getString(_cursorIndexOfEnvironment);
            }
            final String _tmpSite;
            if (_cursor.isNull(_cursorIndexOfSite)) {
              _tmpSite = null;
            } else {
              _tmpSite = _cursor.getString(_cursorIndexOfSite);
            }
            final String _tmpApplication;
            if (_cursor.isNull(_cursorIndexOfApplication)) {
              _tmpApplication = null;
            } else {
              _tmpApplication = _cursor.getString(_cursorIndexOfApplication);
            }
            final String _tmpEventCategory;
            if (_cursor.isNull(_cursorIndexOfEventCategory)) {
              _tmpEventCategory = null;
            } else {
              _tmpEventCategory = _cursor.getString(_cursorIndexOfEventCategory);
            }
            final String _tmpEventName;
            if (_cursor.isNull(_cursorIndexOfEventName)) {
              _tmpEventName = null;
            } else {
              _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
            }
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final Map<String, String> _tmpData;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfData);
            }
            _tmpData = __converters.toMap(_tmp);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            final long _tmpTimeStamp;
            _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
            final String _tmpTraceToken;
            if (_cursor.isNull(_cursorIndexOfTraceToken)) {
              _tmpTraceToken = null;
            } else {
              _tmpTraceToken = _cursor.getString(_cursorIndexOfTraceToken);
            }
            final Boolean _tmpIsAppEvent;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsAppEvent)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsAppEvent);
            }
            _tmpIsAppEvent = _tmp_1 == null ? null : _tmp_1 != 0;
            _item = new DbTelemetryEvent(_tmpEventId,_tmpEnvironment,_tmpSite,_tmpApplication,_tmpEventCategory,_tmpEventName,_tmpEventType,_tmpData,_tmpAppVersion,_tmpTimeStamp,_tmpTraceToken,_tmpIsAppEvent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if building an item throws, so a failed run does not leave the cursor
          // open.
          _cursor.close();
        }
      }
    });
  }

  // Reports no type-converter classes for this DAO. Collections.emptyList returns an immutable
  // list, so callers cannot add to it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
