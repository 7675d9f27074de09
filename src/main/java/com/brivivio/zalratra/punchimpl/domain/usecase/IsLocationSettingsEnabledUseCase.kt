package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.base.tickerFlow
import com.brivivio.zalratra.coredata.repository.LocationRepository
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * This use case checks whether or not the location provider is enabled, polling it for up to three seconds.
 */
class IsLocationSettingsEnabledUseCase(private val locationRepository: LocationRepository) {

    suspend operator fun invoke(): Boolean {
        // Returns true as soon as one poll reports the provider enabled. A timeout yields null,
        // which the == true comparison turns into false.
        return withTimeoutOrNull(3.seconds) {
            tickerFlow(200.milliseconds).map {
                locationRepository.isProviderEnabled()
            }.filter { it }.first()
        } == true
    }
}
