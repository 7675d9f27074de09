/*
 * Renders the single sign-on login screen in Compose. SsoScreen resolves an SsoViewModel through
 * Koin, collects its UI state and one-off events, and maps each event to one of the navigation
 * lambdas it was given. It then passes the state and the view model's handlers to the stateless
 * SsoScreenContent, which draws the top bar, the company-id form and the sign-in buttons. The two
 * previews render that content with a default state and with an error banner that toggles on and
 * off.
 */
package com.brivivio.zalratra.loginpresentation.screens.sso

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.loginpresentation.login.LoginTestIds

import kotlinx.coroutines.launch

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Wires the view model to the UI; the companyId argument is handed to the view model through
 * SsoViewModelParameters.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun SsoScreen(
    navigateToLoginWebView: (String) -> Unit,
    navigateToLoginHelp: () -> Unit,
    onNavigateUpRequest: () -> Unit,
    companyId: String = ""
) {
    val parameters = SsoViewModelParameters(companyId)
    // If SsoViewModel implements GlobalViewModel, it is resolved from the global Koin scope;
    // otherwise it comes from the user-session scope. The check runs on every recomposition, but
    // its answer is the same each time.
    val koinScope = if (GlobalViewModel::class.java.isAssignableFrom(SsoViewModel::class.java)) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // Throws IllegalStateException when the composition provides no ViewModelStoreOwner, because
    // resolveViewModel needs a store to keep the instance in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on parameters, so the definition lambda is rebuilt only when a new parameters value
    // compares unequal to the previous one.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // The instance lives in the owner's ViewModelStore, so recompositions get the same object
    // back. The parameters lambda matters only when the store has no instance yet, so a later
    // companyId does not reach an existing view model this way.
    val viewModel = resolveViewModel(
        vmClass = SsoViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
        parameters = parametersDefinition
    )

    // Collects uiState only while the lifecycle is at least STARTED, and reads the latest value as
    // Compose State.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // One-off UI events are handled only while the screen is at least STARTED.
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the collection restarts only if the view model exposes a
    // different flow instance.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collector when the screen drops below STARTED and starts a
        // new one when it returns, so navigation is never triggered while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is SsoViewModel.UiEvent.FetchCustomerSuccess -> navigateToLoginWebView(event.url)
                        is SsoViewModel.UiEvent.NavigateUp -> onNavigateUpRequest()
                        is SsoViewModel.UiEvent.ShowHelp -> navigateToLoginHelp()
                    }
                }
            }
        }
    }

    // The arguments are positional and must match SsoScreenContent's parameter order: login,
    // close, help, company-id update, dismiss error.
    SsoScreenContent(
        state.value,
        viewModel::loginSsoUser,
        viewModel::onCloseButtonClick,
        viewModel::onHelpClick,
        viewModel::updateCompanyId,
        viewModel::onDismissError
    )
}

/**
 * Stateless: everything shown comes from uiState, and every user action goes out through a
 * callback, which lets the previews drive it with plain values.
 */
@Composable
fun SsoScreenContent(
    uiState: SsoViewModel.UiState,
    onSsoLoginClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onHelpClick: () -> Unit,
    onCompanyIdUpdate: (String) -> Unit,
    onDismissErrorMessage: () -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    // The controller can be null, so each hide() below uses a safe call and is then skipped
    // without error.
    val softwareController = LocalSoftwareKeyboardController.current

    PctyScaffold(
        modifier = Modifier.navigationBarsPadding(),
        scaffoldState = scaffoldState,
        topBar = {
            PctyTopBar(
                showDivider = true,
                startAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = DesignSystemR.drawable.ic_close),
                        contentDescription = stringResource(id = CoreR.string.image_description_close),
                        onClick = remember(softwareController, onCloseButtonClick) {
                            {
                                // The keyboard is hidden before the close handler runs, so the
                                // next screen does not open with the keyboard still showing. The
                                // remember keys rebuild this lambda only when the controller or
                                // the callback changes.
                                softwareController?.hide()
                                onCloseButtonClick()
                            }
                        }
                    )
                },
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = DesignSystemR.drawable.ic_help),
                        contentDescription = stringResource(id = CoreR.string.image_description_help),
                        onClick = remember(softwareController, onHelpClick) {
                            {
                                softwareController?.hide()
                                onHelpClick()
                            }
                        }
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The main sign-in button shows its loading state from uiState.isLoading while the
                // view model is fetching.
                PctyButton(
                    text = stringResource(id = CoreR.string.sign_in_with_single_sign_on),
                    onClick = remember(softwareController, onSsoLoginClick) {
                        {
                            softwareController?.hide()
                            onSsoLoginClick()
                        }
                    },
                    isLoading = uiState.isLoading,
                    size = PctyButtonSize.Default,
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    shape = PctyButtonShape.Capsule,
                    modifier = Modifier.padding(spacing.space_xl)
                )
            }
        },
        backgroundColor = legacyBackgroundWhite
    ) {
        // verticalScroll comes before padding, so the horizontal padding is applied inside the
        // scrolling content. imePadding keeps the form above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = spacing.space_3xl)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner appears only while errorMessage is non-null, with animation on show and
            // hide. Closing it calls onDismissErrorMessage, which lets the view model clear the
            // message.
            PctyAnimatedNullableVisibility(value = uiState.errorMessage) { errorMessage ->
                PctyTopBanner(
                    message = errorMessage.asString(),
                    type = BannerType.Error,
                    onClose = onDismissErrorMessage,
                    modifier = Modifier.padding(vertical = spacing.space_4xl)
                )
            }
            Text(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(vertical = spacing.space_3xl),
                text = stringResource(id = CoreR.string.sso_screen_label),
                style = MaterialTheme.typography.h5
            )
            Spacer(Modifier.height(spacing.space_xs))
            Text(
                modifier = Modifier.align(Alignment.Start),
                text = stringResource(id = CoreR.string.login_sso_login_view_message),
                style = MaterialTheme.typography.body1
            )
            Spacer(Modifier.height(spacing.space_3xl))
            // The field shows uiState.companyId and reports each edit through onCompanyIdUpdate,
            // so the shown text always comes from view-model state.
            PctyOutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                textFieldModifier = Modifier
                    .fillMaxWidth()
                    .testTag(LoginTestIds.Sso.companyIdInput),
                value = uiState.companyId,
                placeholder = { Text(stringResource(id = CoreR.string.company_id)) },
                onValueChange = onCompanyIdUpdate,
                keyboardActions = KeyboardActions(onDone = remember<KeyboardActionScope.() -> Unit>(softwareController, onSsoLoginClick) {
                    {
                        // The keyboard's Done action does the same thing as the bottom sign-in
                        // button: it hides the keyboard, then calls onSsoLoginClick.
                        softwareController?.hide()
                        onSsoLoginClick()
                    }
                }),
                singleLine = true
            )
            Spacer(Modifier.height(spacing.space_xl))
            // "Sign in with password" reuses onCloseButtonClick directly. Unlike the top-bar close
            // icon, it does not hide the keyboard first.
            PctyButton(
                text = stringResource(id = CoreR.string.sso_signin_with_password),
                onClick = onCloseButtonClick,
                size = PctyButtonSize.Default,
                type = PctyButtonType.Common.Tertiary,
                width = PctyButtonWidth.Fill,
                shape = PctyButtonShape.Capsule
            )
        }
    }
}

@Preview
@Composable
private fun SsoScreenPreview() {
    LegacyBrivivioTheme {
        // Default UiState and no-op callbacks show the screen's empty form.
        SsoScreenContent(SsoViewModel.UiState(), {}, {}, {}, {}, {})
    }
}

@Preview
@Composable
private fun SsoScreenAnimatedPreview() {
    // The boolean flips repeatedly, so this preview swaps errorMessage between a DynamicString and
    // null and shows the banner animating in and out.
    val showError = produceInfiniteBooleanToggleState()
    LegacyBrivivioTheme {
        SsoScreenContent(
            SsoViewModel.UiState(
                errorMessage = if (showError.value) UiText.DynamicString("Something went wrong") else null
            ), {}, {}, {}, {}, {}
        )
    }
}
