/*
 * Builds an EmployeeRecordViewModel from five dependencies resolved in the Koin scope it is
 * handed: profile, session, non-employee check, employee record and analytics use cases. These
 * types come from separate profile, session and analytics packages, so the scope must see
 * definitions from all of them.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profile.domain.GetEmployeeRecordUseCase
import com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord.EmployeeRecordViewModel
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.session.domain.usecase.IsNonEmployeeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmployeeRecordViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Named arguments bind each lookup to its parameter, so these lines can be reordered without
     * swapping dependencies.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): ViewModel =
        EmployeeRecordViewModel(
            fetchUserProfileUseCase = scope.get<FetchUserProfileUseCase>(),
            getUserSessionUseCase = scope.get<GetUserSessionUseCase>(),
            isNonEmployeeUseCase = scope.get<IsNonEmployeeUseCase>(),
            getEmployeeRecordUseCase = scope.get<GetEmployeeRecordUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
}
