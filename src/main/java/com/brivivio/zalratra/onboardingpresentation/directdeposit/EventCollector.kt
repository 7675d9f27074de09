/*
 * Turns one-off UI events from the direct-deposit view model into navigation calls and snackbar
 * messages. Each emitted event runs in its own coroutine on the supplied scope, so emit returns at
 * once and a snackbar still on screen does not hold up later events. Events can navigate up, open
 * the add-bank-account task screen, or open the single-account explanation. A submit error shows a
 * failure snackbar, and a null message falls back to genericErrorMessage.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.destinations.SingleAccountExplanationDestination
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingDirectDepositViewModel.UiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class EventCollector(
    private val scope: CoroutineScope,
    private val navigator: OnboardingScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
    private val genericErrorMessage: String
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(event: PctyUiEvent) {

        // Each event is handled in its own coroutine.
        scope.launch {

            // The event is cast to the view model's UiEvent type, and only the four cases below
            // are acted on.
            when (val uiEvent = event as UiEvent) {
                is UiEvent.NavigateUp -> navigator.navigateUp()
                is UiEvent.NavigateToAccountDetail -> {
                    // All six event fields go to the add-bank-account destination in this order.
                    navigator.navigate(
                        OnboardingDestinationTo.Tasks.DirectDepositAddBankAccount(
                            uiEvent.taskId,
                            uiEvent.allowSavingDraftValues,
                            uiEvent.account,
                            uiEvent.taskName,
                            uiEvent.analyticsName,
                            uiEvent.screenType
                        )
                    )
                }

                is UiEvent.ShowOneAccountExplanation -> navigator.navigate(
                    SingleAccountExplanationDestination.invoke()
                )

                is UiEvent.SubmitError -> snackbarHostState.showLegacyPctySnackbar(
                    uiEvent.message ?: genericErrorMessage,
                    PctyLegacySnackbarType.Failure
                )
            }
        }
    }
}
