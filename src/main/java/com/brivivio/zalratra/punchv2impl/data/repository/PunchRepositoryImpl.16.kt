package com.brivivio.zalratra.punchv2impl.data.repository

import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredomain.usecases.error.UserSessionNotFoundException
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.monitors.PerformanceMonitor
import com.brivivio.zalratra.punchv2impl.data.dto.PunchDto
import com.brivivio.zalratra.punchv2impl.data.dto.getOrThrow
import com.brivivio.zalratra.punchv2impl.data.remote.PunchApi
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class PunchRepositoryImpl(
    private val punchApi: PunchApi,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) : PunchRepository {

    /**
     * Same query as fetchLatestPunch but restricted with isDownloaded; pageSize 1 with firstOrNull
     * yields null when nothing matches.
     */
    private suspend fun fetchLatestValidPunch(): Result<PunchDto?> = apiCall {
        // Without a session no request is sent.
        val userSession = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
        punchApi.getLatestPunch(
            companyCode = userSession.companyCode,
            employeeId = userSession.employeeId,
            pageSize = 1,
            isDownloaded = true,
        ).firstOrNull()
    }

    private suspend fun fetchLatestPunch(): Result<PunchDto?> = apiCall {
        val userSession = getUserSessionUseCase() ?: throw UserSessionNotFoundException()
        punchApi.getLatestPunch(
            companyCode = userSession.companyCode,
            employeeId = userSession.employeeId,
            pageSize = 1,
        ).firstOrNull()
    }

    private suspend fun getIsPunchHealthy(): Result<Boolean> {
        val trace = Trace.PunchSubmit.HealthStatus
        PerformanceMonitor.startTraces(
            trace,
            true,
            traceParent = Trace.PunchSubmit,
        )
        try {
            val apiCall = apiCall {
                punchApi.getPunchHealthStatus().getOrThrow()
            }

            // Example: not forced offline, tlmHealthy false and customerHealthy true gives true;
            // isForcedOffline true gives false whatever the other flags are.
            return apiCall.map { punchHealth ->
                // Healthy unless forced offline or both TLM and customer health are down.
                !(punchHealth.isForcedOffline || (!punchHealth.tlmHealthy && !punchHealth.customerHealthy))
            }
        } finally {
            // Runs in finally so the health trace is closed even when the call throws or the
            // coroutine is cancelled.
            PerformanceMonitor.completeTrace(trace)
        }
    }
}
