/*
 * Collects a UI event flow, passing each event to a PunchRecordEventCollector built from the
 * caller's scope, navigator, snackbar host and context.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the flow completes, and launches each event's handler in this receiver scope.
 */
internal suspend fun CoroutineScope.collectPunchRecordEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
) = source.collect(
    collector = PunchRecordEventCollector(
        scope = this,
        navigator = navigator,
        snackbarHostState = snackbarHostState,
        context = context,
    )
)
