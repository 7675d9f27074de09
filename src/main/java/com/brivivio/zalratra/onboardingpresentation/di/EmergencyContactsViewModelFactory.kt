/*
 * Supplies Koin with a function that builds EmergencyContactsViewModel, resolving each of its
 * seven constructor arguments from the given scope by type.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.emergencycontacts.EmergencyContactsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmergencyContactsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The ParametersHolder is ignored, so every value this ViewModel receives, including
        // savedStateHandle, comes from the scope.
        return EmergencyContactsViewModel(
            fetchEmergencyContactsTask = scope.get(),
            taskDetailHandler = scope.get(),
            deleteEmergencyContact = scope.get(),
            trackAnalyticsAction = scope.get(),
            getEmergencyContactsTask = scope.get(),
            getDraftValuesFlowForTaskId = scope.get(),
            savedStateHandle = scope.get()
        )
    }
}
