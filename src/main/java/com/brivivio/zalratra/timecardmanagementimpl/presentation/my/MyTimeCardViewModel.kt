/*
 * Turns the user session flow into a nullable UI state that carries the employee and company id
 * the screen needs.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.my

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

internal class MyTimeCardViewModel(
    getUserSessionUseCase: GetUserSessionUseCase
) : ViewModel(), UserSessionViewModel {

    data class UiState(val employeeAndCompanyId: EmployeeAndCompanyId)

    val uiState: StateFlow<UiState?> = getUserSessionUseCase.getUserSessionFlow()
        .map { userSession ->
            userSession?.employeeId?.let {
                UiState(employeeAndCompanyId = EmployeeAndCompanyId(it, userSession.companyCode))
            }
        }
        .stateInWhileSubscribed(
            initialValue = null
        )
}
