/*
 * Creates EmploymentEligibilityViewModel when Koin invokes this object as a definition function,
 * pulling all nine constructor arguments out of the scope by their declared types.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.employmenteligibility.EmploymentEligibilityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmploymentEligibilityViewModelFactory: (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // No value is taken from parameters, and a missing scope definition for any argument makes
        // Koin throw here, at ViewModel creation.
        return EmploymentEligibilityViewModel(
            taskDetailHandler = scope.get(),
            fetchEmploymentEligibilityTask = scope.get(),
            downloadFile = scope.get(),
            fetchDocuSignParams = scope.get(),
            createDocuSignJob = scope.get(),
            initializeDocuSign = scope.get(),
            deleteDocuSignDocument = scope.get(),
            trackAnalyticsAction = scope.get(),
            savedStateHandle = scope.get()
        )
    }
}
