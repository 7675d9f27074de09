/*
 * Turns high-secure view-model events into side effects. A biometric event shows the prompt and
 * passes its result back to the view model. The setup-flow event navigates to the biometric setup
 * destination. NavigateUp navigates up.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

import androidx.fragment.app.FragmentActivity
import com.brivivio.zalratra.corepresentation.biometric.BiometricMode
import com.brivivio.zalratra.corepresentation.biometric.Biometrics
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.securityarea.presentation.highsecure.HighSecureViewModel.UiEvent
import com.brivivio.zalratra.securityarea.presentation.navigation.SecurityAreaRouter
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class HighSecureEventCollector(
    private val scope: CoroutineScope,
    private val viewModel: HighSecureViewModel,
    private val activity: FragmentActivity,
    private val localNavigator: DestinationsNavigator,
    private val navigator: BasicNavigator
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(event: PctyUiEvent) {
        // Each event runs in its own coroutine on the supplied scope, so emit returns at once and
        // a pending biometric prompt does not hold up collection of later events.
        scope.launch {
            // Every collected event must be a UiEvent or this cast fails; both biometric events
            // share one branch, which shows the prompt in Authenticate mode.
            when (event as UiEvent) {
                is UiEvent.StartBiometricForSetup,
                is UiEvent.StartBiometricAtLogin ->
                    viewModel.onSignInWithBiometric(
                        Biometrics.create(activity).showBiometricsPrompt(
                            BiometricMode.Authenticate
                        )
                    )

                is UiEvent.BiometricSetupFlow ->
                    localNavigator.navigate(
                        SecurityAreaRouter.direction(DestinationTo.SecurityArea.Biometric)
                    )

                is UiEvent.NavigateUp -> navigator.navigateUp()
            }
        }
    }
}
