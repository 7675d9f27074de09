/*
 * Creates the profile-screen view model for Koin by resolving each of its dependencies from the
 * scope it is handed. The factory holds no state of its own. Every dependency is looked up by its
 * type alone, so each of those types must have a definition reachable from that scope. If one is
 * missing, Koin's get throws when the view model is created, not when the module is loaded.
 */
package com.brivivio.zalratra.airbaseimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.airbaseimpl.presentation.ObdaviaProfileViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateAvailableUseCase
import com.brivivio.zalratra.forceupgradeapi.LaunchInAppUpdateUseCase
import com.brivivio.zalratra.forceupgradeapi.MarkInAppUpdateSeenUseCase
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profile.domain.GetEmployeeRecordUseCase
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a new ObdaviaProfileViewModel on every call. Its eleven constructor arguments are passed
 * by position, so this list must follow the constructor's parameter order.
 */
internal class ObdaviaProfileViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Kotlin evaluates arguments left to right, so the lookups run in the listed order. If one
     * lookup throws, the ones after it are never resolved and no view model is built.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): ViewModel = ObdaviaProfileViewModel(
        scope.get<GetEmployeeRecordUseCase>(),
        scope.get<IsToggleFeatureEnabledUseCase>(),
        scope.get<LaunchInAppUpdateUseCase>(),
        scope.get<LogoutUserUseCase>(),
        scope.get<IsInAppUpdateAvailableUseCase>(),
        scope.get<GetSelectedApiEnvironmentUseCase>(),
        scope.get<IsOnlineUseCase>(),
        scope.get<TrackAnalyticsActionUseCase>(),
        scope.get<MarkInAppUpdateSeenUseCase>(),
        scope.get<IsAccountSwitchEnabledUseCase>(),
        scope.get<FetchUserProfileUseCase>(),
    )
}
