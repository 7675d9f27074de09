/*
 * Contract for deriving an Emergency or Normal status from each response's HTTP code, base URL and
 * emergency header, exposed as observable state.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.coredata.api.BaseUrl
import kotlinx.coroutines.flow.StateFlow

interface EmergencyStatusRepository {

    val status: StateFlow<Status>

    fun evaluateEmergencyModeStatus(
        httpCode: Int,
        baseUrl: BaseUrl,
        emStatusHeader: String?,
    )

    sealed interface Status {
        data object Emergency : Status
        data object Normal : Status
    }

    companion object {
        val EMERGENCY_MODE_HTTP_CODES = setOf(503)
        /**
         * Next-gen endpoints also count 502 as emergency; others count only 503.
         */
        val EMERGENCY_MODE_HTTP_CODES_NEXT_GEN = setOf(503, 502)
    }
}
