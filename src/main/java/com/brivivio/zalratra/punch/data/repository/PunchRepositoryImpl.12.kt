package com.brivivio.zalratra.punch.data.repository

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.getOrThrow
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.repository.isInEmergencyMode
import com.brivivio.zalratra.coredata.repository.ReliableRequest
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.punch.data.dto.PayPeriodResponseDto
import com.brivivio.zalratra.punch.data.model.PunchStateResponse
import com.brivivio.zalratra.punch.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punch.data.model.PunchStorageKeys
import com.brivivio.zalratra.punch.data.remote.TimeApi
import com.brivivio.zalratra.punch.data.worker.AddPunchReliableRequestWorker
import com.brivivio.zalratra.punch.data.worker.OfflinePunchReliableRequestWorker
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.seconds
import kotlin.time.toJavaDuration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class PunchRepositoryImpl(
    private val timeApi: TimeApi,
    private val reliableRequest: ReliableRequest,
    private val punchStorage: Storage<PunchStorageKeys>,
    private val userSessionRepository: UserSessionRepository,
    private val _offlinePunchEvent: Channel<OfflinePunchesStatus>,
    private val _punchState: MutableStateFlow<PunchStateResponse>,
) : PunchRepository {

    override suspend fun refreshTimeCardCorrectionSettings(): Result<Unit> {
        val result = apiCall {
            val userSession = userSessionRepository.getUserSessionOrThrow()
            val dto = timeApi.getTimeCardCorrectionSettings(
                companyCode = userSession.companyCode,
                employeeId = userSession.employeeId,
            ).getOrThrow()
            // This line runs only when getOrThrow returned a value, so a failed call leaves the
            // previously stored settings in place.
            punchStorage.store(
                PunchStorageKeyFor.TimeCorrectionSettings,
                dto,
            )
        }

        // Only an emergency-mode failure triggers a punch health refresh. Other failures and
        // successes are returned unchanged.
        if (result.exceptionOrNull()?.isInEmergencyMode() == true) {
            refreshPunchHealthStatus()
        }

        return result
    }

    override fun sendPendingPunches() {
        Logger.debug("PunchRepositoryImpl#sendPendingPunches", LogCategory.Punch)
        // The 2 second delay and the CONNECTED constraint hold the worker until a network is
        // available. Retries back off exponentially from 30 seconds, so 30 s, 60 s, 120 s and
        // onward.
        val pendingPunchesRequest = OneTimeWorkRequest.Builder(OfflinePunchReliableRequestWorker::class.java)
            .setInitialDelay(2L, TimeUnit.SECONDS)
            .addTag(OfflinePunchReliableRequestWorker::class.java.name)
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.EXPONENTIAL,
                duration = 30.seconds.toJavaDuration(),
            ).setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()

        // This request is built the same way but is chained after the offline-punch worker, so its
        // delay and backoff count only once that worker has finished.
        val punchRequest = OneTimeWorkRequest.Builder(AddPunchReliableRequestWorker::class.java)
            .setInitialDelay(2L, TimeUnit.SECONDS)
            .addTag(AddPunchReliableRequestWorker::class.java.name)
            .setBackoffCriteria(
                backoffPolicy = BackoffPolicy.EXPONENTIAL,
                duration = 30.seconds.toJavaDuration(),
            ).setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
            )
            .build()

        // Offline punches are synchronized first, then the pending punch request runs.
        reliableRequest.beginUniqueWork(
            "synchronizePendingPunches",
            pendingPunchesRequest,
        ).then(punchRequest)
            .enqueue()
    }

    override suspend fun sendOfflinePunchSuccessEvent(
        affectedEmployeeIdList: List<String>,
    ) {
        // send suspends while the channel cannot accept the event, so callers wait until it is
        // delivered or buffered.
        _offlinePunchEvent.send(OfflinePunchesStatus.Success(affectedEmployeeIdList))
    }

    override suspend fun sendOfflinePunchRetryEvent(
        affectedEmployeeIdList: List<String>,
    ) {
        _offlinePunchEvent.send(OfflinePunchesStatus.FailedRetry(affectedEmployeeIdList))
    }

    override suspend fun sendOfflinePunchFailureEvent(
        affectedEmployeeIdList: List<String>,
    ) {
        _offlinePunchEvent.send(OfflinePunchesStatus.Failed(affectedEmployeeIdList))
    }

    override suspend fun sendOfflinePunchSkippedEvent(affectedEmployeeIdList: List<String>) {
        _offlinePunchEvent.send(OfflinePunchesStatus.Skipped(affectedEmployeeIdList))
    }

    override suspend fun getPayPeriods(): Result<List<PayPeriodResponseDto>> = apiCall {
        // A missing session or API error is thrown inside apiCall instead of escaping this method
        // directly.
        with(userSessionRepository.getUserSessionOrThrow()) {
            timeApi.getPayPeriods(companyCode = companyCode, employeeId = employeeId).getOrThrow()
        }
    }

    override fun updatePunchStateWithOfflineType(newCurrentPunchCode: String) {
        // update retries the lambda if another writer changes the state, so copy must stay free of
        // side effects. currentPunchType is cleared and the other fields are kept.
        _punchState.update { currentValue ->
            currentValue.copy(currentPunchType = null, currentPunchCode = newCurrentPunchCode)
        }
    }
}
