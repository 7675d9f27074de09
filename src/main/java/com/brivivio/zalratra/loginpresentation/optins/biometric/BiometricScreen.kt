/*
 * Shows the biometric opt-in screen and connects it to a BiometricViewModel taken from the Koin
 * scope that matches the view model's type. Navigation events from the view model are collected
 * only while the screen is at least STARTED, and each becomes a CurrentUserLoginState handed to
 * the caller. Skip taps, biometric prompt results and the system back press all go straight to the
 * view model.
 */
package com.brivivio.zalratra.loginpresentation.optins.biometric

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.loginpresentation.login.CurrentUserLoginState
import com.brivivio.zalratra.loginui.BiometricScreenUi
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun BiometricScreen(
    navigateToNextScreen: (CurrentUserLoginState) -> Unit
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope = if (GlobalViewModel::class.java.isAssignableFrom(BiometricViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when the composition has no view model store owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras = defaultExtras(viewModelStoreOwner)
    // Resolving against the owner's store keeps one instance across recompositions.
    val viewModel = resolveViewModel(
        BiometricViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        null
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow, so collection restarts only if a different flow instance is exposed.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled below STARTED and resumes on return.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is BiometricViewModel.UiEvent.NavigateToNextScreen -> navigateToNextScreen.invoke(
                            CurrentUserLoginState(
                                event.refreshToken,
                                true,
                                event.isTermsOfUseAccepted,
                                event.canUseBiometrics,
                                event.isBiometricsNotSet
                            )
                        )
                    }
                }
            }
        }
    }

    BiometricScreenUi(
        viewModel::onSkipClick,
        viewModel::processBiometricsPromptResults,
    )

    // Back press logs out instead of popping the screen.
    BackHandler(onBack = viewModel::logout)
}
