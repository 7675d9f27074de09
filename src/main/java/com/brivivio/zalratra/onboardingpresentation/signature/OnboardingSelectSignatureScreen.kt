/*
 * Shows the onboarding step where the user picks their saved signature or goes on to draw a new
 * one. The screen gets its view model from Koin and reads the saved signature from its state flow.
 * It passes that signature to the shared SelectSignature component together with two callbacks.
 * One callback opens the draw screen. The other either returns a true result to the caller or just
 * navigates up.
 */
package com.brivivio.zalratra.onboardingpresentation.signature

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingSignatureDrawScreenDestination
import com.brivivio.zalratra.signature.presentation.components.SelectSignature
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun OnboardingSelectSignatureScreen(
    navigator: AnyScreenNavigator<AnyDestination>,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    // Global view models come from the global scope, all others from the user session scope
    val scope: Scope = if (OnboardingSelectSignatureViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, since the view model must be stored somewhere.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras = defaultExtras(viewModelStoreOwner)
    // The view model is kept in the owner's store, so recomposition gets the same instance back;
    // it is resolved from the chosen Koin scope with no key, qualifier or parameters.
    val viewModel = resolveViewModel(
        OnboardingSelectSignatureViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        null,
    )
    // Collection runs only while the lifecycle is at least STARTED; the value is null until the
    // use case emits, and it also stays null when no signature is saved.
    val signature = viewModel.signature.collectAsStateWithLifecycle().value

    val onDrawSignature: () -> Unit =
        {
            navigator.navigate(OnboardingSignatureDrawScreenDestination)
        }

    // A true result pops this screen and hands true to whoever waits on the result; false only
    // navigates up, so the caller gets no result.
    val onResult: (Boolean) -> Unit =
        { result ->
            if (result) {
                resultNavigator.navigateBack(result = true)
            } else {
                navigator.navigateUp()
            }
        }

    SelectSignature(
        signature = signature,
        onCreateNewSignatureButtonClick = onDrawSignature,
        onDismiss = onResult,
    )
}
