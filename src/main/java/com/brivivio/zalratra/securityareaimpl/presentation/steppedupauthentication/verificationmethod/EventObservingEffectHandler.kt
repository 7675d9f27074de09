/*
 * Maps one UI event from the contact methods view model to a navigation call. OnUpdateContactClick
 * and ProceedToOtp push the flow's next destination through SteppedUpAuthFlowRouter on the flow
 * navigator, while OnClose goes up on the top destination navigator and leaves the flow. A handler
 * is built for each event and invoked once.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod

import androidx.compose.runtime.State

import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.securityareaimpl.presentation.navigation.SteppedUpAuthFlowRouter
import com.brivivio.zalratra.securityareaimpl.presentation.navigation.SteppedUpAuthenticationDestinationTo
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class EventObservingEffectHandler(
    private val event: PctyUiEvent,
    private val flowNavigator: DestinationsNavigator,
    private val topDestinationNavigator: BasicNavigator,
    private val uiStateDelegate: State<SteppedUpAuthContactMethodsViewModel.UiState>,
) {
    operator fun invoke() {
        // Precondition: the event must be a SteppedUpAuthContactMethodsViewModel.UiEvent, because
        // this cast throws ClassCastException for any other PctyUiEvent.
        when (val event = event as SteppedUpAuthContactMethodsViewModel.UiEvent) {
            is SteppedUpAuthContactMethodsViewModel.UiEvent.OnUpdateContactClick -> {
                flowNavigator.navigate(
                    SteppedUpAuthFlowRouter.direction(
                        SteppedUpAuthenticationDestinationTo.UpdateContact(),
                    ),
                )
            }

            is SteppedUpAuthContactMethodsViewModel.UiEvent.ProceedToOtp -> {
                val state = uiStateDelegate.value
                // The OTP destination needs the masked value of the selected method, and only the
                // Content state holds it. In any other state the event is dropped without
                // navigating.
                if (state is SteppedUpAuthContactMethodsViewModel.UiState.Content) {
                    flowNavigator.navigate(
                        SteppedUpAuthFlowRouter.direction(
                            SteppedUpAuthenticationDestinationTo.Otp(state.selectedMethod.maskedContactValue),
                        ),
                    )
                }
            }

            is SteppedUpAuthContactMethodsViewModel.UiEvent.OnClose -> {
                topDestinationNavigator.navigateUp()
            }
        }
    }
}
