/*
 * Turns each emitted UI event into an action: navigating locally to the biometric setup
 * destination, showing a biometric prompt whose result goes back to the view model, or navigating
 * up through the shared navigator. All work runs in coroutines launched on the supplied scope, so
 * it stops when that scope is cancelled.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

import android.content.Context
import com.brivivio.zalratra.corepresentation.biometric.BiometricMode
import com.brivivio.zalratra.corepresentation.biometric.BiometricRequestBuilder
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.securityareaimpl.presentation.highsecure.HighSecureViewModel.UiEvent
import com.brivivio.zalratra.securityareaimpl.presentation.navigation.SecurityAreaRouter
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class EventCollector<T>(
    private val scope: CoroutineScope,
    private val viewModel: HighSecureViewModel,
    private val context: Context,
    private val localNavigator: DestinationsNavigator,
    private val navigator: BasicNavigator
) : FlowCollector<T> {
    // Each event is handled in its own coroutine so collection is never blocked.
    override suspend fun emit(value: T) {
        // Emit returns as soon as the coroutine is launched, so handlers for successive events may
        // finish out of order.
        scope.launch {
            // The value is cast to UiEvent whatever T is, so a flow carrying another type throws
            // ClassCastException inside the launched coroutine.
            when (value as UiEvent) {
                is UiEvent.StartBiometricsSetup ->
                    localNavigator.navigate(
                        SecurityAreaRouter.direction(DestinationTo.SecurityArea.Biometric),
                    )

                is UiEvent.StartBiometricLogin ->
                    viewModel.onSignInWithBiometric(
                        BiometricRequestBuilder(context).requestBiometrics(
                            BiometricMode.Authenticate),
                    )
                is UiEvent.NavigateUp -> navigator.navigateUp()
            }
        }
    }
}
