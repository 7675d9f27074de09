/*
 * Supplies Koin with a function that builds a PunchPagerActivityViewModel, which has the widest
 * dependency set among these factories at eight collaborators. They cover activity days, emergency
 * mode, correction state and settings, analytics, the sync banner check, the punch repository and
 * a TimeProvider, each pulled from the scope given to invoke. Nothing is kept between calls: every
 * invocation resolves the dependencies again and constructs a new view model.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetActivityDaysUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowPunchSyncBannerUseCase
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for creating instances of [PunchPagerActivityViewModel] using Koin’s dependency injection system.
 */
class PunchPagerActivityViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Every argument is named, so reordering these lines does not change which parameter receives
     * which dependency. It only changes the order of the Koin lookups. A missing binding for any
     * of the eight types, TimeProvider included, makes get throw.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel =
        PunchPagerActivityViewModel(
            getActivityDaysUseCase = scope.get<GetActivityDaysUseCase>(),
            getEmergencyModeStatusUseCase = scope.get<GetEmergencyModeStatusUseCase>(),
            getCorrectionStateUseCase = scope.get<GetCorrectionStateUseCase>(),
            getTimeCardCorrectionSettingsUseCase = scope.get<GetTimeCardCorrectionSettingsUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            shouldShowPunchSyncBannerUseCase = scope.get<ShouldShowPunchSyncBannerUseCase>(),
            punchRepository = scope.get<PunchRepository>(),
            timeProvider = scope.get<TimeProvider>(),
        )
}
