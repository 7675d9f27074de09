/*
 * Shows the login form and drives it from LoginViewModel. The view model is created with the
 * prefill values, its state is collected, and fields, buttons, banner, error dialog and two bottom
 * sheets are drawn from that state. Input and clicks go back through small action and callback
 * wrappers around the view model. One-off events are handed to observeLoginEvents together with
 * every navigation callback and the snackbar host. A lifecycle observer reports stop and start to
 * the view model.
 */
package com.brivivio.zalratra.loginpresentation.login

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.usecase.CredentialManagerUseCase
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.BannerType
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.components.PctyTopBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.snackbar.PctySnackbarHost
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.BannerUiState
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.DialogUiState
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.LoginFieldErrorType
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel.UiState.LoginStatusUiState
import com.brivivio.zalratra.loginpresentation.screens.selecttestuser.SelectTestUserScreen
import kotlinx.coroutines.launch

/**
 * The login start screen: company ID, username and password, with sign-in by password, single
 * sign-on or biometrics, and the ways out to registration and help. Every navigation leaves
 * through the callbacks, which the login nav host fills in.
 */
@Suppress("LongMethod", "LongParameterList")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    onLoginSuccess: (CurrentUserLoginState) -> Unit,
    onNavigateToUserSSOLandingScreen: (String) -> Unit,
    onNavigateToLoginWebViewScreen: (LoginWebViewParams) -> Unit,
    onNavigateToPhoneVerificationScreen: () -> Unit,
    onNavigateToLoginHelpScreen: () -> Unit,
    onNavigateToForgotLoginInfoScreen: (String) -> Unit,
    onNavigateToFeatureFlagsScreen: () -> Unit,
    onNavigateToUiComponentsScreen: () -> Unit,
    preselectedCompanyId: String?,
    preFilledUsername: String?,
    preFilledPassword: String?,
    isOnboardingUser: Boolean,
    message: LoginMessage?,
) {
    // The prefill values, the onboarding flag and any message reach the view model only through
    // these parameters.
    val viewModel: LoginViewModel = scopedKoinViewModel(
        parameters = LoginViewModel.Parameters(
            username = preFilledUsername,
            password = preFilledPassword,
            companyId = preselectedCompanyId,
            isOnboardingUser = isOnboardingUser,
            message = message,
        )
    )
    // The State object itself, not its value, is passed to the event collector and the autofill
    // request, so they read the latest state when they run rather than a snapshot taken at this
    // point.
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // May be null, and in that case no autofill request is made.
    val activity = LocalActivity.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Remembered so the same host survives recomposition. Snackbars raised by the event collector
    // appear in the host placed at the bottom of the column.
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved from the same Koin scope as the view model. It is used only for the autofill
    // request.
    val credentialManagerUseCase = scopedKoinInject<CredentialManagerUseCase>()

    // Keyed on the view model, so the collector restarts only if a different view model instance
    // is supplied.
    LaunchedEffect(viewModel) {
        observeLoginEvents(
            lifecycle = lifecycle,
            source = viewModel.uiEvent,
            navigateToLoginWebViewScreen = onNavigateToLoginWebViewScreen,
            navigateToHelpScreen = onNavigateToLoginHelpScreen,
            navigateToPhoneRegistrationScreen = onNavigateToPhoneVerificationScreen,
            navigateToSsoLoginScreen = onNavigateToUserSSOLandingScreen,
            navigateToResetLoginInfoScreen = onNavigateToForgotLoginInfoScreen,
            viewModel = viewModel,
            context = context,
            navigateToNextScreen = onLoginSuccess,
            snackbarHostState = snackbarHostState,
            uiState = uiState,
        )
    }

    // Saved credentials are offered once, when the screen first shows.
    LaunchedEffect(activity) {
        // The view model and the State object are passed so that selected credentials can be
        // applied to the current form.
        activity?.let { requestCredentialAutofill(it, credentialManagerUseCase, viewModel, uiState) }
    }

    // Leaving the screen starts the password's cache timer; coming back clears an expired one.
    DisposableEffect(lifecycle, viewModel) {
        // Both wrappers are created once per effect run, not on every lifecycle event.
        val onExit = OnExitAction(viewModel)
        val onReenter = OnReenterAction(viewModel)
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // ON_STOP fires when the screen is no longer visible, for example when the app
                // goes to the background.
                Lifecycle.Event.ON_STOP -> onExit()
                // ON_START fires both on first display and on return, so the re-enter action also
                // runs when the screen first starts.
                Lifecycle.Event.ON_START -> onReenter()
                else -> Unit
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a view model that has left composition from
        // receiving events, and prevents a second observer from piling up when the keys change.
        onDispose { lifecycle.removeObserver(observer) }
    }

    val state = uiState.value
    // Any status other than NotLoggingIn counts as an active login. During LoggingInWithSso, for
    // example, the SSO button shows its spinner while the password and biometric buttons are
    // disabled, so a second login cannot start.
    val isLoggingIn = state.loginStatus != LoginStatusUiState.NotLoggingIn

    PctyScaffold(
        modifier = Modifier.testTag(LoginTestIds.Password.rootView),
        topBar = {
            PctyTopBar(labelContent = ComposableSingletonsLoginScreen.logoLabel)
        },
    ) {
        // The imePadding comes after the scroll and padding modifiers, so the column shrinks above
        // the keyboard and the lower fields can still be scrolled into view.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .testTag(LoginTestIds.Password.scrollView)
                .padding(horizontal = spacing.space_3xl)
                .imePadding(),
        ) {
            // Info and Success both use the success banner style. Error uses the error style, and
            // each dismiss goes to the same view model action.
            when (val banner = state.bannerUiState) {
                is BannerUiState.Error -> LoginBanner(banner.message.asString(), BannerType.Error, OnDismissBannerAction(viewModel))
                is BannerUiState.Info -> LoginBanner(banner.message.asString(), BannerType.Success, OnDismissBannerAction(viewModel))
                is BannerUiState.Success -> LoginBanner(banner.message.asString(), BannerType.Success, OnDismissBannerAction(viewModel))
                // The onboarding banner has no message of its own and shows the fixed
                // registration-success text.
                BannerUiState.Onboarding -> LoginBanner(
                    stringResource(R.string.registration_success_banner_text),
                    BannerType.Success,
                    OnDismissBannerAction(viewModel),
                )
                // With no banner, the spacer below is the first item in the column.
                BannerUiState.None -> Unit
            }
            Spacer(Modifier.height(spacing.space_3xl))
            // Because loginFieldErrorType holds a single value, at most one of the three fields
            // shows its "required" error at a time.
            LoginField(
                value = state.companyId,
                label = stringResource(R.string.company_id),
                onValueChange = UpdateCompanyIdCallback(viewModel),
                tag = LoginTestIds.Password.companyIdInput,
                errorText = stringResource(R.string.login_login_view_validation_company_id_required)
                    .takeIf { state.loginFieldErrorType == LoginFieldErrorType.CompanyId },
            )
            // The username error appears only when the error type is Username.
            LoginField(
                value = state.userName,
                label = stringResource(R.string.username),
                onValueChange = UpdateUserNameCallback(viewModel),
                tag = LoginTestIds.Password.usernameInput,
                errorText = stringResource(R.string.login_login_view_validation_username_required)
                    .takeIf { state.loginFieldErrorType == LoginFieldErrorType.Username },
            )
            // The password field is masked and uses a password keyboard, with its own
            // required-field error.
            LoginField(
                value = state.password,
                label = stringResource(R.string.password),
                onValueChange = UpdatePasswordCallback(viewModel),
                tag = LoginTestIds.Password.passwordInput,
                errorText = stringResource(R.string.login_login_view_validation_password_required)
                    .takeIf { state.loginFieldErrorType == LoginFieldErrorType.Password },
                isPassword = true,
            )
            // Shows a spinner only for a password login, but is disabled during any login.
            PctyButton(
                text = stringResource(R.string.sign_in),
                type = PctyButtonType.Common.Primary,
                onClick = OnLoginButtonClickAction(viewModel),
                width = PctyButtonWidth.Fill,
                isLoading = state.loginStatus == LoginStatusUiState.LoggingInWithPassword,
                isDisabled = isLoggingIn,
                modifier = Modifier.padding(top = spacing.space_2xl),
            )
            // The lambda is rebuilt with each new state, so a click passes the company ID as
            // currently shown in the field.
            PctyButton(
                text = stringResource(R.string.sign_in_with_single_sign_on),
                type = PctyButtonType.Common.Default,
                onClick = { SsoLoginClickCallback(viewModel)(state.companyId) },
                width = PctyButtonWidth.Fill,
                isLoading = state.loginStatus == LoginStatusUiState.LoggingInWithSso,
                isDisabled = isLoggingIn,
                modifier = Modifier.padding(top = spacing.space_xl),
            )
            // The biometric button appears only when biometrics are enabled. It has no loading
            // state, only the shared disabled state.
            if (state.isBiometricEnabled) {
                // Clicks go to the view model through OnSignInWithBiometricsClickAction.
                PctyButton(
                    text = stringResource(R.string.biometric_use_button),
                    type = PctyButtonType.Common.Default,
                    onClick = OnSignInWithBiometricsClickAction(viewModel),
                    width = PctyButtonWidth.Fill,
                    isDisabled = isLoggingIn,
                    modifier = Modifier.padding(top = spacing.space_xl),
                )
            }
            // The forgot-info, register and help buttons stay enabled even while a login is
            // running.
            PctyTextButton(
                text = stringResource(R.string.login_screen_forgot_login_info),
                onClick = OnForgetUsernameOrPasswordClickAction(viewModel),
                modifier = Modifier.padding(top = spacing.space_xl),
            )
            PctyTextButton(
                text = stringResource(R.string.register_new_user),
                onClick = OnRegisterNewUserClickAction(viewModel),
            )
            PctyTextButton(
                text = stringResource(R.string.login_screen_help),
                onClick = OnHelpClickAction(viewModel),
            )
            // Test builds only: the environment, test users, feature flags and the UI kit.
            if (state.isSelectedEnvironmentInfoVisible) {
                // A null environment gives an empty label, and tapping the label toggles the
                // environment sheet.
                PctyTextButton(
                    text = state.selectedEnvironment.orEmpty(),
                    onClick = ToggleEnvironmentChangeVisibilityAction(viewModel),
                )
            }
            // All three test-only buttons depend on the same flag.
            if (state.testUsersAvailable) {
                // Toggles the test-user sheet that is drawn at the end of this function.
                PctyTextButton(text = stringResource(R.string.login_screen_test_users), onClick = ToggleSelectTestUsersVisibilityAction(viewModel))
                // Goes straight to the navigation callback without passing through the view model.
                PctyTextButton(text = stringResource(R.string.button_features_flags), onClick = onNavigateToFeatureFlagsScreen)
                PctyTextButton(text = stringResource(R.string.button_design_system_components), onClick = onNavigateToUiComponentsScreen)
            }
            // Placed last in the scrolling column, so snackbars appear below the buttons.
            PctySnackbarHost(snackbarHostState = snackbarHostState)
        }
    }

    (state.dialogUiState as? DialogUiState.Error)?.let { dialog ->
        PctyAlertDialog(
            title = stringResource(R.string.components_error_title),
            text = dialog.message.asString(),
            onDismissRequest = OnDismissDialogAction(viewModel),
        ) {
            // The button and a dismiss request on the dialog call the same action, so either way
            // of closing clears the dialog in the same manner.
            PctyButton(
                text = stringResource(R.string.dialog_dismiss_button_text),
                type = PctyButtonType.Common.Primary,
                onClick = OnDismissDialogAction(viewModel),
                width = PctyButtonWidth.Fill,
            )
        }
    }

    // The sheet stays in composition as long as this flag is true. Dismissing it goes through
    // ToggleEnvironmentChangeVisibilityAction2.
    if (state.isEnvironmentChangeVisible) {
        // The content is a fixed composable with no parameters taken from this screen.
        ModalBottomSheet(
            onDismissRequest = ToggleEnvironmentChangeVisibilityAction2(viewModel),
            content = ComposableSingletonsLoginScreen.changeEnvironmentContent,
        )
    }

    if (state.isSelectTestUsersVisible) {
        // Remembered only while the flag is true, so reopening the sheet starts from a fresh sheet
        // state.
        val sheetState = rememberModalBottomSheetState()
        // Supplies the coroutine scope that the suspending hide-and-dismiss call below is launched
        // in.
        val scope = rememberCoroutineScope()
        // Shared by the sheet's own dismiss request and the dismissal after a user is picked, so
        // both paths end the same way.
        val dismiss = ToggleSelectTestUsersVisibilityAction2(viewModel)
        ModalBottomSheet(onDismissRequest = dismiss, sheetState = sheetState) {
            // Picking a test user fills the company ID, the username and then the password, the
            // same way typing would, before the sheet closes.
            SelectTestUserScreen { username, password, companyId ->
                UpdateCompanyIdCallback(viewModel)(companyId)
                UpdateUserNameCallback(viewModel)(username)
                UpdatePasswordCallback(viewModel)(password)
                // Launched because the call suspends, and a click handler cannot call it directly.
                scope.launch { hideBottomSheetAndDismiss(sheetState, dismiss) }
            }
        }
    }
}

/**
 * Draws the banner with the top spacing that the column expects.
 */
@Composable
private fun LoginBanner(text: String, type: BannerType, onClose: () -> Unit) {
    // The close action goes straight through to the banner's close button.
    PctyTopBanner(
        message = text,
        type = type,
        onClose = onClose,
        modifier = Modifier.padding(top = spacing.space_3xl),
    )
}

/**
 * A single-line labelled field with a test tag. A non-null errorText marks the field as an error
 * and shows the text beneath it.
 */
@Composable
private fun LoginField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    tag: NativeTestId.Tag,
    errorText: String?,
    isPassword: Boolean = false,
) {
    // When isPassword is false, the text is shown as typed and the default keyboard is used.
    PctyOutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = Modifier.padding(top = spacing.space_xl),
        textFieldModifier = Modifier
            .fillMaxWidth()
            .testTag(tag),
        isError = errorText != null,
        supportingText = { errorText?.let { Text(it) } },
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = if (isPassword) KeyboardOptions(keyboardType = KeyboardType.Password) else KeyboardOptions.Default,
        singleLine = true,
    )
}
