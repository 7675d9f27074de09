/*
 * Assembles the PunchCardViewModel for Koin from eight dependencies taken from the scope. They are
 * the punch health and flow repositories, location data, and use cases for punch availability,
 * punch state, sync state, geofence settings and whether location forecasting is enabled. The
 * ParametersHolder is ignored, so the card's inputs come only from scope definitions. Every get
 * runs on each invoke, and the results go to the constructor in the order they were fetched.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.components.punchcard.PunchCardViewModel
import com.brivivio.zalratra.punchimpl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchGeofenceSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchSyncStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationForecastingEnabledUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchAvailableUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PunchCardViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The local named punchRepository holds the PunchHealthRepository and is passed as the
        // first constructor argument.
        val punchRepository = scope.get<PunchHealthRepository>()
        val punchFlowRepository = scope.get<PunchFlowRepository>()
        val isPunchAvailableUseCase = scope.get<IsPunchAvailableUseCase>()
        val getPunchStateUseCase = scope.get<GetPunchStateUseCase>()
        val getPunchSyncStateUseCase = scope.get<GetPunchSyncStateUseCase>()
        val locationRepository = scope.get<LocationRepository>()
        val getPunchGeofenceSettingsUseCase = scope.get<GetPunchGeofenceSettingsUseCase>()
        val isLocationForecastingEnabledUseCase = scope.get<IsLocationForecastingEnabledUseCase>()

        return PunchCardViewModel(
            punchRepository,
            punchFlowRepository,
            isPunchAvailableUseCase,
            getPunchStateUseCase,
            getPunchSyncStateUseCase,
            locationRepository,
            getPunchGeofenceSettingsUseCase,
            isLocationForecastingEnabledUseCase,
        )
    }
}
