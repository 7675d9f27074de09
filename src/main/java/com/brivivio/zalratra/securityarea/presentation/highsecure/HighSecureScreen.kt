/*
 * Renders a screen that asks the user to sign in with a password, biometrics or single sign-on,
 * and wires it to HighSecureViewModel. HighSecureScreen gets the view model from a Koin scope and
 * collects its state with lifecycle awareness. It also runs handleUiEvents while the screen is at
 * least STARTED, hands the biometric screen's navigation result to the view model, and notifies it
 * when the composable leaves. HighSecureScreenContent is stateless: it reads only UiState and
 * calls HighSecureContract, picking one of three bodies from UiState.state (password entry, SSO
 * company-id entry or an SSO web page). Input travels up through contract callbacks and comes back
 * down as a new UiState, so the text fields show values taken from that state.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.corepresentation.components.PctyFullWidthErrorContainer
import com.brivivio.zalratra.corepresentation.components.PctyIconButton
import com.brivivio.zalratra.corepresentation.components.PctyImageButton
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyLineWithTextDivider
import com.brivivio.zalratra.corepresentation.components.PctyPasswordOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyWebView
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyLargeTitle
import com.brivivio.zalratra.designsystem.theme.borders
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.securityarea.R as SecurityAreaR
import com.brivivio.zalratra.securityarea.presentation.destinations.BiometricScreenDestination
import com.brivivio.zalratra.securityarea.presentation.highsecure.HighSecureViewModel.UiEvent
import com.brivivio.zalratra.securityarea.presentation.highsecure.HighSecureViewModel.UiState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Stateful entry point. It resolves the view model, starts event handling, connects the biometric
 * result and the dispose hook, then delegates all drawing to HighSecureScreenContent. The activity
 * defaults to the current context cast to FragmentActivity, so it throws a ClassCastException if
 * the screen is hosted by any other kind of context. loginParameter is forwarded to the view
 * model's constructor parameters and defaults to false.
 */
@Composable
fun HighSecureScreen(
    localNavigator: DestinationsNavigator,
    navigator: BasicNavigator,
    resultRecipient: ResultRecipient<BiometricScreenDestination, BiometricsPromptResult>,
    activity: FragmentActivity = LocalContext.current as FragmentActivity,
    loginParameter: Boolean = false,
) {
    // Global view models live in the global Koin scope, all others in the user session scope
    val koinScope: Scope = if (HighSecureViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // parametersOf wraps loginParameter so the Koin definition receives it when the view model is
    // created. The scope chosen above decides which scope owns and keeps the instance.
    val viewModel: HighSecureViewModel =
        koinViewModel(scope = koinScope, parameters = { parametersOf(loginParameter) })
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates are not consumed in the background; each new value recomposes the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The event flow is read directly rather than collected as state, so that events are processed
    // by handleUiEvents one at a time instead of being folded into recomposition.
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow object, so the effect restarts only if the view model exposes a
    // different flow instance.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle starts the block each time the lifecycle reaches STARTED and cancels
        // it when it drops below. Events are therefore handled, and navigation is performed, only
        // while the screen is visible.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            handleUiEvents(
                targetEvent = uiEvent,
                viewModel = viewModel,
                activity = activity,
                localNavigator = localNavigator,
                globalNavigator = navigator
            )
        }
    }

    // Connects the result of BiometricScreenDestination to the view model, so a biometric prompt
    // outcome arrives at onSignInWithBiometric after the user returns from that destination.
    resultRecipient.onNavResultValue(viewModel::onSignInWithBiometric)

    HighSecureScreenContent(
        uiState = uiState,
        contract = viewModel
    )

    // Keyed on the view model, so onDispose runs when this composable leaves the composition or
    // when a different view model instance replaces it. The value returned by onDisposeEffect is
    // not used here.
    DisposableEffect(viewModel) {
        onDispose {
            viewModel.onDisposeEffect()
        }
    }
}

/**
 * Draws the screen from UiState alone and reports every user action through the contract. This
 * lets the previews below render it with a stub contract and no view model.
 */
@Composable
fun HighSecureScreenContent(
    uiState: UiState,
    contract: HighSecureContract,
) {
    val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    // System back is intercepted only outside the Password state. There it calls
    // onUsePasswordClick, for example returning from the SSO company-id page, while in the
    // Password state the default back behaviour applies.
    BackHandler(enabled = uiState.state != UiState.VerificationState.Password) {
        contract.onUsePasswordClick()
    }

    // Hands the contract's onReenter and onExit to the shared lifecycle observer so the view model
    // learns when the screen is re-entered or left.
    ScreenLifecycleObserver(onReEnter = contract::onReenter, onExit = contract::onExit)

    // Any non-null errorMessage opens a modal dialog until onDismissError is called. In the
    // SsoCompanyId state the same field also feeds the inline error banner in SsoScreenContent, so
    // both show together.
    if (uiState.errorMessage != null) {
        PctyAlertDialog(
            title = stringResource(id = R.string.login_error),
            body = uiState.errorMessage.asString(),
            dismissButton = {
                PctyButton(
                    text = stringResource(R.string.dialog_dismiss_button_text),
                    validation = PctyButtonType.Common.Primary,
                    onClick = contract::onDismissError,
                    fullWidth = PctyButtonWidth.Fill,
                )
            },
        )
    }

    // The scaffold's top bar is the same in every verification state. Only the body below changes
    // with UiState.state.
    PctyScaffold(
        modifier = Modifier.fillMaxHeight(),
        topBar = {
            PctyTopBar(
                standardMode = true,
                title = {
                    Text(text = stringResource(id = SecurityAreaR.string.high_security_area_view_title))
                },
                titleAlignment = Alignment.CenterStart,
                navigation = {
                    PctyIconButton(
                        onClick = {
                            keyboardController?.hide()
                            contract.onUsePasswordClick()
                        },
                        icon = Icons.Default.ArrowBack,
                        contentDescription = null,
                    )
                },
            )
        },
        containerColor = legacyBackgroundBottomSheet
    ) {
        // with(uiState.state) makes the smart-cast state the receiver, which is how the SsoWeb
        // branch can refer to ssoLoginUrl without qualification.
        with(uiState.state) {
            when (this) {
                is UiState.VerificationState.Password -> UserPasswordScreenContent(
                    uiState = uiState,
                    onSsoClick = contract::onSwitchProviderClick,
                    onPasswordChange = contract::onPasswordChange,
                    onSignInClick = contract::onSignInClick,
                    onBiometricClick = contract::onBiometricClick,
                    controller = keyboardController,
                )

                is UiState.VerificationState.SsoCompanyId -> SsoScreenContent(
                    uiState = uiState,
                    onUsePasswordClick = contract::onUsePasswordClick,
                    onCompanyIdChange = contract::onCompanyIdChange,
                    onSsoSignInClick = contract::onSsoSignInClick,
                    controller = keyboardController,
                )

                is UiState.VerificationState.SsoWeb -> LoginWebView(
                    url = ssoLoginUrl,
                    type = LoginType.Sso,
                    shouldOverrideUrl = contract::onSsoLoginRequest,
                    onPageFinished = contract::onPageFinished,
                    onReceivedError = contract::onSsoErrorReceived,
                )
            }
        }
    }
}

/**
 * Password form: title, description, password field with an optional biometric button, the sign-in
 * button, an "or" divider and a switch to SSO. Both the keyboard Send action and the sign-in
 * button hide the keyboard first and then call onSignInClick. The keyboard is hidden before the
 * callback, so it is already closing when a loading indicator or error dialog appears.
 */
@Composable
private fun UserPasswordScreenContent(
    uiState: UiState,
    onSsoClick: () -> Unit,
    onPasswordChange: (String) -> Unit,
    onSignInClick: () -> Unit,
    onBiometricClick: () -> Unit,
    controller: SoftwareKeyboardController? = null,
) {
    // verticalScroll lets the form scroll when the keyboard or a small screen leaves too little
    // height. The padding comes after the scroll modifier, so it scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(spacing.space_3xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(SecurityAreaR.string.high_security_area_view_title),
            style = legacyLargeTitle,
        )
        Spacer(modifier = Modifier.height(spacing.space_xl))
        Text(
            text = stringResource(SecurityAreaR.string.high_security_area_view_description),
            style = MaterialTheme.typography.body1,
            fontWeight = FontWeight.W400
        )
        Spacer(modifier = Modifier.height(spacing.space_xl))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The weight of 1f gives the field all row width left over after the optional
            // biometric button, so the field fills the row when no button is shown.
            PctyPasswordOutlinedTextField(
                value = uiState.password,
                onValueChange = onPasswordChange,
                modifier = Modifier.weight(1f),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Send,
                ),
                keyboardActions = KeyboardActions(
                    onSend = {
                        controller?.hide()
                        onSignInClick()
                    },
                ),
            )

            // The biometric button and its spacer exist only when isBiometricEnabled is true.
            // Otherwise the password field takes the whole row.
            if (uiState.isBiometricEnabled) {
                Spacer(modifier = Modifier.width(spacing.space_xs))
                // The first modifier places, borders and makes the button clickable, and the
                // second sets the image's own size. The image is at least the legacy row height
                // tall and at most 48 dp wide, with inner padding.
                PctyImageButton(
                    R.drawable.ic_pcty_biometric,
                    Modifier
                        .align(Alignment.Bottom)
                        .padding(bottom = spacing.space_md)
                        .border(
                            width = borders.weight.default,
                            color = legacyBorderLight,
                            shape = RoundedCornerShape(borders.radius.md),
                        )
                        .clickableWithRippleEffect(
                            onClick = onBiometricClick,
                        ),
                    Modifier
                        .sizeIn(minHeight = LegacyRowHeight.default, maxWidth = 48.dp)
                        .padding(spacing.space_lg),
                )
            }
        }

        // loading mirrors uiState.isLoading so the button shows progress while a sign-in is
        // running. The SSO button below has no loading state.
        PctyButton(
            modifier = Modifier.padding(top = spacing.space_2xl),
            text = stringResource(id = R.string.sign_in),
            validation = PctyButtonType.Common.Primary,
            onClick = {
                controller?.hide()
                onSignInClick()
            },
            fullWidth = PctyButtonWidth.Fill,
            loading = uiState.isLoading,
        )
        PctyLineWithTextDivider(
            text = UiText.StringResource(R.string.or),
            modifier = Modifier.padding(vertical = spacing.space_xl)
        )
        // Switches the flow to SSO through onSsoClick, which the caller maps to
        // onSwitchProviderClick. The keyboard is hidden first, as with sign-in.
        PctyButton(
            text = stringResource(id = R.string.sign_in_with_single_sign_on),
            validation = PctyButtonType.Common.Default,
            onClick = {
                controller?.hide()
                onSsoClick()
            },
            fullWidth = PctyButtonWidth.Fill,
        )
    }
}

/**
 * SSO company-id form: an animated error banner, a heading and message, the company-id field, the
 * SSO sign-in button and a way back to password sign-in. The field shows uiState.companyId and
 * reports edits through onCompanyIdChange.
 */
@Composable
private fun SsoScreenContent(
    uiState: UiState,
    onUsePasswordClick: () -> Unit,
    onCompanyIdChange: (String) -> Unit,
    onSsoSignInClick: () -> Unit,
    controller: SoftwareKeyboardController? = null,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The banner animates in when errorMessage becomes non-null and out when it returns to
        // null. The lambda receives the non-null message, so no null check is needed inside.
        PctyAnimatedNullableVisibility(
            item = uiState.errorMessage,
        ) { errorMessage ->
            PctyFullWidthErrorContainer {
                Text(
                    text = errorMessage.asString(),
                    style = MaterialTheme.typography.subtitle2,
                )
            }
        }

        // Only the inner column has horizontal padding, so the error banner above can span the
        // full width while the form content stays inset.
        Column(
            modifier = Modifier.padding(horizontal = spacing.space_3xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.sso_screen_label),
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(vertical = spacing.space_3xl),
                style = MaterialTheme.typography.h5
            )

            Spacer(modifier = Modifier.height(spacing.space_xs))

            Text(
                text = stringResource(id = R.string.login_sso_login_view_message),
                modifier = Modifier.align(Alignment.Start),
                style = MaterialTheme.typography.body1
            )

            Spacer(modifier = Modifier.height(spacing.space_3xl))

            PctyOutlinedTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                value = uiState.companyId,
                onValueChange = onCompanyIdChange,
                label = stringResource(id = R.string.company_id),
                keyboardActions = KeyboardActions(
                    onSend = {
                        controller?.hide()
                        onSsoSignInClick()
                    },
                ),
            )

            // Shows progress from uiState.isLoading while the SSO sign-in started by
            // onSsoSignInClick is running.
            PctyButton(
                modifier = Modifier.padding(top = spacing.space_2xl),
                text = stringResource(id = R.string.sign_in_with_single_sign_on),
                validation = PctyButtonType.Common.Primary,
                onClick = {
                    controller?.hide()
                    onSsoSignInClick()
                },
                fullWidth = PctyButtonWidth.Fill,
                loading = uiState.isLoading,
            )

            PctyLineWithTextDivider(
                text = UiText.StringResource(R.string.or),
                modifier = Modifier.padding(
                    horizontal = spacing.space_md,
                    vertical = spacing.space_xl
                )
            )
            // Goes back to the password form. Unlike the other buttons it does not hide the
            // keyboard first.
            PctyButton(
                text = stringResource(id = R.string.sso_signin_with_password),
                validation = PctyButtonType.Common.Default,
                onClick = onUsePasswordClick,
                fullWidth = PctyButtonWidth.Fill,
            )
        }
    }
}

/**
 * Shows the SSO login page in a full-size web view. It adapts the web view's two-argument
 * page-finished callback to the contract's three-argument form by adding the fixed LoginType.
 * shouldOverrideUrl and onReceivedError are passed through unchanged, so their results and
 * arguments reach the contract as the web view produces them.
 */
@Composable
private fun LoginWebView(
    url: String,
    type: LoginType,
    shouldOverrideUrl: (WebResourceRequest) -> Boolean,
    onPageFinished: (WebView, String, LoginType) -> Unit,
    onReceivedError: (WebView, String, Int) -> Unit,
) {
    PctyWebView(
        url,
        "HighSecureScreen",
        Modifier.fillMaxSize(),
        false,
        shouldOverrideUrl = shouldOverrideUrl,
        onPageFinished = { view, url -> onPageFinished(view, url, type) },
        onReceivedError = onReceivedError
    )
}

/**
 * Renders the Password state with biometrics enabled, so the biometric button sits beside the
 * password field. The contract is a stub whose callbacks do nothing.
 */
@Composable
private fun BiometricSecurityScreenPreview() {
    LegacyBrivivioTheme {
        HighSecureScreenContent(
            uiState = UiState(
                state = UiState.VerificationState.Password,
                isBiometricEnabled = true
            ),
            contract = object : HighSecureContract {
                // Each read of the stub's uiState or uiEvent builds a new flow. That is fine here
                // because HighSecureScreenContent reads state only from its uiState parameter.
                override val uiState: StateFlow<UiState>
                    get() = MutableStateFlow(UiState())
                override val uiEvent: StateFlow<UiEvent?>
                    get() = MutableStateFlow(null)

                override fun onPasswordChange(password: String) {}
                override fun onCompanyIdChange(companyId: String) {}
                override fun onBiometricClick() {}
                override fun onSwitchProviderClick() {}
                override fun onUsePasswordClick() {}
                override fun onSignInClick() {}
                override fun onSsoSignInClick() {}
                override fun onPageFinished(view: WebView, url: String, type: LoginType) {}
                override fun onSsoErrorReceived(view: WebView, description: String, code: Int) {}
                override fun onSsoLoginRequest(requestUrl: WebResourceRequest): Boolean = false
                override fun onReenter() {}
                override fun onExit() {}
                // Returning null satisfies the nullable return type. In HighSecureScreen that
                // value is ignored anyway.
                override fun onDisposeEffect(): DisposableEffectResult? = null
                override fun onSignInWithBiometric(biometricsResult: BiometricsPromptResult) {}
                override fun onDismissError() {}
            },
        )
    }
}

/**
 * Same as the biometric preview but with isBiometricEnabled false, so the password field fills the
 * whole row and no biometric button is drawn.
 */
@Composable
private fun SecurityScreenPreview() {
    LegacyBrivivioTheme {
        HighSecureScreenContent(
            uiState = UiState(
                state = UiState.VerificationState.Password,
                isBiometricEnabled = false
            ),
            contract = object : HighSecureContract {
                override val uiState: StateFlow<UiState>
                    get() = MutableStateFlow(UiState())
                override val uiEvent: StateFlow<UiEvent?>
                    get() = MutableStateFlow(null)

                override fun onPasswordChange(password: String) {}
                override fun onCompanyIdChange(companyId: String) {}
                override fun onBiometricClick() {}
                override fun onSwitchProviderClick() {}
                override fun onUsePasswordClick() {}
                override fun onSignInClick() {}
                override fun onSsoSignInClick() {}
                override fun onPageFinished(view: WebView, url: String, type: LoginType) {}
                override fun onSsoErrorReceived(view: WebView, description: String, code: Int) {}
                override fun onSsoLoginRequest(requestUrl: WebResourceRequest): Boolean = false
                override fun onReenter() {}
                override fun onExit() {}
                override fun onDisposeEffect(): DisposableEffectResult? = null
                override fun onSignInWithBiometric(biometricsResult: BiometricsPromptResult) {}
                override fun onDismissError() {}
            },
        )
    }
}

/**
 * Renders the SsoCompanyId state with an empty company id, showing the company-id form and SSO
 * buttons with no error banner.
 */
@Composable
private fun SecurityScreenSsoCompanyIdPreview() {
    LegacyBrivivioTheme {
        HighSecureScreenContent(
            uiState = UiState(
                state = UiState.VerificationState.SsoCompanyId,
                companyId = ""
            ),
            contract = object : HighSecureContract {
                override val uiState: StateFlow<UiState>
                    get() = MutableStateFlow(UiState())
                override val uiEvent: StateFlow<UiEvent?>
                    get() = MutableStateFlow(null)

                override fun onPasswordChange(password: String) {}
                override fun onCompanyIdChange(companyId: String) {}
                override fun onBiometricClick() {}
                override fun onSwitchProviderClick() {}
                override fun onUsePasswordClick() {}
                override fun onSignInClick() {}
                override fun onSsoSignInClick() {}
                override fun onPageFinished(view: WebView, url: String, type: LoginType) {}
                override fun onSsoErrorReceived(view: WebView, description: String, code: Int) {}
                override fun onSsoLoginRequest(requestUrl: WebResourceRequest): Boolean = false
                override fun onReenter() {}
                override fun onExit() {}
                override fun onDisposeEffect(): DisposableEffectResult? = null
                override fun onSignInWithBiometric(biometricsResult: BiometricsPromptResult) {}
                override fun onDismissError() {}
            },
        )
    }
}

/**
 * Calls SsoScreenContent directly to exercise the animated error banner. The toggle flips
 * repeatedly, and remember is keyed on its value, so a new UiState is built on each flip. For
 * example, a true value gives an error message and the banner animates in, and the next false
 * value gives null and it animates out.
 */
@Composable
private fun SsoScreenContentAnimatedPreview() {
    val isErrorPresentToggle = produceInfiniteBooleanToggleState()
    val uiState = remember(key1 = isErrorPresentToggle.value) {
        UiState(
            errorMessage = if (isErrorPresentToggle.value) UiText.DynamicString("Something went wrong") else null,
            state = UiState.VerificationState.SsoCompanyId
        )
    }
    LegacyBrivivioTheme {
        // Only the error banner animates here. All callbacks are empty and no keyboard controller
        // is passed, so the default null is used and the hide calls do nothing.
        SsoScreenContent(
            uiState = uiState,
            onUsePasswordClick = { },
            onCompanyIdChange = {},
            onSsoSignInClick = { },
        )
    }
}
