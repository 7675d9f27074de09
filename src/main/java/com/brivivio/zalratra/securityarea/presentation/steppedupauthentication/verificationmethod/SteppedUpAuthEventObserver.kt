/*
 * Collects UI events from the contact-methods view model and turns each one into navigation.
 * ProceedToOtp moves to the OTP step with the selected method's masked contact,
 * OnUpdateContactClick opens the update-contact step, and OnClose leaves through the top-level
 * navigator. The UI state is read when each event is handled, not when it was emitted. The call
 * suspends for as long as the source keeps emitting.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod

import androidx.compose.runtime.State
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.securityarea.presentation.navigation.SteppedUpAuthFlowRouter
import com.brivivio.zalratra.securityarea.presentation.navigation.SteppedUpAuthenticationDestinationTo
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod.SteppedUpAuthContactMethodsViewModel.UiEvent
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod.SteppedUpAuthContactMethodsViewModel.UiEvent.OnClose
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod.SteppedUpAuthContactMethodsViewModel.UiEvent.OnUpdateContactClick
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod.SteppedUpAuthContactMethodsViewModel.UiEvent.ProceedToOtp
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod.SteppedUpAuthContactMethodsViewModel.UiState
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod.SteppedUpAuthContactMethodsViewModel.UiState.Content
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * The source must emit only this view model's UiEvent values, because each item is cast to UiEvent
 * and any other PctyUiEvent throws ClassCastException.
 */
internal suspend fun observeUiEvents(
    scope: CoroutineScope,
    source: Flow<PctyUiEvent>,
    flowNavigator: DestinationsNavigator,
    topDestinationNavigator: BasicNavigator,
    uiState: State<UiState>
) {
    source.collect {
        // Each event runs in a new coroutine on scope, so collect moves on to the next item
        // without waiting for navigation.
        scope.launch {
            when (it as UiEvent) {
                is ProceedToOtp -> {
                    with(uiState.value) {
                        // The OTP step needs the selected method's masked contact, so a
                        // ProceedToOtp that arrives while the state is not Content is dropped
                        // without navigating.
                        if (this is Content) {
                            flowNavigator.navigate(
                                SteppedUpAuthFlowRouter.direction(
                                    SteppedUpAuthenticationDestinationTo.Otp(
                                        maskedNumber = this.selectedMethod.maskedContactValue
                                    )
                                )
                            )
                        }
                    }
                }
                is OnUpdateContactClick -> {
                    // Update-contact stays inside the stepped-up flow through flowNavigator, while
                    // OnClose uses topDestinationNavigator to leave it.
                    flowNavigator.navigate(
                        SteppedUpAuthFlowRouter.direction(
                            SteppedUpAuthenticationDestinationTo.UpdateContact()
                        )
                    )
                }
                is OnClose -> topDestinationNavigator.navigateUp()
            }
        }
    }
}
