/*
 * Builds a ProfileViewModel for Koin by resolving each of its twelve dependencies by type from the
 * given scope. Because it is a plain function of scope and parameters, it fits Koin's view-model
 * definition signature. Each call creates a new view model.
 */
package com.brivivio.zalratra.homepresentation.screens.profile

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.coredata.repository.login.ToggleRepository
import com.brivivio.zalratra.coredomain.usecases.GetAppMiscDataUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.HasNewerRevisionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.coredomain.usecases.LogoutUserUseCase
import com.brivivio.zalratra.coredomain.usecases.RefreshTokenIfNeededUseCase
import com.brivivio.zalratra.coredomain.usecases.UpdateDataRevisionUseCase
import com.brivivio.zalratra.homedomain.usecases.userprofile.ClearUserProfileUseCase
import com.brivivio.zalratra.homedomain.usecases.userprofile.FetchUserProfileUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The arguments are positional and must match the constructor's order. Each scope.get
        // returns the definition registered for that type, and Koin throws if none is registered.
        // A module left out therefore fails when the view model is created, not later during use.
        return ProfileViewModel(
            scope.get<FetchUserProfileUseCase>(),
            scope.get<GetUserSessionUseCase>(),
            scope.get<LogoutUserUseCase>(),
            scope.get<GetSelectedApiEnvironmentUseCase>(),
            scope.get<GetAppMiscDataUseCase>(),
            scope.get<TrackAnalyticsActionUseCase>(),
            scope.get<IsOnlineUseCase>(),
            scope.get<HasNewerRevisionUseCase>(),
            scope.get<UpdateDataRevisionUseCase>(),
            scope.get<ClearUserProfileUseCase>(),
            scope.get<RefreshTokenIfNeededUseCase>(),
            scope.get<ToggleRepository>()
        )
    }
}
