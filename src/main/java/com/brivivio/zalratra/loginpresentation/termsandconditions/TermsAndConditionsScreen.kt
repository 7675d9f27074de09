/*
 * Shows the terms-of-service text and a Next button, either on its own or as a step of the login
 * flow. Both public entry points hand their callbacks to one shared root composable. The root
 * registers the view model with the injector on first use, resolves it from a Koin scope, collects
 * its UI state and one-shot events, and passes state down to a stateless content composable. The
 * content only reads that state and forwards link and button clicks back up to the root.
 */
package com.brivivio.zalratra.loginpresentation.termsandconditions

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.utils.BiometricAvailabilityProviderImpl
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyHtmlContentWebView
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.theme.BackgroundBottomSheet
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.loginpresentation.login.CurrentUserLoginState
import com.brivivio.zalratra.loginpresentation.login.LoginFlowNavigator
import com.brivivio.zalratra.loginpresentation.login.LoginTestIds
import com.brivivio.zalratra.loginpresentation.navigation.LoginDestinationTo
import com.brivivio.zalratra.loginpresentation.navigation.LoginScreenNavigator
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * Standalone entry that keeps the root's no-op callbacks, so system back only reaches the view
 * model's onBack and next-screen events are ignored.
 */
@Composable
fun TermsAndConditionsScreen(injector: Injector) {
    TermsAndConditionsScreenRoot(injector = injector)
}

/**
 * Login-flow entry: back clears the back stack and returns to the login root, and the next-screen
 * event is passed on to the login flow navigator.
 */
@Composable
fun TermsAndConditionsScreenLogin(
    injector: Injector,
    loginScreenNavigator: LoginScreenNavigator,
) {
    // Read once and shared by the biometric check and by the external link routing in the root.
    val context = LocalContext.current
    // The login state passed on copies the event's fields, but biometricSettingsAccepted is always
    // true and canUseBiometrics is checked on the device each time the event arrives.
    TermsAndConditionsScreenRoot(
        injector = injector,
        onNavigateBack = {
            loginScreenNavigator.navigate(
                destination = LoginDestinationTo.Login.Root(),
                navigationOptions = NavigationOptions(clearBackStack = true)
            )
        },
        onNavigateToNextScreen = {
            LoginFlowNavigator.navigateToNextScreen(
                loginScreenNavigator = loginScreenNavigator,
                currentUserLoginState = CurrentUserLoginState(
                    it.isStayLoggedInSettingsRequired,
                    it.refreshToken,
                    biometricSettingsAccepted = true,
                    it.isTermsOfUseAccepted,
                    canUseBiometrics = BiometricAvailabilityProviderImpl.canUseBiometrics(context),
                    biometricState = it.biometricState,
                )
            )
        },
        context = context,
    )
}

/**
 * Shared body of both entry points. The callbacks default to no-ops, and the context defaults to
 * the composition's own.
 */
@Composable
private fun TermsAndConditionsScreenRoot(
    injector: Injector,
    onNavigateBack: () -> Unit = { },
    onNavigateToNextScreen: (TermsAndConditionsViewModel.UiEvent.NavigateToNextScreen) -> Unit = { },
    context: Context = LocalContext.current,
) {
    // The definition is added only when it is missing, so recompositions and repeat visits do not
    // register the module again. It must be present before koinViewModel below can resolve the
    // view model.
    if (!injector.koinApp.koin.containsDefinition(TermsAndConditionsViewModel::class)) {
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.viewModel {
                        TermsAndConditionsViewModel(
                            fetchTermsAndConditionsUseCase = get(),
                            updateUserAcknowledgementUseCase = get(),
                            logoutUserUseCase = get(),
                            trackAnalyticsActionUseCase = get(),
                            isStayLoggedInSettingsRequired = get(),
                            getBiometricStateUseCase = get(),
                            getUserSessionUseCase = get()
                        )
                    }
                )
            }
        )
    }
    // Chooses the Koin scope the view model is resolved from: the global scope when the check
    // passes, otherwise the user-session scope.
    val scope = if (TermsAndConditionsViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    val model: TermsAndConditionsViewModel = koinViewModel(scope = scope)
    // Collection pauses while the lifecycle is below STARTED, so state updates are not collected
    // in the background.
    val state by model.uiState.collectAsStateWithLifecycle()

    // System back goes to the view model's onBack and then to the given back callback, instead of
    // popping this screen directly.
    BackHandler(onBack = {
        model.onBack()
        onNavigateBack()
    })

    // The dialog is shown for as long as the state reports an error. Its only button calls
    // onErrorDialogButtonClick, so leaving the error state depends on the view model.
    if (state.isError) {
        PctyAlertDialog(
            dismissButton = {
                FilledPrimaryTextSecondaryButtons(
                    false,
                    secondaryButtonText = stringResource(id = R.string.ok),
                    onSecondaryButtonClicked = { model.onErrorDialogButtonClick() },
                )
            },
            title = stringResource(id = R.string.verification_screen_error_dialog_general_title),
            message = stringResource(id = R.string.unknown_error),
        )
    }

    // One-shot events are kept apart from uiState, so navigation is not repeated when the state is
    // collected again.
    val events = model.uiEvent
    // Keyed on the flow instance, so collection restarts only if a different flow is returned.
    // Each event runs in its own child coroutine, so a slow callback does not hold up the next
    // event.
    LaunchedEffect(events) {
        events.collect { event ->
            launch {
                // Only NavigateToNextScreen has a handler here. Any other event is consumed and
                // dropped.
                when (val uiEvent = event as TermsAndConditionsViewModel.UiEvent) {
                    is TermsAndConditionsViewModel.UiEvent.NavigateToNextScreen -> onNavigateToNextScreen(uiEvent)
                    else -> Unit
                }
            }
        }
    }

    // Links open outside the app through the context, and the Next button is wired straight to the
    // view model.
    TermsAndConditionsScreenContent(
        state = state,
        onLinkClick = { url ->
            context.routeToExternalUri(uri = url)
        },
        onNextButtonClick = model::onNextButtonClick
    )
}

/**
 * Stateless and driven only by the given state and callbacks, so it can be shown without a view
 * model or injector.
 */
@Composable
internal fun TermsAndConditionsScreenContent(
    state: TermsAndConditionsViewModel.UiState,
    onLinkClick: (String) -> Unit,
    onNextButtonClick: () -> Unit
) {
    // The top bar shows no back arrow, and its back action does nothing. The column scrolls as a
    // whole, and the web view is made non-scrollable so the two do not scroll inside each other.
    PctyScaffold(
        modifier = Modifier
            .testTag(LoginTestIds.TermsOfService.rootView)
            .fillMaxSize(),
        topBar = { PctyTopBarLogin(showBackArrow = false, navigateBack = {}) },
        backgroundColor = BackgroundBottomSheet,
        content = {

            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.dimen_6),
                        end = dimensionResource(id = R.dimen.dimen_6),
                    )
                    .verticalScroll(rememberScrollState())
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(
                            top = dimensionResource(id = R.dimen.dimen_4),
                            bottom = dimensionResource(id = R.dimen.dimen_2)
                        ),
                    text = stringResource(id = R.string.terms_of_service),
                    style = MaterialTheme.typography.h5,
                )

                // Until content is present, only the heading and the Next button are shown.
                if (state.content.isNotNull()) {
                    PctyHtmlContentWebView(
                        htmlContent = state.content,
                        isScrollable = false,
                        onLinkClick = { request ->
                            onLinkClick(request?.url.toString())
                            true
                        },
                    )
                }
                // The button sits at the end of the scrolling column, below the content, and shows
                // the loading state while state.isLoading is true.
                PctyBottomBar(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.dimen_4)),
                    content = {
                        OneButtonContent(
                            nextButtonName = stringResource(id = R.string.next),
                            isLoading = state.isLoading,
                            onNextButtonClick = onNextButtonClick
                        )
                    }
                )
            }
        }
    )
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun TermsAndConditionsScreenContentPreview() {
    BrivivioTheme {

    }
}
