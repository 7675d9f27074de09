package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.data.dto.getOrThrow
import com.brivivio.zalratra.punch.data.dto.mapToAddPunchRequestDto
import com.brivivio.zalratra.punch.data.model.OfflinePunchResponse
import com.brivivio.zalratra.punch.data.model.PunchMessageResponse
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.data.model.mapToOfflinePunchMessageResponse
import com.brivivio.zalratra.punch.data.model.mapToOfflinePunchResponse
import com.brivivio.zalratra.punch.data.dto.mapToOfflinePunchRequestDto
import com.brivivio.zalratra.punch.data.remote.PunchApi
import com.brivivio.zalratra.punch.domain.model.LocalPunchType

import java.net.ConnectException

class PunchRepositoryImpl(
    private val punchApi: PunchApi,
) : PunchRepository {
    private suspend fun submitPunch(workflowState: PunchWorkflowStateData): List<PunchMessageResponse> {
        val trace = Trace.PunchSubmit.AddPunch
        // The trace starts before the try so that the finally block completes it on every path,
        // including throws.
        PerformanceMonitor.startTraces(trace, true, parentTrace = Trace.PunchSubmit)

        return try {
            Logger.info("$TAG#submitPunch", LogCategory.Punch)

            val punchEventDto = punchApi.addPunch(workflowState.mapToAddPunchRequestDto())

            when {
                // An empty reply with no errors is only logged here. Whether it returns or throws
                // is left to getOrThrow below.
                punchEventDto.errors.isEmpty() && punchEventDto.data == null -> logExecuteResult(
                    PunchLog.Empty("submitPunch"),
                    workflowState,
                )

                // A SERVICE_UNAVAILABLE_ERROR code, matched case-insensitively, stores an Offline
                // copy of the punch through addPunch, logs it as offline and still throws, so the
                // caller sees the online submit fail. The thrown message is from the first error,
                // which need not be the server-down one.
                punchEventDto.errors.any { it.code.equalsIgnoreCase(SERVER_DOWN_CODE) } -> {
                    val offlineWorkflowState =
                        workflowState.copy(
                            localPunchType = LocalPunchType.Offline,
                        )

                    addPunch(offlineWorkflowState)

                    logExecuteResult(
                        PunchLog.Emergency,
                        workflowState,
                        isOffline = true,
                    )

                    throw ApiDataException(message = punchEventDto.errors.first().message)
                }

                punchEventDto.errors.isNotEmpty() -> {
                    val message = punchEventDto.errors.first().message
                    logExecuteResult(PunchLog.Error("submitPunch", message), workflowState)
                    throw ApiDataException(message = message)
                }

                else -> {
                    // The `!= true` check also fails when data or submitPunchResponse is null. The
                    // message then falls back to the literal "null", since no "error" entry
                    // exists.
                    if (punchEventDto.data?.submitPunchResponse?.none { it.messageType == "error" } != true) {
                        val message = punchEventDto.data?.submitPunchResponse?.firstOrNull { it.messageType == "error" }?.messageText ?: "null"
                        logExecuteResult(PunchLog.Error("submitPunch", message), workflowState)
                        throw ApiDataException(message = message)
                    }

                    logExecuteResult(PunchLog.Success, workflowState)
                }
            }

            punchEventDto.getOrThrow().submitPunchResponse.map { response ->
                response.mapToOfflinePunchMessageResponse()
            }
        } finally {
            PerformanceMonitor.completeTrace(trace)
        }
    }

    override suspend fun executeOfflinePunch(workflowStates: List<PunchWorkflowStateData>): OfflinePunchResponse =
        apiCall {
            Logger.verbose("$TAG#executeOfflinePunch", LogCategory.Punch)
            punchApi.getPunchHealthStatus().getOrThrow()
        }
            .getOrThrow()
            .let {
                // The health check runs first. An unhealthy TLM throws ConnectException before any
                // offline punch is sent.
                if (!it.tlmHealthy) {
                    throw ConnectException("TLM server is offline")
                }

                // All queued states go out in one batch, keeping their input order.
                val offlinePunches = workflowStates.map(PunchWorkflowStateData::mapToOfflinePunchRequestDto)
                punchApi.submitOfflinePunch(offlinePunches)
            }.let { response ->
                when {
                    // These branches only log, and the first match wins. Errors therefore hide
                    // warnings and information, and getOrThrow below decides the result.
                    response.errors.isEmpty() && response.data == null ->
                        Logger.error("$TAG#executeOfflinePunch: Empty", LogCategory.Punch)

                    response.errors.isNotEmpty() ->
                        Logger.error("$TAG#executeOfflinePunch: Error reason: ${response.errors.first().message}", LogCategory.Punch)

                    response.data?.error?.isNotEmpty() == true ->
                        Logger.error("$TAG#executeOfflinePunch: Error reason: ${response.data.error?.first()?.messageText}", LogCategory.Punch)

                    response.data?.warning?.isNotEmpty() == true ->
                        Logger.warning("$TAG#executeOfflinePunch: Warning reason: ${response.data.warning?.first()?.messageText}", LogCategory.Punch)

                    response.data?.information?.isNotEmpty() == true ->
                        Logger.info("$TAG#executeOfflinePunch: Info reason: ${response.data.information?.first()?.messageText}", LogCategory.Punch)

                    response.data == null || response.data.error.isNullOrEmpty() ->
                        Logger.info("$TAG#executeOfflinePunch: Success", LogCategory.Punch)

                    else -> Logger.info("$TAG#executeOfflinePunch: Unknown", LogCategory.Punch)
                }

                response.getOrThrow()
            }.mapToOfflinePunchResponse()

    companion object {
        private const val TAG = "PunchRepositoryImpl"
        private const val SERVER_DOWN_CODE = "SERVICE_UNAVAILABLE_ERROR"
    }
}
