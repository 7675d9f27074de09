/*
 * Turns each UI event it receives from a flow into a coroutine launched in the given scope. That
 * coroutine builds a ProcessEventEffect from the event and the stored navigators, pickers,
 * snackbar state and context, then runs it.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class EventCollector(
    private val scope: CoroutineScope,
    private val navigator: OnboardingScreenNavigator,
    private val resultNavigator: ResultBackNavigator,
    private val galleryPickerLauncher: ManagedActivityResultLauncher<*, *>,
    private val documentPickerLauncher: ManagedActivityResultLauncher<*, *>,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(value: PctyUiEvent) {
        // Because emit only launches and returns, a slow handler never suspends the upstream flow,
        // and handlers for consecutive events may overlap. Cancelling the scope cancels any
        // handlers still pending.
        scope.launch {
            ProcessEventEffect(
                event = value,
                navigator = navigator,
                resultNavigator = resultNavigator,
                galleryPickerLauncher = galleryPickerLauncher,
                documentPickerLauncher = documentPickerLauncher,
                snackbarHostState = snackbarHostState,
                context = context,
            ).invoke()
        }
    }
}
