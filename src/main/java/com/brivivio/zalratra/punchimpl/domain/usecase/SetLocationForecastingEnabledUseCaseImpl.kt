/*
 * Stores whether location forecasting is enabled by passing the given flag to the punch settings
 * repository.
 */
package com.brivivio.zalratra.punchimpl.domain.usecase

import com.brivivio.zalratra.punch.domain.usecase.SetLocationForecastingEnabledUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository

public class SetLocationForecastingEnabledUseCaseImpl(
    private val punchSettingsRepository: PunchSettingsRepository,
) : SetLocationForecastingEnabledUseCase {
    /**
     * Both true and false are written, and nothing is checked or cached here.
     */
    override suspend fun invoke(enabled: Boolean) {
        punchSettingsRepository.setLocationForecastingEnabled(
            enabled = enabled,
        )
    }
}
