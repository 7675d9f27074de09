/*
 * Routes one-off UI events from the punch view model to navigation callbacks, the permission
 * settings route or an intent-sender launcher. Each emitted event is handled in a new coroutine on
 * the given scope, so emit returns without waiting for the action to run.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import com.brivivio.zalratra.corepresentation.routeToPermissions
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PunchPagerPunchEventCollector(
    private val scope: CoroutineScope,
    private val onViewErrorsClick: () -> Unit,
    private val onViewActivityClick: () -> Unit,
    private val onShowMapClick: () -> Unit,
    private val onShowPunchActivityDetail: (id: Int) -> Unit,
    private val onShowPermission: () -> Unit,
    private val intentSender: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val context: Context
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            // The unchecked cast throws ClassCastException if any other PctyUiEvent reaches this
            // collector. Because it runs inside launch, that failure goes to the scope's exception
            // handling and not back to the emitter.
            val event = value as PunchPagerPunchViewModel.UiEvent
            when (event) {
                is PunchPagerPunchViewModel.UiEvent.ShowErrors -> onViewErrorsClick()
                is PunchPagerPunchViewModel.UiEvent.ShowActivity -> onViewActivityClick()
                is PunchPagerPunchViewModel.UiEvent.ShowMap -> onShowMapClick()
                is PunchPagerPunchViewModel.UiEvent.ShowPunchActivityDetail -> onShowPunchActivityDetail(event.id)
                is PunchPagerPunchViewModel.UiEvent.ShowPermission -> onShowPermission()
                is PunchPagerPunchViewModel.UiEvent.ResolvePendingIntent -> {
                    // Wraps the event's intent in an IntentSenderRequest. The outcome arrives
                    // through the callback registered with the launcher, not here.
                    val request = IntentSenderRequest.Builder(event.intent).build()
                    intentSender.launch(request)
                }

                is PunchPagerPunchViewModel.UiEvent.ShowPermissionSettings -> context.routeToPermissions()
            }
        }
    }

}
