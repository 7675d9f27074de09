/*
 * Turns custom fields UI events into effects: an error shows a failure snackbar with its message
 * resolved through the context, and navigate-up goes back through the navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class EventCollector(
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val navigator: OnboardingScreenNavigator
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(value: PctyUiEvent) {

        // Each event runs in its own coroutine in the given scope, so emit returns without waiting
        // for the snackbar or navigation to finish.
        scope.launch {

            // Any event that is not a CustomFieldsViewModel.UiEvent fails this cast with
            // ClassCastException.
            when (val event = value as CustomFieldsViewModel.UiEvent) {
                is CustomFieldsViewModel.UiEvent.Error -> {

                    snackbarHostState.showLegacyPctySnackbar(
                        message = event.message.asString(context),
                        type = PctyLegacySnackbarType.Failure
                    )
                }

                is CustomFieldsViewModel.UiEvent.NavigateUp -> {

                    navigator.navigateUp()
                }
            }
        }
    }

}
