package com.brivivio.zalratra.workflows.presentation.permissions

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until source completes or the caller is cancelled. Every value, null included, goes to
 * one collector that holds this scope and navigator.
 */
internal suspend fun CoroutineScope.collectPermissionEvents(
    source: Flow<Any?>,
    navigator: ScreenNavigator
) = source.collect(PermissionEventCollector(this, navigator))
