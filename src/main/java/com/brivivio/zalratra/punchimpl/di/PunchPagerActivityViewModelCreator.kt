package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetActivityDaysUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowPunchSyncBannerUseCase
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.PunchPagerActivityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A factory class responsible for creating instances of [PunchPagerActivityViewModel].
 * It is used in the Koin dependency injection framework to create instances of the [PunchPagerActivityViewModel] class.
 * The class implements the [Function2] interface,
 * which takes a [Scope] and [ParametersHolder], and returns a [ViewModel] instance.
 */
internal class PunchPagerActivityViewModelCreator :
    Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * Eight dependencies are passed in the constructor's order. Each type appears only once, so a
     * reordering that mixes up two of them fails to compile rather than swapping values. The
     * inferred return type is PunchPagerActivityViewModel, a subtype of ViewModel, which satisfies
     * Function2. A missing definition in the scope makes Koin throw here.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PunchPagerActivityViewModel(
            scope.get<GetActivityDaysUseCase>(),
            scope.get<GetEmergencyModeStatusUseCase>(),
            scope.get<GetCorrectionStateUseCase>(),
            scope.get<GetTimeCardCorrectionSettingsUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<ShouldShowPunchSyncBannerUseCase>(),
            scope.get<PunchRepository>(),
            scope.get<TimeProvider>(),
        )
}
