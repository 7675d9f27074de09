/*
 * Turns location forecasting on or off by passing the flag straight to the punch settings
 * repository, suspending until that call returns.
 */
package com.brivivio.zalratra.punchv2impl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.usecase.SetLocationForecastingEnabledUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchSettingsRepository

class SetLocationForecastingEnabledUseCaseImpl(
    private val punchSettingsRepository: PunchSettingsRepository,
) : SetLocationForecastingEnabledUseCase {

    override suspend operator fun invoke(enabled: Boolean) {
        punchSettingsRepository.setLocationForecastingEnabled(enabled)
    }
}
