/*
 * Creates the punch pager view model for Koin, resolving each of its ten dependencies from the
 * Koin scope passed in at creation time.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.usecases.GetActivityDaysUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetEditableActivityTimePeriodUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punch.domain.usecases.LoadMorePunchActivitiesUseCase
import com.brivivio.zalratra.punch.domain.usecases.RefreshPunchActivityUseCase
import com.brivivio.zalratra.punch.domain.usecases.ShouldShowPunchSyncBannerUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its function shape takes a scope and parameters and returns a ViewModel, which matches what a
 * Koin view model definition takes.
 */
private class PunchPagerActivityViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Arguments are positional and must stay in the constructor's order. Each scope.get
        // resolves by type, and a type without a Koin definition makes creation throw.
        return PunchPagerActivityViewModel(
            scope.get<GetActivityDaysUseCase>(),
            scope.get<GetTimeCardCorrectionSettingsUseCase>(),
            scope.get<GetEditableActivityTimePeriodUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<RefreshPunchActivityUseCase>(),
            scope.get<PunchRepository>(),
            scope.get<LoadMorePunchActivitiesUseCase>(),
            scope.get<ShouldShowPunchSyncBannerUseCase>(),
            scope.get<IsOnlineUseCase>(),
            scope.get<GetEmergencyModeStatusUseCase>()
        )
    }
}
