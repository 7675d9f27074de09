package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.remote.error.ApiDataException
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punch.data.dto.SubmitPhotoRequestDto
import com.brivivio.zalratra.punch.data.dto.getOrThrow
import com.brivivio.zalratra.punch.data.dto.mapToSubmitPromptsRequestDto
import com.brivivio.zalratra.punch.data.model.PunchMessageResponse
import com.brivivio.zalratra.punch.data.model.PunchWorkflowStateData
import com.brivivio.zalratra.punch.data.remote.PunchApi

class PunchRepositoryImpl(
    private val punchApi: PunchApi
) : PunchRepository {

    // Throws an ApiDataException with "Server is offline" error message
    // when TLM is not healthy.
    @SuppressWarnings("TooGenericExceptionThrown")
    override suspend fun executeAddPunch(workflowState: PunchWorkflowStateData): List<PunchMessageResponse> {
        val data = workflowState
        Logger.verbose("PunchRepositoryImpl#executeAddPunch: $workflowState", LogCategory.Punch)
        // The health check runs before any submission, so nothing is sent when TLM reports
        // unhealthy.
        val health = punchApi.getPunchHealthStatus().getOrThrow()
        if (!health.tlmHealthy) {
            throw ApiDataException(errorMessage = "Server is offline")
        }
        // Order matters: a throw from prompts stops the photo and the punch, and the punch needs
        // the photo handle.
        if (data.hasPromptsToSubmit) {
            submitPrompts(data)
        }
        // With no photo to submit, the punch is sent with a null photoHandle.
        val photoHandle = if (data.hasPhotoToSubmit) submitPhoto(data) else null
        val data1 = data.copy(photoHandle = photoHandle)
        return submitPunch(data1)
    }

    private suspend fun submitPrompts(workflowState: PunchWorkflowStateData) {
        val trace: Trace = Trace.PunchSubmit.SubmitPrompts
        PerformanceMonitor.startTraces(trace, true, parentTrace = Trace.PunchSubmit)
        try {
            Logger.info("PunchRepositoryImpl#submitPrompts", LogCategory.Punch)

            with(workflowState) {
                val submitPromptsRequest = mapToSubmitPromptsRequestDto()

                punchApi.submitPrompts(submitPromptsRequest).apply {
                    if (errors.isEmpty() && data == null) {
                        logExecuteResult(PunchLog.Empty("submitPrompts"), workflowState)
                    } else if (errors.isNotEmpty() || data?.isPunchBlocked == true) {
                        // Errors or a punch-blocking response stop the submission with the first known message
                        val errorMessage =
                            errors.firstOrNull()?.message
                                ?: data?.responseMessage
                                ?: "null"
                        logExecuteResult(PunchLog.Blocked(errorMessage), workflowState)
                        throw ApiDataException(errorMessage = errorMessage)
                    } else if (data?.isSuccess != true && data?.isPunchBlocked != false) {
                        logExecuteResult(
                            PunchLog.Error("submitPrompts", "Unexpected combination"),
                            workflowState
                        )
                    }
                }.getOrThrow()
            }
        } finally {
            // Runs in finally so the trace is completed even when a blocked or failed response
            // throws.
            PerformanceMonitor.completeTrace(trace)
        }
    }

    private suspend fun submitPhoto(workflowState: PunchWorkflowStateData): String {
        val trace: Trace = Trace.PunchSubmit.SubmitPhoto
        PerformanceMonitor.startTraces(trace, true, parentTrace = Trace.PunchSubmit)
        try {
            Logger.info("PunchRepositoryImpl#submitPhoto", LogCategory.Punch)
            val submitPhotoRequest = SubmitPhotoRequestDto(
                photoBase64String = requireNotNull(workflowState.photoBase64String)
            )

            return punchApi.submitPhoto(submitPhotoRequest).run {
                // An empty response is only logged; getOrThrow below decides the outcome.
                if (errors.isEmpty() && data == null) {
                    logExecuteResult(PunchLog.Empty("submitPhoto"), workflowState)
                } else if (errors.isNotEmpty()) {
                    val errorMessage = errors.first().message // we use only first error message
                    logExecuteResult(PunchLog.Error("submitPhoto", errorMessage), workflowState)
                    throw ApiDataException(errorMessage = errorMessage)
                }
                // The handle is returned as a string so it can be copied into photoHandle for the
                // punch.
                getOrThrow().imageHandleId.toString()
            }
        } finally {
            PerformanceMonitor.completeTrace(trace)
        }
    }
}
