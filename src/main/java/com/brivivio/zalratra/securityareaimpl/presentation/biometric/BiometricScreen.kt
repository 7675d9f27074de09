/*
 * Shows the biometric prompt screen. It picks the Koin scope for BiometricViewModel, gets the view
 * model through the current ViewModelStoreOwner, and renders BiometricScreenUi with callbacks
 * bound to it. Results travel the other way: the view model emits ForwardResult events, and the
 * screen collects them while it is started and passes them to the result navigator.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.biometric

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.loginui.BiometricScreenUi
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.launch

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

@Composable
fun BiometricScreen(resultNavigator: ResultBackNavigator<BiometricsPromptResult>) {
    // Global view models live in the global scope, all others in the user session scope
    val koinScope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(BiometricViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no owner to
    // hold the view model.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val biometricViewModel = koinViewModel<BiometricViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = koinScope)

    val uiEvent = biometricViewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Collect UI events only while the screen is at least started
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts again when it
        // returns.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is BiometricViewModel.UiEvent.ForwardResult -> {
                            // Navigates back and passes the biometric result to the screen that
                            // opened this one.
                            resultNavigator.navigateBack(event.biometricResult)
                        }
                    }
                }
            }
        }
    }

    BiometricScreenUi(
        onSkipClick = biometricViewModel::onSkipClick,
        onBiometricPromptResult = biometricViewModel::processBiometricsPromptResults)
}
