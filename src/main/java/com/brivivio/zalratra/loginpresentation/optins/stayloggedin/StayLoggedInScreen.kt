/*
 * Shows a stay-logged-in opt-in prompt with Yes and No buttons and moves the login flow on once
 * the user has answered. StayLoggedInScreen registers the view model definition if it is missing,
 * resolves the view model in a Koin scope and collects its UI state. When that state holds a
 * non-null choice, it builds a CurrentUserLoginState for LoginFlowNavigator and then reports the
 * event as consumed. StayLoggedInScreenContent takes only the two click callbacks and holds no
 * state, so the preview can render it with empty lambdas.
 */
package com.brivivio.zalratra.loginpresentation.optins.stayloggedin

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProviderImpl
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.theme.BackgroundWhite
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.loginpresentation.login.CurrentUserLoginState
import com.brivivio.zalratra.loginpresentation.login.LoginFlowNavigator
import com.brivivio.zalratra.loginpresentation.navigation.LoginScreenNavigator
import com.brivivio.zalratra.loginpresentation.R
import org.koin.androidx.compose.koinViewModel
import androidx.compose.ui.res.stringResource

@Composable
fun StayLoggedInScreen(
    navigator: LoginScreenNavigator,
    injector: Injector,
) {
    // Register the view model factory only once per Koin instance.
    if (!injector.koinApp.koin.containsDefinition(StayLoggedInViewModel::class)) {
        injector.modules(
            module {
                viewModel {
                    // Each get() resolves a use case from the Koin graph when the view model is
                    // created, so those definitions must already be registered.
                    StayLoggedInViewModel(
                        setStayLoggedInEnabledUseCase = get(),
                        setStayLoggedInSettingsIsRequiredUseCase = get(),
                        isStayLoggedInSettingsRequiredUseCase = get(),
                        isTermsAndConditionsAcknowledgedUseCase = get(),
                        getBiometricStateUseCase = get(),
                        getUserSessionUseCase = get(),
                        )
                }
            },
        )
    }

    // The chosen scope is passed to koinViewModel, so the view model instance belongs to that
    // scope rather than to a default one.
    val scope = when (StayLoggedInViewModel::class) {
        is GlobalViewModel -> injector.globalScope
        else -> injector.userSessionScope
    }

    val viewModel = koinViewModel<StayLoggedInViewModel>(scope = scope)

    val uiState by viewModel.uiState.collectAsState()

    val context = LocalContext.current

    // The effect restarts only when enableStayLoggedIn changes, so recompositions with the same
    // value do not navigate again.
    LaunchedEffect(uiState.enableStayLoggedIn) {
        // A null value means the user has not chosen yet, so nothing happens until Yes or No is
        // handled.
        if (uiState.enableStayLoggedIn != null) {
            LoginFlowNavigator.navigateToNextScreen(
                navigator = navigator,
                loginState = CurrentUserLoginState(
                    isStayLoggedInSettingRequired = uiState.isStayLoggedInSettingsRequired,
                    refreshToken = uiState.refreshToken,
                    useStayLoggedIn = uiState.enableStayLoggedIn == true,
                    isTermsOfUseAccepted = uiState.isTermsOfUseAccepted,
                    canUseBiometrics = BiometricAvailabilityProviderImpl.canUseBiometrics(context),
                    biometricState = uiState.biometricState
                )
            )
            // Runs after the navigation request, telling the view model the choice has been acted
            // on.
            viewModel.onEventConsumed()
        }
    }

    StayLoggedInScreenContent(
        onNegativeButtonClick = viewModel::onNegativeButtonClick,
        onPositiveButtonClick = viewModel::onPositiveButtonClick,
    )
}

@Composable
internal fun StayLoggedInScreenContent(
    onNegativeButtonClick: () -> Unit,
    onPositiveButtonClick: () -> Unit,
) {
    // The title slot is empty, so the screen shows only the body and the bottom bar.
    PctyScaffold(
        contentBackground = BackgroundWhite,
        title = {},
        body = { StayLoggedInScreenBody() },
        actions = {
            PctyBottomBar {
                // Yes maps to the positive handler and No to the negative one. Both buttons are
                // always enabled, so either can be tapped at any time.
                TwoButtonContent(
                    primaryText = stringResource(id = R.string.login_component_yes),
                    secondaryText = stringResource(id = R.string.login_component_no),
                    onPrimaryButtonClicked = onPositiveButtonClick,
                    onSecondaryButtonClicked = onNegativeButtonClick,
                    isPrimaryButtonEnabled = true,
                    isSecondaryButtonEnabled = true,
                )
            }
        },
    )
}

@Preview
@Composable
fun StayLoggedInScreenContentPreview() {
    BrivivioTheme {
        StayLoggedInScreenContent(
            onNegativeButtonClick = {},
            onPositiveButtonClick = {},
        )
    }
}
