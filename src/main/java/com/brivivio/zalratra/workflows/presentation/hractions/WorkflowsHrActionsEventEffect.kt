package com.brivivio.zalratra.workflows.presentation.hractions

import android.content.Context
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects the event flow until it completes. Each event goes to a collector that launches its
 * handling in this same scope.
 */
internal suspend fun CoroutineScope.collectUiEvents(source: Flow<PctyUiEvent>, context: Context) =
    source.collect(
        WorkflowsHrActionsEventCollector(
            scope = this,
            context = context
        )
    )
