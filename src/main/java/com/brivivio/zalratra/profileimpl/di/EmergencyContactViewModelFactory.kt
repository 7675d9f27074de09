/*
 * Builds an EmergencyContactViewModel by looking up each of its three use cases in the Koin scope
 * it is given, shaped as a function from a scope and parameters to a ViewModel.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profileimpl.domain.usecase.GetEmergencyContactsUseCase
import com.brivivio.zalratra.profileimpl.presentation.screens.contacts.EmergencyContactViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmergencyContactViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each scope.get call throws if the scope has no definition for that type, so construction
     * fails before the ViewModel exists.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel =
        EmergencyContactViewModel(
            getEmergencyContactsUseCase = scope.get<GetEmergencyContactsUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            fetchUserProfileUseCase = scope.get<FetchUserProfileUseCase>()
        )
}
