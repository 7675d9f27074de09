/*
 * Builds the punch errors view model from a Koin scope, resolving each constructor dependency with
 * scope.get() by its inferred parameter type.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PunchPagerErrorsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each get() throws if the scope has no definition for that type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel = PunchPagerErrorsViewModel(
        badgeCountRepository = scope.get(),
        punchRepository = scope.get(),
        trackAnalyticsActionUseCase = scope.get(),
        getMissedPunchesUseCase = scope.get(),
        getTimeCardCorrectionSettingsUseCase = scope.get(),
        getEmergencyModeStatusUseCase = scope.get(),
    )
}
