/*
 * Wraps a telemetry event DAO in RxJava Single and Completable sources that read, cache and delete
 * stored events. Every DAO call carries the repository's isAppTelemetry flag, either as an
 * argument or in the stored row's isAppEvent. Reads subscribe to the DAO's reactive result and map
 * rows to DSMTelemetryEvent through TelemetryEventDto. Writes call the DAO directly inside the
 * emitter. Nothing runs until a returned source is subscribed, and the work then happens on the
 * subscribing thread or scheduler. A separate method asks WorkManager whether telemetry sending
 * work is queued or running.
 */
package com.dalvoza.androidsdk.core.telemetry.db.repository

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.dalvoza.androidsdk.core.telemetry.db.dao.TelemetryEventDao
import com.dalvoza.androidsdk.core.telemetry.db.models.DbTelemetryEvent
import com.dalvoza.androidsdk.core.telemetry.dto.TelemetryEventDto
import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryEvent
import com.dalvoza.androidsdk.core.util.DSMLog
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.UUID
import java.util.concurrent.ExecutionException

class TelemetryRepository(
    private val telemetryEventDao: TelemetryEventDao,
    private var isAppTelemetry: Boolean = false
) {

    fun getEventSingle(eventId: String): Single<DSMTelemetryEvent> {
        return Single.create { emitter ->
            try {
                val dbTelemetryEvent = telemetryEventDao.getEvent(eventId, isAppTelemetry)
                // The catch below covers only exceptions thrown while obtaining or subscribing to
                // the DAO source. Errors the source emits later are forwarded unchanged by the
                // second lambda, without the code "100" wrapping.
                dbTelemetryEvent.subscribe({ dbTelemetryEvent ->
                    if (dbTelemetryEvent == null) {
                        // A null row becomes code "102", which keeps a missing event apart from
                        // the generic code "100" failure.
                        emitter.onError(
                                DSMTelemetryException(
                                        "102",
                                        "Telemetry Event not found"
                                )
                        )
                    } else {
                        emitter.onSuccess(TelemetryEventDto().getEventFromDb(dbTelemetryEvent))
                    }
                }, {
                    emitter.onError(it)
                })
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(
                        DSMTelemetryException(
                                "100",
                                e.message
                        )
                )
            }
        }
    }

    fun getAllEventsSingle(): Single<List<DSMTelemetryEvent>> {
        return Single.create { emitter ->
            try {
                telemetryEventDao.getAllEvents(isAppTelemetry).subscribe({ dbTelemetryEvents ->
                    if (dbTelemetryEvents == null) {
                        emitter.onError(
                                DSMTelemetryException(
                                        "103",
                                        "Telemetry Events not found"
                                )
                        )
                    } else {
                        emitter.onSuccess(TelemetryEventDto().getEventsFromDb(dbTelemetryEvents))
                    }
                }, {
                    emitter.onError(it)
                })
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(
                        DSMTelemetryException(
                                "100",
                                e.message
                        )
                )
            }
        }
    }

    /**
     * batchLimit goes to the DAO unchecked, so any range handling for zero or negative values
     * happens there.
     */
    fun getBatchEventsSingle(batchLimit: Int): Single<List<DSMTelemetryEvent>> {
        return Single.create { emitter ->
            try {
                telemetryEventDao.getBatchEvents(batchLimit, isAppTelemetry).subscribe({ dbTelemetryEvents ->
                    if (dbTelemetryEvents == null) {
                        emitter.onError(
                                DSMTelemetryException(
                                        "104",
                                        "Telemetry Events not found"
                                )
                        )
                    } else {
                        emitter.onSuccess(TelemetryEventDto().getEventsFromDb(dbTelemetryEvents))
                    }
                }, {
                    emitter.onError(it)
                })
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(
                        DSMTelemetryException(
                                "100",
                                e.message
                        )
                )
            }
        }
    }

    fun cacheEventSingle(event: DSMTelemetryEvent): Single<String> {
        return Single.create { emitter ->
            try {
                // A fresh random UUID is generated per call, so caching the same event twice
                // stores two rows with different ids.
                val eventId = UUID.randomUUID().toString()
                val dbTelemetryEvent = DbTelemetryEvent(
                    eventId = eventId,
                    environment = event.clientContext?.environment,
                    site = event.clientContext?.site,
                    application = event.clientContext?.application,
                    eventCategory = event.eventCategory,
                    eventName = event.eventName,
                    eventType = event.eventType,
                    data = event.data,
                    appVersion = event.appVersion,
                    traceToken = event.traceToken ?: eventId,
                    isAppEvent = isAppTelemetry
                )
                // The id is emitted only after cacheEvent returns. If it throws, the catch reports
                // code "100" and no id is emitted.
                telemetryEventDao.cacheEvent(dbTelemetryEvent)
                emitter.onSuccess(dbTelemetryEvent.eventId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(
                        DSMTelemetryException(
                                "100",
                                e.message
                        )
                )
            }
        }
    }

    fun deleteEventSingle(eventId: String): Single<String> {
        return Single.create { emitter ->
            try {
                telemetryEventDao.deleteEvent(eventId, isAppTelemetry)
                // The given id is emitted whenever deleteEvent does not throw. Its result is not
                // checked, so an id with no matching row still succeeds.
                emitter.onSuccess(eventId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(
                        DSMTelemetryException(
                                "100",
                                e.message
                        )
                )
            }
        }
    }

    fun deleteAllEventsCompletable(): Completable {
        return Completable.create { emitter ->
            try {
                // Completes once the DAO call returns, and errors with code "100" only if it
                // throws.
                telemetryEventDao.deleteAllEvents(isAppTelemetry)
                emitter.onComplete()
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(
                        DSMTelemetryException(
                                "100",
                                e.message
                        )
                )
            }
        }
    }

    fun deleteBatchEventsCompletable(batchLimit: Int): Completable {
        return Completable.create { emitter ->
            try {
                telemetryEventDao.deleteBatchEvents(batchLimit, isAppTelemetry)
                emitter.onComplete()
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(
                        DSMTelemetryException(
                                "100",
                                e.message
                        )
                )
            }
        }
    }

    /**
     * This Single never errors: every failure path emits the flag accumulated so far, which is
     * false if the lookup failed before the loop.
     */
    fun isSendingTelemetryScheduledSingle(context: Context): Single<Boolean> {
        return Single.create { emitter ->
            var isScheduled = false
            try {
                val workInfosByTagFuture = WorkManager.getInstance(context).getWorkInfosByTag("TELEMETRY_WORKER_ID")
                if (workInfosByTagFuture != null) {
                    // Blocks the subscribing thread until WorkManager resolves the future for the
                    // tag.
                    val workStatuses = workInfosByTagFuture.get()
                    if (workStatuses != null) {
                        for (workStatus in workStatuses) {
                            val currentState = workStatus.state
                            // ORs across all work entries, counting only RUNNING and ENQUEUED. For
                            // example, [SUCCEEDED, ENQUEUED] gives true, while [SUCCEEDED,
                            // CANCELLED], BLOCKED-only or an empty list give false.
                            isScheduled = isScheduled || currentState == WorkInfo.State.RUNNING || currentState == WorkInfo.State.ENQUEUED
                        }
                    }
                }
                emitter.onSuccess(isScheduled)
            } catch (e: ExecutionException) {
                DSMLog.e(TAG, e)
                emitter.onSuccess(isScheduled)
            } catch (e: InterruptedException) {
                DSMLog.e(TAG, e)
                emitter.onSuccess(isScheduled)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onSuccess(isScheduled)
            }
        }
    }

    companion object {
        /**
         * Log tag passed to DSMLog by every catch block in this class.
         */
        private const val TAG = "TelemetryRepository"
    }

}
