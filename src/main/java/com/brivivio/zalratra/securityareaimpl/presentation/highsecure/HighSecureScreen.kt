/*
 * Presents a sign-in screen that offers password, biometric and single sign-on login.
 * HighSecureScreen resolves HighSecureViewModel through Koin, turns its uiState flow into Compose
 * state, and collects its uiEvent flow in a coroutine tied to the lifecycle.
 * HighSecureScreenContent draws only from the UiState and passes every user action to the
 * HighSecureContract, which the view model implements, so the view model holds all screen state.
 * The state's VerificationState picks one of three bodies: the password form, the company ID form
 * for SSO, or a web view that loads the SSO login URL.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

import android.content.Context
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.biometric.BiometricsPromptResult
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyImageButton
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyLineWithTextDivider
import com.brivivio.zalratra.corepresentation.components.PctyPasswordOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyWebView
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyLargeTitle
import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.BiometricScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Navigation entry point. The biometric result recipient comes in as a parameter, and so does
 * viewModelParameter, which is handed to the view model as its only constructor parameter.
 */
@OptIn(KoinInternalApi::class)
@Destination
@Composable
fun HighSecureScreen(
    localNavigator: DestinationsNavigator,
    navigator: BasicNavigator,
    resultRecipient: ResultRecipient<BiometricScreenDestination, BiometricsPromptResult>,
    context: Context = LocalContext.current,
    viewModelParameter: Boolean = false,
) {
    // Global view models live in the global Koin scope, all others in the user session scope
    val koinScope = if (HighSecureViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with an IllegalStateException carrying this message if the composition provides
    // no ViewModelStoreOwner, because the view model store is needed below.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is remembered with viewModelParameter as its key, so recompositions reuse the
    // same lambda instance until the Boolean changes. It wraps that Boolean as the single entry of
    // the ParametersHolder.
    val parameters = remember(viewModelParameter) { { ParametersHolder(mutableListOf<Any?>(viewModelParameter)) } }
    // Resolving with key and qualifier set to null keeps to Koin's defaults, so this store holds
    // one HighSecureViewModel. Later recompositions get that same instance back and do not create
    // a new one.
    val viewModel = resolveViewModel(
        HighSecureViewModel::class,
        viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = koinScope,
        parameters = parameters,
    )
    // Collection is tied to the lifecycle, so uiState only updates while the screen is at least
    // STARTED. The last value is kept for composition in the meantime.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the uiEvent flow instance. It restarts only if the view model hands
    // out a different flow object, not on every recomposition.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarted on the next
        // start. Navigation and biometric handling therefore never run while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Passes the repeatOnLifecycle coroutine scope to collectUiEvents, so any work it
            // launches there is cancelled together with the collection.
            collectUiEvents(this, uiEvent, viewModel, context, localNavigator, navigator)
        }
    }

    // The biometric prompt result from BiometricScreenDestination goes to the same handler as the
    // biometric login started from the screen's events.
    resultRecipient.onNavResultValue(viewModel::onSignInWithBiometric)

    // The view model is passed twice, once as the source of uiState and once as the contract that
    // receives actions. No state is kept in this layer.
    HighSecureScreenContent(uiState, viewModel)

    // Runs when the screen leaves composition, or before a different view model instance takes its
    // place, so the typed password is cleared once for each instance.
    DisposableEffect(viewModel) { ClearPasswordOnDispose(viewModel) }
}

/**
 * Stateless body of the screen. The back handler, lifecycle callbacks, error dialog and top bar
 * are set up here for all three verification states. Only the scaffold content changes with
 * uiState.state.
 */
@Composable
fun HighSecureScreenContent(uiState: HighSecureViewModel.UiState, contract: HighSecureContract) {
    // May be null when no software keyboard controller is available. Every hide call below uses a
    // safe call, so a missing keyboard is simply skipped.
    val keyboardController = LocalSoftwareKeyboardController.current
    // The system back gesture and the top bar back button (startAction) call the same contract
    // method, so both take the same path.
    BackHandler(onBack = contract::onBackButtonClicked)
    // Hands screen re-entry and exit to the contract, which lets the view model react when the
    // user comes back to the screen or leaves it.
    ScreenLifecycleObserver(onReenter = contract::onReenter, onExit = contract::onExit)

    // The dialog stays up as long as errorMessage is non-null, so dismissal only works if
    // onDialogDismiss clears it. In the SsoCompanyId state, SsoScreenContent also shows the
    // same message inline.
    if (uiState.errorMessage.isNotNull()) {
        // The dialog has a single full-width dismiss button and no other way to act, so every
        // error message goes through onDialogDismiss.
        PctyAlertDialog(
            title = stringResource(R.string.login_error),
            text = uiState.errorMessage.asString(),
        ) {
            PctyButton(
                text = stringResource(R.string.dialog_dismiss_button_text),
                type = PctyButtonType.Common.Primary,
                onClick = contract::onDialogDismiss,
                width = PctyButtonWidth.Fill,
            )
        }
    }

    // The close action hides the keyboard before calling onCloseButtonClick. The back action calls
    // the contract without touching the keyboard.
    PctyScaffold(
        modifier = Modifier.fillMaxHeight(),
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarTextLabel(stringResource(com.brivivio.zalratra.securityarea.R.string.high_security_area_view_title))
                },
                labelAlignment = Alignment.CenterStart,
                startAction = { PctyTopBarBackButton(onClick = contract::onBackButtonClicked) },
                endAction = { PctyTopBarCloseActionIcon { keyboardController?.hide(); contract.onCloseButtonClick() } },
            )
        },
        backgroundColor = legacyBackgroundBottomSheet,
    ) {
        // The `when` binds the state to verificationState so SsoWeb is smart-cast and its
        // ssoLoginUrl can be read. Each of the three verification states maps to exactly one
        // content composable.
        when(val verificationState = uiState.state) {
            is HighSecureViewModel.UiState.VerificationState.Password -> { UserPasswordScreenContent(uiState, contract::onUseSsoClick, contract::onPasswordChange, contract::onPasswordLoginButtonClick, contract::onBiometricLoginButtonClick, keyboardController) }
            is HighSecureViewModel.UiState.VerificationState.SsoWeb -> { LoginWebView(verificationState.ssoLoginUrl, LoginType.Sso, contract::shouldOverrideUrlLoading, contract::onPageFinished, contract::onReceivedError) }
            is HighSecureViewModel.UiState.VerificationState.SsoCompanyId -> { SsoScreenContent(uiState, contract::onUsePasswordClick, contract::onCompanyIdUpdate, contract::onSsoLoginClick, keyboardController) }
        }
    }
}

/**
 * Password form. Pressing Send on the keyboard and tapping the sign-in button both hide the
 * keyboard and then call onSignInClick, so both paths reach the contract the same way. The
 * biometric and SSO options are separate callbacks.
 */
@Composable
private fun UserPasswordScreenContent(state: HighSecureViewModel.UiState, onSsoClick: () -> Unit, onPasswordChanged: (String) -> Unit, onSignInClick: () -> Unit, onBiometricClick: () -> Unit, keyboardController: SoftwareKeyboardController? = null) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(spacing.space_3xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(com.brivivio.zalratra.securityarea.R.string.high_security_area_view_title),
            style = legacyLargeTitle,
        )

        Spacer(modifier = Modifier.height(spacing.space_xl))
        Text(
            text = stringResource(com.brivivio.zalratra.securityarea.R.string.high_security_area_view_description),
            fontWeight = FontWeight.W400,
            style = MaterialTheme.typography.body1,
        )

        Spacer(modifier = Modifier.height(spacing.space_xl))
        
        // weight(1f) lets the password field take all the row width that the biometric button
        // leaves. When that button is hidden, the field fills the whole row.
        Row {
            // The ImeAction.Send option is what makes the keyboard's onSend action below fire.
            // Without it, onSend would not be triggered by the keyboard's action key.
            PctyPasswordOutlinedTextField(
                value = state.password,
                onValueChange = onPasswordChanged,
                modifier = Modifier.weight(1f),
                options = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Send),
                actions = KeyboardActions(onSend = { keyboardController?.hide(); onSignInClick() })
            )

            // The spacer sits inside the condition as well, so when biometrics are disabled the
            // field has no trailing gap.
            if (state.isBiometricEnabled) {
                Spacer(modifier = Modifier.width(spacing.space_xs))
                // Aligned to the bottom of the row and lifted by space_md. The image is at least
                // LegacyRowHeight.default tall and at most 48dp wide, with space_lg padding around
                // the icon.
                PctyImageButton(
                    imageRes = com.brivivio.zalratra.designsystem.R.drawable.ic_pcty_biometric,
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(bottom = spacing.space_md)
                        .border(
                            width = borders.weight.default,
                            color = legacyBorderLight,
                            shape = RoundedCornerShape(borders.radius.md),
                        )
                        .clickableWithRippleEffect(onClick = onBiometricClick),
                    imageModifier = Modifier
                        .sizeIn(minHeight = LegacyRowHeight.default, maxWidth = 48.dp)
                        .padding(spacing.space_lg),
                )
            }
        }

        // Only this primary button shows isLoading. The biometric and SSO buttons stay usable
        // while a password sign-in is in progress.
        PctyButton(
            text = stringResource(R.string.sign_in),
            type = PctyButtonType.Common.Primary,
            onClick = { keyboardController?.hide(); onSignInClick() },
            width = PctyButtonWidth.Fill,
            isLoading = state.isLoading,
            modifier = Modifier.padding(top = spacing.space_2xl),
        )
        PctyLineWithTextDivider(text = UiText.StringResource(R.string.or), modifier = Modifier.padding(vertical = spacing.space_xl))
        // Hides the keyboard before switching to SSO, so the open keyboard does not carry over
        // into the company ID form.
        PctyButton(
            text = stringResource(R.string.sign_in_with_single_sign_on),
            type = PctyButtonType.Common.Default,
            onClick = { keyboardController?.hide(); onSsoClick() },
            width = PctyButtonWidth.Fill,
        )
    }
}

/**
 * Company ID form for SSO. The outer column has no padding, so the inline error spans the full
 * width. The inner column adds the horizontal padding for the form. Pressing Send on the keyboard
 * and tapping the SSO button both call onSignInSsoClick after hiding the keyboard.
 */
@Composable
private fun SsoScreenContent(state: HighSecureViewModel.UiState, onPasswordClick: () -> Unit, onCompanyIdChanged: (String) -> Unit, onSignInSsoClick: () -> Unit, keyboardController: SoftwareKeyboardController? = null) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The error block is driven by the nullable errorMessage. The lambda gets the message as
        // it and shows its text, while the error dialog above shows the same message.
        PctyAnimatedNullableVisibility(state.errorMessage) {
            Text(text = it.asString())
        }

        Column(
            modifier = Modifier.padding(horizontal = spacing.space_3xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.sso_screen_label),
                style = MaterialTheme.typography.h5,
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(vertical = spacing.space_3xl),
            )

            Spacer(modifier = Modifier.height(spacing.space_xs))
            Text(
                text = stringResource(R.string.login_sso_login_view_message),
                style = MaterialTheme.typography.body1,
                modifier = Modifier.align(Alignment.Start),
            )

            Spacer(modifier = Modifier.height(spacing.space_3xl))
            // companyId comes from the UiState, and each edit goes only to onCompanyIdChanged. The
            // field therefore shows whatever value the view model stores back.
            PctyOutlinedTextField(
                value = state.companyId,
                onValueChange = onCompanyIdChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                label = stringResource(R.string.company_id),
                keyboardActions = KeyboardActions(onSend = { keyboardController?.hide(); onSignInSsoClick() }),
            )

            // Shows isLoading from the same UiState flag as the password form's sign-in button.
            PctyButton(
                text = stringResource(R.string.sign_in_with_single_sign_on),
                type = PctyButtonType.Common.Primary,
                onClick = { keyboardController?.hide(); onSignInSsoClick() },
                width = PctyButtonWidth.Fill,
                isLoading = state.isLoading,
                modifier = Modifier.padding(top = spacing.space_2xl),
            )

            PctyLineWithTextDivider(text = UiText.StringResource(R.string.or), modifier = Modifier.padding(horizontal = spacing.space_md, vertical = spacing.space_xl))

            // Unlike the other buttons, this one calls onPasswordClick directly and does not hide
            // the keyboard first.
            PctyButton(
                text = stringResource(R.string.sso_signin_with_password),
                type = PctyButtonType.Common.Default,
                onClick = onPasswordClick,
                width = PctyButtonWidth.Fill,
            )
        }
    }
}

/**
 * Adapts the contract's three-argument onPageFinished to PctyWebView's two-argument callback by
 * adding the fixed LoginType. Error and URL-override callbacks are passed through unchanged.
 */
@Composable
private fun LoginWebView(url: String, type: LoginType, shouldInterceptWebRequest: (WebResourceRequest?) -> Boolean, onPageFinished: (WebView?, String?, LoginType) -> Unit, onWebViewError: (WebView?, String?, Int) -> Unit) {
    // handleBackNavigation is false, so back presses are not passed to the web view's own history.
    // They still reach the BackHandler in HighSecureScreenContent.
    PctyWebView(
        url = url,
        screenName = "HighSecureScreen",
        modifier = Modifier.fillMaxSize(),
        handleBackNavigation = false,
        onPageFinished = remember(type, onPageFinished) { {  view: WebView?, url: String? -> onPageFinished(view, url, type) } },
        onReceivedError = onWebViewError,
        shouldOverrideUrlLoading = shouldInterceptWebRequest,
    )
}

@Preview
@Composable
private fun BiometricSecurityScreenPreview() {
    LegacyBrivivioTheme {

    }
}

@Preview
@Composable
private fun SecurityScreenPreview() {
    LegacyBrivivioTheme {

    }
}

@Preview
@Composable
private fun SecurityScreenSsoCompanyIdPreview() {
    LegacyBrivivioTheme {

    }
}

/**
 * Animated preview of the SSO form. No keyboard controller is passed, so it defaults to null and
 * the hide calls are skipped.
 */
@Preview
@Composable
private fun SsoScreenContentAnimatedPreview() {
    val hasError = produceInfiniteBooleanToggleState()
    // The state is rebuilt only when hasError.value changes. Each flip adds or removes the error
    // message, which shows or hides the inline error.
    val uiState = remember(hasError.value) {
        // Only state and errorMessage are set. The other UiState fields keep their constructor
        // defaults, such as companyId and isLoading.
        HighSecureViewModel.UiState(
            state = HighSecureViewModel.UiState.VerificationState.SsoCompanyId,
            errorMessage = if (hasError.value) { UiText.DynamicString("Something went wrong") } else null,
        )
    }

    LegacyBrivivioTheme {
        SsoScreenContent(
            state = uiState,
            onPasswordClick = { },
            onCompanyIdChanged = { },
            onSignInSsoClick = { },
        )
    }
}
