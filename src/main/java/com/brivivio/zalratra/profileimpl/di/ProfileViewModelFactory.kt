/*
 * Assembles the main profile screen's view model, which needs seventeen collaborators. They cover
 * profile data, logout, environment choice, connectivity, data revisions, token refresh, in-app
 * updates, account switching, feature toggles, the assistant state, employee status and the
 * session. Every one is resolved from the Koin scope at the moment the factory is invoked. The
 * scope this factory runs in must therefore be able to supply all seventeen types, or creation
 * fails.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.HasNewerRevisionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.coredomain.usecases.UpdateDataRevisionUseCase
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateAvailableUseCase
import com.brivivio.zalratra.forceupgradeapi.LaunchInAppUpdateUseCase
import com.brivivio.zalratra.forceupgradeapi.MarkInAppUpdateSeenUseCase
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.profileimpl.presentation.screens.ProfileViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.IsNonEmployeeUseCase
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its type lets an instance stand wherever a function taking a scope and parameters and returning
 * a ViewModel is expected, which is the shape Koin gives a definition lambda.
 */
class ProfileViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Arguments are passed by name, so their order here need not match the constructor. The
        // lookups still run top to bottom, and a missing definition throws at that point, so none
        // of the later types are resolved.
        return ProfileViewModel(
            userProfileRepository = scope.get<UserProfileRepository>(),
            fetchUserProfileUseCase = scope.get<FetchUserProfileUseCase>(),
            logoutUserUseCase = scope.get<LogoutUserUseCase>(),
            getSelectedApiEnvironmentUseCase = scope.get<GetSelectedApiEnvironmentUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            isOnlineUseCase = scope.get<IsOnlineUseCase>(),
            hasNewerRevisionUseCase = scope.get<HasNewerRevisionUseCase>(),
            updateDataRevisionUseCase = scope.get<UpdateDataRevisionUseCase>(),
            refreshTokenIfNeededUseCase = scope.get<RefreshTokenIfNeededUseCase>(),
            launchInAppUpdateUseCase = scope.get<LaunchInAppUpdateUseCase>(),
            markInAppUpdateSeenUseCase = scope.get<MarkInAppUpdateSeenUseCase>(),
            isAccountSwitchEnabledUseCase = scope.get<IsAccountSwitchEnabledUseCase>(),
            isToggleFeatureEnabledUseCase = scope.get<IsToggleFeatureEnabledUseCase>(),
            getAiAssistantStateUseCase = scope.get<GetAiAssistantStateUseCase>(),
            isInAppUpdateAvailableUseCase = scope.get<IsInAppUpdateAvailableUseCase>(),
            isNonEmployeeUseCase = scope.get<IsNonEmployeeUseCase>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
        )
    }
}
