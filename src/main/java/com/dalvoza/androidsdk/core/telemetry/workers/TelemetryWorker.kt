package com.dalvoza.androidsdk.core.telemetry.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.telemetry.DSMTelemetryDelegate
import com.dalvoza.androidsdk.core.telemetry.db.repository.TelemetryRepository
import com.dalvoza.androidsdk.core.telemetry.rest.service.TelemetryService
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.Generated
import io.reactivex.Completable
import io.reactivex.Single

@Generated
open class TelemetryWorker(
    context: Context,
    workerParameters: WorkerParameters
) : RxWorker(context, workerParameters) {

    companion object {
        private const val TAG = "TelemetryWorker"
        const val TELEMETRY_WORKER_ID = "TELEMETRY_WORKER_ID"
    }

    override fun createWork(): Single<Result> {
        return Single.create { emitter ->
            try {
                val telemetryEventDao = DSMCore.getInstance().docuSignBaseDb?.telemetryEventDao()
                if (telemetryEventDao != null) {
                    val instrumentationKey = inputData.getString("InstrumentationKey")
                    val repository =
                        TelemetryRepository(
                            telemetryEventDao = telemetryEventDao,
                            inputData.getBoolean(
                                "IsAppEvent",
                                false
                            )
                        )
                    repository.getBatchEventsSingle(DSMTelemetryDelegate.BATCH_LIMIT).flatMapCompletable { events ->
                        if (events.isEmpty()) {
                            DSMLog.d(TAG, "Telemetry Events not found")
                            emitter.onSuccess(Result.success())
                            Completable.complete()
                        } else {
                            val service = TelemetryService()
                            service.sendTelemetry(
                                headers = service.getHeaders(instrumentationKey),
                                body = service.getBody(events)
                            )
                        }
                    }.doOnComplete {
                        repository.deleteBatchEventsCompletable(DSMTelemetryDelegate.BATCH_LIMIT).subscribe(
                            {
                                emitter.onSuccess(Result.success())
                            },
                            { t ->
                                DSMLog.e(TAG, t)
                                emitter.onError(t)
                            }
                        )
                    }.subscribe(
                        {
                            // do nothing
                        },
                        { t ->
                            DSMLog.e(TAG, t)
                            emitter.onError(t)
                        }
                    )
                } else {
                    emitter.onSuccess(Result.failure())
                }
            } catch (ex: Exception) {
                DSMLog.e(TAG, ex)
                emitter.onError(ex)
            }
        }
    }
}
