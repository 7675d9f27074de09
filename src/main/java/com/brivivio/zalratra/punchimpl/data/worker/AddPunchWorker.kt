/*
 * Submits one stored punch request in the background and turns the outcome into work output data.
 * It first needs a logged-in session, then loads the stored punch whose identity equals this
 * work's id, then sends it online. The stored entry is deleted on success and on errors treated as
 * final. It is kept with one more attempt recorded when the device is offline, or when a simple
 * punch meets emergency mode.
 */
package com.brivivio.zalratra.punchimpl.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.ApiDataErrorResult
import com.brivivio.zalratra.punchimpl.data.database.entity.PunchRequestEntity
import com.brivivio.zalratra.punchimpl.data.database.entity.addAttempt
import com.brivivio.zalratra.punchimpl.data.database.entity.isSimplePunch
import com.brivivio.zalratra.punchimpl.data.remote.isDeviceDisconnected
import com.brivivio.zalratra.punchimpl.data.remote.isInEmergencyMode
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchWorkerRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AddPunchWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(
    context,
    workerParameters
), KoinComponent {
    private lateinit var punch: PunchRequestEntity
    private val repository: AddPunchWorkerRepository by inject()
    private val getUserSessionUseCase: GetUserSessionUseCase by inject()
    override suspend fun doWork(): Result {
        // A missing session or missing login flag fails the work at once, with no output data.
        val sessionIsFound = getUserSessionUseCase()?.isUserLoggedIn ?: return Result.failure()
        if (sessionIsFound.not()) {
            return Result.failure()
        }

        // The work id equals the punch identity because create sets it; if no stored entry exists,
        // the work fails as Expired.
        repository.getByIdentity(id)?.run {
            this@AddPunchWorker.punch = this
        } ?: return failure(AddPunchResult.Expired)

        Logger.debug("AddPunchOnceWorker#doWork: uuid = $id", LogCategory.Punch)

        return repository.submitOnlinePunch(punch).fold(onSuccess = {
            Logger.debug("AddPunchOnceWorker#onSuccess uuid = $id", LogCategory.Punch)
            repository.removePunch(punch)
            success(it)
        }, onFailure = { exception ->
            Logger.debug("AddPunchOnceWorker#onFailure exception = $exception", LogCategory.Punch)
            if (exception.isInEmergencyMode() && punch.isSimplePunch().not()) {
                repository.removePunch(punch)
                failure(AddPunchResult.Forbidden)
            } else if (exception.isInEmergencyMode()) {
                repository.updatePunch(punch.addAttempt())
                retry(AddPunchResult.Scheduled)
            } else if (exception is ApiDataErrorResult) {
                repository.removePunch(punch)
                failure(AddPunchResult.Fail(exception.errorReason.orEmpty()))
            } else if (exception.isDeviceDisconnected()) {
                repository.updatePunch(punch.addAttempt())
                retry(AddPunchResult.Scheduled)
            } else {
                repository.removePunch(punch)
                failure(AddPunchResult.Error(exception.localizedMessage ?: exception.message.orEmpty()))
            }
        })
    }

    // A successful punch is reported as a successful work result carrying the result data.
    private fun success(result: AddPunchResult): Result {
        return Result.success(result.mapToData())
    }

    /**
     * Reports a work success carrying the Scheduled data, while the stored punch stays with its
     * added attempt.
     */
    private fun retry(result: AddPunchResult): Result {
        return Result.success(result.mapToData())
    }

    private fun failure(result: AddPunchResult): Result {
        return Result.failure(result.mapToData())
    }

    companion object {
        /**
         * The request id is the punch identity, which doWork uses to find the entry.
         */
        fun create(identity: UUID): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(AddPunchWorker::class.java)
                .setId(identity)
                .addTag(PUNCH_WORKER_TAG_ADD)
                .build()
        }
    }
}
