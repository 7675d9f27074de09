/*
 * Supplies Koin with a function that builds a PunchPagerErrorsViewModel from the punch repository,
 * analytics tracker, missed-punch lookup, correction-state use case and emergency-mode status, all
 * taken from the scope handed to invoke.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMissedPunchesUseCase
import com.brivivio.zalratra.punchv2impl.screens.punchpager.errors.PunchPagerErrorsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [PunchPagerErrorsViewModel] using Koin’s dependency injection system.
 */
class PunchPagerErrorsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * GetCorrectionStateUseCase and GetEmergencyModeStatusUseCase are also requested by the pager
     * activity factory. Whether both view models receive the same instance depends on how those
     * types are defined in Koin, not on this code.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel =
        PunchPagerErrorsViewModel(
            punchRepository = scope.get<PunchRepository>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            getMissedPunchesUseCase = scope.get<GetMissedPunchesUseCase>(),
            getCorrectionStateUseCase = scope.get<GetCorrectionStateUseCase>(),
            getEmergencyModeStatusUseCase = scope.get<GetEmergencyModeStatusUseCase>(),
        )
}
