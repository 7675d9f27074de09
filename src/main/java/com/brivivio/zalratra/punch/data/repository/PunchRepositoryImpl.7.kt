package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.getCurrentTimeMillis
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.EmergencyModeErrorResult
import com.brivivio.zalratra.coredata.repository.ReliableRequest
import com.brivivio.zalratra.coredata.repository.ReliableRequestBackoffPolicy
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.repository.isInEmergencyMode
import com.brivivio.zalratra.coredata.repository.isOfflineError
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.data.dto.getOrThrow
import com.brivivio.zalratra.punch.data.model.PunchMessageResponse
import com.brivivio.zalratra.punch.data.model.PunchStateResponse
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.data.model.QuestionResponse
import com.brivivio.zalratra.punch.data.remote.PunchApi
import com.brivivio.zalratra.punch.data.worker.AddPunchReliableRequestWorker
import com.brivivio.zalratra.punch.data.worker.OfflinePunchReliableRequestWorker
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchSubmitAnalyticsEvent
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.time.Duration.Companion.seconds

class PunchRepositoryImpl(
    private val punchApi: PunchApi,
    private val reliableRequest: ReliableRequest,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : PunchRepository {

    /**
     * This is a placeholder state with no required punch, no messages and a zero server offset,
     * used until a real state is emitted.
     */
    private val _punchState: MutableStateFlow<PunchStateResponse> =
        MutableStateFlow(
            value = PunchStateResponse(
                punchState = PunchState(
                    requiredPunch = null,
                ),
                currentTime = null,
                messages = null,
                serverTimeOffset = 0L
            )
        )
    override val punchState: StateFlow<PunchStateResponse> = _punchState.asStateFlow()

    /**
     * This packs the punch inputs and the current server-adjusted time into a workflow state
     * before submitting it.
     */
    override suspend fun addPunch(
        punchType: String,
        punchStatus: PunchState.CurrentPunchCode,
        tempPunch: String?,
        note: String?,
        photoBase64String: String?,
        costCenters: List<CostCenterLevelItem>?,
        latitude: Double?,
        longitude: Double?,
        accuracy: Float?,
        altitudeAccuracy: Float?,
        heading: Float?,
        speed: Float?,
        answeredQuestions: List<QuestionResponse>?
    ): Result<List<PunchMessageResponse>> {
        // Each punch calls the health endpoint first, and the resulting type decides both the
        // emergency-mode restrictions and the request path.
        val localPunchType = resolveLocalPunchType()

        // The time is fixed in the workflow state at this point, so the value sent does not depend
        // on when the reliable request actually runs.
        val punchTimeServerMillis = getCurrentTimeMillis(_punchState.value.serverTimeOffset)
        val workflowState = PunchWorkflowStateData(
            punchType = punchType,
            currentPunchData = punchStatus,
            selectedPunchTime = tempPunch,
            punchNote = note,
            costCenters = costCenters,
            photoIdBase64String = photoBase64String,
            latitude = latitude,
            longitude = longitude,
            accuracy = accuracy,
            altitudeAccuracy = altitudeAccuracy,
            heading = heading,
            speed = speed,
            localPunchType = localPunchType,
            localTimeMillis = punchTimeServerMillis,
            localTimeOffset = _punchState.value.serverTimeOffset,
            answeredQuestions = answeredQuestions
        )

        return addPunch(workflowState)
    }

    private suspend fun resolveLocalPunchType(): LocalPunchType {
        val trace: Trace = Trace.PunchSubmit.HealthStatus
        PerformanceMonitor.startTraces(trace, true, parent = Trace.PunchSubmit)
        try {
            Logger.verbose("PunchRepositoryImpl#resolveLocalPunchType", LogCategory.Punch)
            val healthStatus = apiCall { punchApi.getPunchHealthStatus() }
            return try {
                // The outer getOrThrow unwraps the apiCall result and the inner one unwraps the
                // response body. A failure at either level lands in the catch below.
                if (healthStatus.getOrThrow().getOrThrow().tlmHealthy) {
                    LocalPunchType.Online
                } else {
                    LocalPunchType.Offline
                }
            } catch (error: Throwable) {
                // Emergency mode is handled like an unhealthy server, and a connectivity error
                // gives Disconnected. Any other error is rethrown, so addPunch throws instead of
                // returning Result.failure.
                if (error.isInEmergencyMode()) {
                    LocalPunchType.Offline
                } else if (error.isOfflineError()) {
                    LocalPunchType.Disconnected
                } else {
                    throw error
                }
            }
        } finally {
            // Runs even when the error is rethrown, so the health-status trace is always closed.
            PerformanceMonitor.completeTrace(trace)
        }
    }

    /**
     * This rejects transfer and callback punches when Offline. It then submits through a reliable
     * request, which retries with exponential backoff starting at 30 seconds.
     */
    private suspend fun addPunch(
        workflowState: PunchWorkflowStateData
    ): Result<List<PunchMessageResponse>> {
        // A missing coordinate is only reported to analytics. The punch still goes ahead without
        // location.
        if (workflowState.latitude == null || workflowState.longitude == null) {
            trackAnalyticsActionUseCase(PunchSubmitAnalyticsEvent.LocationWasNull)
        }

        Logger.info("PunchRepositoryImpl#addPunch: $workflowState", LogCategory.Punch)
        // In emergency mode only simple punches are accepted.
        if (workflowState.localPunchType == LocalPunchType.Offline) {
            // Transfer and callback punch types are not supported offline
            when (workflowState.punchType) {
                "EndLunchTransfer",
                "CallBack",
                "ClockInTransfer",
                "EndBreakTransfer",
                "Transfer" -> return Result.failure(
                    throwable = EmergencyModeErrorResult(
                        message = "Punch is in emergency mode. Only simple punches are allowed."
                    )
                )

                else -> Unit
            }
        }
        // Online and Disconnected punches both take this path. Only the Offline type set by the
        // health check uses the offline request type and worker.
        val result = if (workflowState.localPunchType != LocalPunchType.Offline) {
            reliableRequest.executeInternal(
                data = workflowState,
                requestType = "TYPE_ADD_PUNCH",
                backOffPolicy = ReliableRequestBackoffPolicy.Exponential(30.seconds),
                requestHandler = { addPunchRequestHandler(data = it) },
                dataClazz = PunchWorkflowStateData::class.java,
                workerClazz = AddPunchReliableRequestWorker::class.java
            )
        } else {
            // Offline punches are sent as a single-item workflow list.
            reliableRequest.executeInternal(
                data = workflowState,
                requestType = "TYPE_OFFLINE_PUNCH",
                backOffPolicy = ReliableRequestBackoffPolicy.Exponential(30.seconds),
                requestHandler = { data -> executeOfflinePunch(workflowStates = listOf(data)) },
                dataClazz = PunchWorkflowStateData::class.java,
                workerClazz = OfflinePunchReliableRequestWorker::class.java
            ).map { response -> response.messages }.apply {
                onSuccess { messages ->
                    val firstMessage = messages.firstOrNull()
                    Logger.debug(
                        "PunchRepositoryImpl#addPunch: Offline Success: ${firstMessage?.messageText}",
                        LogCategory.Punch
                    )
                }
                onFailure { throwable ->
                    Logger.debug(
                        "PunchRepositoryImpl#addPunch: Offline Error: ${throwable.message ?: "no message"}",
                        LogCategory.Punch
                    )
                }
            }
        }
        // These handlers run for both branches, so offline results are logged here as well as in
        // the offline-specific handlers above.
        result.onSuccess { messages ->
            val message = messages.firstOrNull()
            Logger.debug(
                "PunchRepositoryImpl#addPunch: Online Success: ${message?.messageText}",
                LogCategory.Punch
            )
        }
        result.onFailure { throwable ->
            Logger.debug(
                "PunchRepositoryImpl#addPunch: Online Error: ${throwable.message ?: "no message"}",
                LogCategory.Punch
            )
        }
        return result
    }

}
