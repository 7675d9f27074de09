package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMissedPunchesUseCase
import com.brivivio.zalratra.punchimpl.screens.punchpager.errors.PunchPagerErrorsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A factory class responsible for creating instances of [PunchPagerErrorsViewModel].
 * It is used in the Koin dependency injection framework to create instances of the [PunchPagerErrorsViewModel] class.
 * The class implements the [Function2] interface,
 * which takes a [Scope] and [ParametersHolder], and returns a [ViewModel] instance.
 */
internal class PunchPagerErrorsViewModelCreator : Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * Each invoke resolves the five dependencies again and returns a new
     * PunchPagerErrorsViewModel. The activity creator also requests PunchRepository and
     * GetEmergencyModeStatusUseCase. Whether both screens share one instance of each depends on
     * how those types are defined in Koin.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PunchPagerErrorsViewModel(
            scope.get<PunchRepository>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<GetMissedPunchesUseCase>(),
            scope.get<GetCorrectionStateUseCase>(),
            scope.get<GetEmergencyModeStatusUseCase>(),
        )
}
