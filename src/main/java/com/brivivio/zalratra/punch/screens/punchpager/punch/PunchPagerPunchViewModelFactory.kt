/*
 * Builds the punch-pager view model by resolving each of its dependencies from a Koin scope at the
 * moment the factory is invoked. Nothing is cached between calls, so every invocation yields a new
 * view model wired to whatever the scope currently provides. The ParametersHolder argument is
 * accepted but not read, so call-site parameters have no effect on the result.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetCurrentShiftUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetLocationUpdatesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetRecentPunchesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsPunchMapHiddenUseCase
import com.brivivio.zalratra.punch.domain.usecases.IsTlmHealthyUseCase
import com.brivivio.zalratra.punch.domain.usecases.SetPunchMapHiddenUseCase
import com.brivivio.zalratra.punch.domain.usecases.ShouldShowPunchSyncBannerUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implements a plain two-argument function type, so an instance can be passed as a value wherever
 * a (Scope, ParametersHolder) -> ViewModel function is expected.
 */
internal class PunchPagerPunchViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each scope.get throws if Koin has no definition for the requested type, so every
        // repository and use case listed below must be declared in a loaded module before this
        // runs.
        return PunchPagerPunchViewModel(
            punchRepository = scope.get<LocationRepository>(LocationRepository::class),
            getRecentPunchesUseCase = scope.get<GetRecentPunchesUseCase>(GetRecentPunchesUseCase::class),
            isPunchMapHiddenUseCase = scope.get<IsPunchMapHiddenUseCase>(),
            setPunchMapDisabledUseCase = scope.get<SetPunchMapHiddenUseCase>(),
            getCurrentShiftUseCase = scope.get<GetCurrentShiftUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            getLocationUpdatesUseCase = scope.get<GetLocationUpdatesUseCase>(),
            isMenuItemAvailableUseCase = scope.get<IsMenuItemAvailableUseCase>(),
            getTimeCardCorrectionSettingsUseCase = scope.get<GetTimeCardCorrectionSettingsUseCase>(),
            isOnlineUseCase = scope.get<IsOnlineUseCase>(),
            isTlmHealthyUseCase = scope.get<IsTlmHealthyUseCase>(),
            getEmergencyModeStatusUseCase = scope.get<GetEmergencyModeStatusUseCase>(),
            shouldShowPunchSyncBannerUseCase = scope.get<ShouldShowPunchSyncBannerUseCase>()
        )

    }
}
