package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.base.tickerFlow
import com.brivivio.zalratra.coredata.repository.LocationRepository
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Polls provider state every 200ms until enabled or 3s timeout.
 * Returns the first true observed, or false if timeout elapsed without any true.
 */
class IsLocationSettingsEnabledUseCase(
    private val locationRepository: LocationRepository,
) {
    /**
     * withTimeoutOrNull gives null if no true arrives within 3s; comparing with true turns that
     * null into false. first() stops the polling at the first true.
     */
    suspend operator fun invoke(): Boolean = withTimeoutOrNull(3.seconds) {
        tickerFlow(200.milliseconds)
            .map { locationRepository.isProviderEnabled() }
            .filter { it }
            .first()
    } == true
}
