/*
 * Creates a NotificationPreferencesViewModel whose dependencies come from the passed Koin scope:
 * the session use case, analytics tracking, and two repositories, for user profile and
 * notification preferences, taken directly rather than through use cases.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.profileimpl.domain.repository.NotificationPreferencesRepository
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.profileimpl.presentation.screens.notifications.NotificationPreferencesViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationPreferencesViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The repositories are requested by their domain.repository types, so the scope must hold
     * definitions under exactly those types.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel =
        NotificationPreferencesViewModel(
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
            userProfileRepository = scope.get<UserProfileRepository>(),
            notificationPreferencesRepository = scope.get<NotificationPreferencesRepository>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
}
