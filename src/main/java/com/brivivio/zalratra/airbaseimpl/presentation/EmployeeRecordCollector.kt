/*
 * Copies each emitted employee record into the profile view model's uiData as a profile; a null
 * record keeps the current profile, and any existing error is carried over.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import com.brivivio.zalratra.profile.presentation.model.EmployeeRecord
import kotlinx.coroutines.flow.FlowCollector

internal class EmployeeRecordCollector(
    private val viewModel: ObdaviaProfileViewModel
) : FlowCollector<EmployeeRecord?> {
    override suspend fun emit(value: EmployeeRecord?) {
        viewModel.uiData.value = ObdaviaProfileViewModel.UiData(
            profile = value?.let(viewModel::toUserProfile)
                ?: viewModel.uiData.value?.profile,
            error = viewModel.uiData.value?.error
        )
    }
}
