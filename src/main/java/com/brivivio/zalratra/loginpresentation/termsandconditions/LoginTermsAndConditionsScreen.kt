/*
 * Shows the shared terms-and-conditions screen in the login flow and turns its continue action
 * into a login-state hand-off to the caller. The view model comes from a Koin scope picked by
 * whether it is a global view model, and the screen provider from a second picked scope. The
 * screen passes continue and back actions to the view model, which emits UI events. A
 * lifecycle-aware collector turns each NavigateToNext event into a CurrentUserLoginState for
 * navigateToNextScreen.
 */
package com.brivivio.zalratra.loginpresentation.termsandconditions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.loginpresentation.login.CurrentUserLoginState
import com.brivivio.zalratra.termsandconditionsapi.TermsAndConditionsScreenProvider
import com.brivivio.zalratra.termsandconditionsapi.presentation.TermsAndConditionsUiType

import kotlinx.coroutines.launch

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun LoginTermsAndConditionsScreen(
    navigateToNextScreen: (currentUserLoginState: CurrentUserLoginState) -> Unit,
) {
    // Global view models are resolved from the global scope, all others from the user session scope.
    val koinScope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(LoginTermsAndConditionsViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with an IllegalStateException carrying this message when no owner is present in the
    // composition.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Stored in the owner's ViewModelStore, so recompositions reuse the instance; qualifier, key
    // and parameters are all left null.
    val viewModel: LoginTermsAndConditionsViewModel = resolveViewModel(
        LoginTermsAndConditionsViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null,
    )

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow, so collection restarts only if the view model exposes a different flow
    // object.
    LaunchedEffect(uiEvent) {
        // Collection runs only while the lifecycle is at least STARTED; it is cancelled on stop
        // and resumed on the next start.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is LoginTermsAndConditionsViewModel.UiEvent.NavigateToNext -> {
                            // This always reports the user as logged in with the terms accepted;
                            // biometrics flags and refresh token come from the event.
                            navigateToNextScreen(
                                CurrentUserLoginState(
                                    isUserLoggedIn = true,
                                    isTermsOfUseAccepted = true,
                                    canUseBiometrics = event.canUseBiometrics,
                                    isBiometricsNotSet = event.isBiometricsNotSet,
                                    refreshToken = event.refreshToken,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    val providerScope: Scope = if (TermsAndConditionsScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Cached per scope, so the provider is looked up once and not on every recomposition.
    val termsAndConditionsScreenProvider: TermsAndConditionsScreenProvider = remember(null, providerScope) {
        providerScope.get(TermsAndConditionsScreenProvider::class, null)
    }
    // Uses the Login variant, leaves the two other callbacks as no-ops and routes continue and
    // back to the view model.
    termsAndConditionsScreenProvider.TermsAndConditionsScreen(
        TermsAndConditionsUiType.Login,
        {},
        viewModel::onNavigateToNext,
        viewModel::onNavigateBack,
        {},
    )
}
