/*
 * Supplies Koin with a LocationForecastingPromptViewModel. It wires in the punch settings
 * repository, analytics tracking and a PunchFlowLogger taken from the scope, and leaves the
 * ParametersHolder unused.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchSettingsRepository
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import com.brivivio.zalratra.punchimpl.screens.locationforecasting.LocationForecastingPromptViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LocationForecastingPromptViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        val punchSettingsRepository = scope.get<PunchSettingsRepository>()
        val trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        // The logger comes from the same scope as the repository, so the prompt logs through
        // whatever PunchFlowLogger that scope defines.
        val logger = scope.get<PunchFlowLogger>()

        return LocationForecastingPromptViewModel(
            punchSettingsRepository,
            trackAnalyticsActionUseCase,
            logger,
        )
    }
}
