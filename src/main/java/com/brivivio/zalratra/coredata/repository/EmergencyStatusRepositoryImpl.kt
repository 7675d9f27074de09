/*
 * Classifies each reported response as Emergency or Normal and publishes the result through a
 * StateFlow. Next-gen base URLs use the header or the wider code set, while other URLs use only
 * the legacy codes. Each Emergency result stamps the current time, and a Normal result is
 * published only once a minute has passed since that stamp.
 */
package com.brivivio.zalratra.coredata.repository

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.coredata.api.BaseUrl
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class EmergencyStatusRepositoryImpl(
    private val timeProvider: TimeProvider,
):
    EmergencyStatusRepository {

    private val _status = MutableStateFlow<EmergencyStatusRepository.Status>(EmergencyStatusRepository.Status.Normal)
    override val status: StateFlow<EmergencyStatusRepository.Status>
        get() = _status.asStateFlow()

    /**
     * Time of the last Emergency result, compared in milliseconds; while it is 0, a Normal result
     * applies once now() reaches 60000.
     */
    private var lastEmergencyModeOnTimestamp = 0L

    override fun evaluateEmergencyModeStatus(
        httpCode: Int,
        baseUrl: BaseUrl,
        emStatusHeader: String?,
    ) {
        val newStatus = when {
            isNextGenEmergencyMode(httpCode, baseUrl, emStatusHeader) -> {
                EmergencyStatusRepository.Status.Emergency
            }
            isInEmergencyMode(httpCode, baseUrl) -> EmergencyStatusRepository.Status.Emergency
            else -> EmergencyStatusRepository.Status.Normal
        }
        // Example: an Emergency at now 1_000_000 sets the stamp, a Normal at 1_030_000 is dropped
        // since 1_060_000 > 1_030_000, and a Normal at 1_060_000 is published.
        when (newStatus) {
            is EmergencyStatusRepository.Status.Emergency -> {
                lastEmergencyModeOnTimestamp = timeProvider.now()
                _status.value = newStatus
            }
            else -> {
                // Only leave emergency mode once a minute has passed since the last emergency response
                if (lastEmergencyModeOnTimestamp + 1.minutes.inWholeMilliseconds <= timeProvider.now()) {
                    _status.value = newStatus
                }
            }
        }
    }

    /**
     * True only for NextGen or NextGenPublic, when the header equals ON ignoring case or the code
     * is 503 or 502.
     */
    private fun isNextGenEmergencyMode(
        httpCode: Int,
        baseUrl: BaseUrl,
        emStatusHeader: String?,
    ): Boolean = isNextGenEndpoint(baseUrl) && ((emStatusHeader?.equalsIgnoreCase("ON") ?: false) || EmergencyStatusRepository.EMERGENCY_MODE_HTTP_CODES_NEXT_GEN.contains(httpCode))

    private fun isInEmergencyMode(httpCode: Int, baseUrl: BaseUrl): Boolean = !isNextGenEndpoint(baseUrl) && EmergencyStatusRepository.EMERGENCY_MODE_HTTP_CODES.contains(httpCode)

    private fun isNextGenEndpoint(baseUrl: BaseUrl) = baseUrl == BaseUrl.NextGen || baseUrl == BaseUrl.NextGenPublic
}
