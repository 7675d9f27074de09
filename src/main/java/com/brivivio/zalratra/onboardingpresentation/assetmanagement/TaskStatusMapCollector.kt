/*
 * Emits the taskStatus of each UiData it receives to a wrapped collector; a null UiData is passed
 * on as a null status.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import kotlinx.coroutines.flow.FlowCollector

internal class TaskStatusMapCollector(
    private val collector: FlowCollector<TaskStatus?>,
) : FlowCollector<AssetManagementViewModel.UiData?> {
    override suspend fun emit(value: AssetManagementViewModel.UiData?) {
        collector.emit(value?.taskStatus)
    }
}
