/*
 * Builds the settings screen view model from eight scope lookups. These are a getter and a setter
 * for chat message preview visibility, a menu item availability check and analytics. The rest are
 * a getter for the location forecasting settings state paired with a setter that enables
 * forecasting, the location repository and the session lookup.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredomain.usecases.IsChatMessagePreviewVisibleUseCase
import com.brivivio.zalratra.coredomain.usecases.SetChatMessagePreviewVisibleUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.profileimpl.domain.usecase.GetLocationForecastingSettingsStateUseCase
import com.brivivio.zalratra.profileimpl.domain.usecase.SetLocationForecastingEnabledUseCase
import com.brivivio.zalratra.profileimpl.presentation.screens.settings.SettingsViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each paired get and set use case is resolved as a separate definition, so each must be
        // registered on its own. Whether a pair shares state depends on how the scope defines it.
        // All eight inputs come from the scope and none from the parameters holder.
        return SettingsViewModel(
            setChatMessagePreviewVisibleUseCase = scope.get<SetChatMessagePreviewVisibleUseCase>(),
            isChatMessagePreviewVisibleUseCase = scope.get<IsChatMessagePreviewVisibleUseCase>(),
            isMenuItemAvailableUseCase = scope.get<IsMenuItemAvailableUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            getLocationForecastingSettingsStateUseCase = scope.get<GetLocationForecastingSettingsStateUseCase>(),
            setLocationForecastingEnabledUseCase = scope.get<SetLocationForecastingEnabledUseCase>(),
            locationRepository = scope.get<LocationRepository>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
        )
    }
}
