/*
 * Sends view-model UI events to navigation callbacks, an intent-sender launcher or a Context call.
 * The screen's coroutine scope collects the events flow, and each event runs in its own child
 * coroutine. Because these are children of the receiving scope, cancelling that scope also cancels
 * any handler still running.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.punch

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import com.brivivio.zalratra.corepresentation.routeToPermissions
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.PunchPagerPunchViewModel.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Suspends until eventsFlow completes. Handlers are launched but not awaited, so this function can
 * return while some are still running.
 */
internal suspend fun CoroutineScope.collectPunchEvents(
    eventsFlow: Flow<PctyUiEvent>,
    onViewErrorsClick: () -> Unit,
    onViewActivityClick: () -> Unit,
    onShowMapClick: () -> Unit,
    onShowPunchActivityDetail: (Int) -> Unit,
    onShowPermission: () -> Unit,
    intentSender: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    context: Context,
) {
    eventsFlow.collect { event ->
        // Each event is handled in its own coroutine so collection is never blocked
        launch {
            // Every event must be a PunchPagerPunchViewModel.UiEvent. Any other PctyUiEvent throws
            // ClassCastException inside the launched coroutine.
            when (val uiEvent = event as UiEvent) {
                is UiEvent.ShowErrors -> onViewErrorsClick()
                is UiEvent.ShowActivity -> onViewActivityClick()
                is UiEvent.ShowMap -> onShowMapClick()
                is UiEvent.ShowPunchActivityDetail -> onShowPunchActivityDetail(uiEvent.id)
                is UiEvent.ShowPermission -> onShowPermission()
                is UiEvent.ResolvePendingIntent -> {
                    // The result goes to the callback registered with the launcher, not back to
                    // this function.
                    intentSender.launch(IntentSenderRequest.Builder(uiEvent.intent).build())
                }

                is UiEvent.ShowPermissionSettings -> {
                    // Uses the Context passed in by the caller.
                    context.routeToPermissions()
                }
            }
        }
    }
}
