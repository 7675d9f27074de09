/*
 * Collects a flow of UI events by handing each one to a PunchUiEventCollector built from the given
 * callbacks, result launcher and context. The receiver scope becomes the collector's scope, so
 * each event is handled in a child coroutine of that same scope. The call suspends until source
 * completes or the caller is cancelled.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Every event in source must be a PunchPagerPunchViewModel.UiEvent, because the collector casts
 * it, and any other type makes that cast throw.
 */
internal suspend fun CoroutineScope.collectPunchUiEvents(
    source: Flow<PctyUiEvent>,
    onViewErrorsClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    onShowMapClick: () -> Unit,
    onShowPunchActivityDetail: (punchId: Int) -> Unit,
    onShowPermission: () -> Unit,
    intentSender: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    context: Context,
) {
    // this is the receiving CoroutineScope.
    source.collect(
        PunchUiEventCollector(
            scope = this,
            onViewErrorsClick = onViewErrorsClick,
            onViewActivityClick = onViewActivityClick,
            onShowMapClick = onShowMapClick,
            onShowPunchActivityDetail = onShowPunchActivityDetail,
            onShowPermission = onShowPermission,
            intentSender = intentSender,
            context = context,
        ),
    )
}
