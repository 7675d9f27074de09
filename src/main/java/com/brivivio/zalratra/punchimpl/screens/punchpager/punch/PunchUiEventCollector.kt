/*
 * Dispatches events from the punch screen's view model to screen actions. Each event is cast to
 * PunchPagerPunchViewModel.UiEvent and matched to exactly one action: a callback, launching an
 * intent sender request, or routing to permission settings. The handling runs in a coroutine
 * launched in the given scope, so emit returns without waiting for the action.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import com.brivivio.zalratra.corepresentation.routeToPermissions
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PunchUiEventCollector(
    private val scope: CoroutineScope,
    private val onViewErrorsClick: () -> Unit,
    private val onViewActivityClick: () -> Unit,
    private val onShowMapClick: () -> Unit,
    private val onShowPunchActivityDetail: (punchId: Int) -> Unit,
    private val onShowPermission: () -> Unit,
    private val intentSender: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val context: Context,
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(value: PctyUiEvent) {
        // An exception from the cast or from a callback surfaces in this launched coroutine, not
        // from emit.
        scope.launch {
            when (val event = value as PunchPagerPunchViewModel.UiEvent) {
                is PunchPagerPunchViewModel.UiEvent.ShowErrors -> onViewErrorsClick()
                is PunchPagerPunchViewModel.UiEvent.ShowActivity -> onViewActivityClick()
                is PunchPagerPunchViewModel.UiEvent.ShowMap -> onShowMapClick()
                is PunchPagerPunchViewModel.UiEvent.ShowPunchActivityDetail ->
                    onShowPunchActivityDetail(event.id)

                is PunchPagerPunchViewModel.UiEvent.ShowPermission -> onShowPermission()
                is PunchPagerPunchViewModel.UiEvent.ResolvePendingIntent ->
                    intentSender.launch(IntentSenderRequest.Builder(event.intent).build())

                is PunchPagerPunchViewModel.UiEvent.ShowPermissionSettings -> context.routeToPermissions()
            }
        }
    }
}
