/*
 * Maps each UiData from an upstream flow to its taskStatus by wrapping the downstream collector in
 * TaskStatusMapCollector on every collection.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TaskStatusFlow(private val upstream: Flow<AssetManagementViewModel.UiData?>) : Flow<TaskStatus?> {
    override suspend fun collect(collector: FlowCollector<TaskStatus?>) {
        upstream.collect(TaskStatusMapCollector(collector))
    }
}
