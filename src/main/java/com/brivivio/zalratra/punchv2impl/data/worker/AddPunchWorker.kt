/*
 * Sends one stored punch request to the server as a one-time background job, then deletes the
 * stored punch or keeps it for another attempt depending on the outcome. doWork needs a logged-in
 * session, loads the punch whose identity equals this work request's id, and submits it. Every
 * outcome becomes an AddPunchResult that is packed into the worker's output data through
 * mapToData.
 */
package com.brivivio.zalratra.punchv2impl.data.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.punchv2impl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchv2impl.data.database.entity.addAttempt
import com.brivivio.zalratra.punchv2impl.data.database.entity.addTimestampIfNeeded
import com.brivivio.zalratra.punchv2impl.data.database.entity.isSimplePunch
import com.brivivio.zalratra.punchv2impl.data.database.entity.updateType
import com.brivivio.zalratra.punchv2impl.data.remote.isDeviceDisconnected
import com.brivivio.zalratra.punchv2impl.data.remote.isInEmergencyMode
import com.brivivio.zalratra.punchv2impl.domain.repository.AddPunchWorkerRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import java.util.UUID

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AddPunchWorker(context: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(context, workerParameters),
    KoinComponent {

    private val repository: AddPunchWorkerRepository by inject()
    private val getUserSessionUseCase: GetUserSessionUseCase by inject()
    /**
     * Assigned in doWork before the fold lambdas read it.
     */
    private lateinit var punch: PunchRequestEntity

    override suspend fun doWork(): Result {
        val currentSession = getUserSessionUseCase()
        // With no session, the result is failure without output data and the stored punch is left
        // untouched.
        if (currentSession == null || !currentSession.isUserLoggedIn)
            return Result.failure()

        // id is the work request id, which create sets to the punch identity; if no punch has that
        // identity, the result is Expired.
        punch = repository.getByIdentity(id) ?: return failure(AddPunchResult.Expired)

        Logger.debug("AddPunchOnceWorker#doWork: uuid = $id", LogCategory.PunchV2)

        return repository.submitOnlinePunch(punch).fold(
            onSuccess = {
                Logger.debug("AddPunchOnceWorker#onSuccess uuid = $id", LogCategory.PunchV2)
                repository.removePunch(punch)
                success(it)
            },
            onFailure = {
                Logger.debug("AddPunchOnceWorker#onFailure exception = $it", LogCategory.PunchV2)

                when {
                    // The emergency checks come before the ApiDataErrorResult check, so an
                    // emergency error is handled here even if it is also an API error; a punch
                    // that is not simple is deleted as Forbidden.
                    it.isInEmergencyMode() && !punch.isSimplePunch() -> {
                        repository.removePunch(punch)
                        failure(AddPunchResult.Forbidden)
                    }
                    // A simple punch survives emergency mode: it is marked as emergency,
                    // timestamped if needed, its attempt count is raised, and it is saved and
                    // reported as Scheduled.
                    it.isInEmergencyMode() ->
                        punch
                            .updateType(isInEmergencyMode = true, isDeviceDisconnected = false)
                            .addTimestampIfNeeded()
                            .addAttempt()
                            .also { repository.updatePunch(it) }
                            .run { retry(AddPunchResult.Scheduled) }
                    // Any other API error deletes the punch and passes on the server's reason, or
                    // empty text when there is none.
                    it is ApiDataErrorResult -> {
                        repository.removePunch(punch)
                        failure(AddPunchResult.Fail(it.errorReason.orEmpty()))
                    }
                    // This check runs only when the error is not an API error; the punch is kept
                    // like the emergency case but flagged as disconnected.
                    it.isDeviceDisconnected() ->
                        punch
                            .updateType(isInEmergencyMode = false, isDeviceDisconnected = true)
                            .addTimestampIfNeeded()
                            .addAttempt()
                            .also { repository.updatePunch(it) }
                            .run { retry(AddPunchResult.Scheduled) }
                    else -> {
                        // An unrecognised error also deletes the punch, preferring the localized
                        // message.
                        repository.removePunch(punch)
                        failure(AddPunchResult.Error(it.localizedMessage ?: it.message.orEmpty()))
                    }
                }
            }
        )
    }

    private fun success(result: AddPunchResult) =
        Result.success(result.mapToData())

    private fun failure(result: AddPunchResult) =
        Result.failure(result.mapToData())

    // The kept punch is reported as a successful run carrying the result data
    private fun retry(result: AddPunchResult) =
        Result.success(result.mapToData())

    companion object {
        // Enqueue this with the punch's own identity, or doWork will not find the punch and
        // returns Expired.
        fun create(identity: UUID) =
            OneTimeWorkRequestBuilder<AddPunchWorker>()
                .setId(identity)
                .addTag(PUNCH_WORKER_TAG_ADD)
                .build()
    }
}
