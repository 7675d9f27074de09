package com.brivivio.zalratra.workflows.presentation.permissions

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until source completes or the caller is cancelled. Every value goes to one collector
 * that holds this scope and navigator.
 */
internal suspend fun CoroutineScope.collectPermissionEvents(
    source: Flow<WorkflowsPermissionsViewModel.UiEvent>,
    navigator: ScreenNavigator
) = source.collect(UiEventCollector(this, navigator))
