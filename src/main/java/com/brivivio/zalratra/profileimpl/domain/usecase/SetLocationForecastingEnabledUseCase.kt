/*
 * Forwards an on/off choice for location forecasting to either the async or the legacy
 * punch-module setter, chosen by the async punch flag as read on each call.
 */
package com.brivivio.zalratra.profileimpl.domain.usecase

import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.SetLocationForecastingEnabledUseCase as AsyncSetLocationForecastingEnabledUseCase
import com.brivivio.zalratra.punch.domain.usecase.SetLocationForecastingEnabledUseCase as LegacySetLocationForecastingEnabledUseCase

internal class SetLocationForecastingEnabledUseCase(
    private val asyncSetLocationForecastingEnabledUseCase: AsyncSetLocationForecastingEnabledUseCase,
    private val legacySetLocationForecastingEnabledUseCase: LegacySetLocationForecastingEnabledUseCase,
    private val isAsyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase
) {
    suspend operator fun invoke(enabled: Boolean) {
        // Exactly one setter runs per call; the other module's setter is never called, so this
        // class does not keep the two modules in step.
        if (isAsyncPunchEnabledUseCase()) {
            asyncSetLocationForecastingEnabledUseCase(enabled)
        } else {
            legacySetLocationForecastingEnabledUseCase(enabled)
        }
    }
}
