/*
 * Runs the phone code verification step of registration: the stateful entry point gets its view
 * model from Koin and passes the navigation arguments into it. It renders the view model's UI
 * state and dialog state, turns one-off UI events into navigation callbacks, and starts
 * verification by itself once the code reaches its full length. The stateless content composable
 * takes all data as parameters and reports user actions through lambdas, so the preview can render
 * it without a view model. Input goes from the code field to onUpdateVerificationCode, back
 * through uiState, and into the auto-verify effect.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyCodeInputField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTextWithClickableSpan
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyLargeTitle
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.loginpresentation.registration.PhoneVerificationViewModel.UiEvent
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Stateful wrapper that ties the view model to the navigation lambdas; the route passes in
 * displayNumber and verificationId.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun PhoneVerificationScreen(
    displayNumber: String,
    verificationId: Int,
    navigateToIdentity: (verificationId: Int) -> Unit,
    popUpToLogin: () -> Unit,
    navigateUp: () -> Unit,
) {
    // Pick the Koin scope the view model is resolved from
    val koinScope =
        if (GlobalViewModel::class.java.isAssignableFrom(PhoneVerificationViewModel::class.java)) {
            // The check compares class types, not instances, so it picks the same branch on every
            // call: the global scope if PhoneVerificationViewModel implements GlobalViewModel.
            Injector.getGlobalScope()
        } else {
            // Otherwise the instance comes from the user session scope.
            Injector.getUserSessionScope()
        }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, for example when it is hosted outside a navigation entry or activity.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Passing the owner's store ties the instance to that owner, so recompositions get the same
    // view model back instead of a new one.
    val viewModel: PhoneVerificationViewModel = resolveViewModel(
        PhoneVerificationViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null,
    )

    // Both states are collected only while the lifecycle is at least STARTED, so nothing is
    // collected while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val dialogState by viewModel.dialogUiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val exitDialogContent = stringResource(R.string.registration_exit_dialog_content)

    // Keyed on the view model and both arguments, so the state is seeded on the first composition
    // and again whenever the route supplies a different number or id.
    LaunchedEffect(viewModel, displayNumber, verificationId) {
        viewModel.updatePhoneVerificationState(
            displayNumber = displayNumber,
            verificationId = verificationId,
        )
    }

    if (dialogState.isDialogShown) {
        PctyDialog(
            dialogType = dialogState.dialogType,
            onDismiss = {
                if (it == true) {
                    viewModel.exitRegistrationFlow()
                }
                viewModel.updateDialogUiState(isDialogShown = false) // hide the dialog
            },
            title = dialogState.title,
            errorText = dialogState.errorText,
        )
    }

    // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and restarts it
    // on return, so navigation never fires while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Exhaustive over the UiEvent subtypes; a new subtype fails to compile here
                    // until it is handled.
                    when (event) {
                        is UiEvent.NavigateToIdentityScreen -> navigateToIdentity(event.codeVerificationId)
                        is UiEvent.NavigateToLoginScreen -> popUpToLogin()
                        is UiEvent.NavigateUp -> navigateUp()
                    }
                }
            }
        }
    }

    // Verify automatically once all five digits are entered
    LaunchedEffect(state.verificationCode) {
        // Exact equality: with a six-digit limit, typing the sixth digit triggers verification,
        // and deleting a digit and typing it again triggers it once more, because the effect is
        // keyed on the code string.
        if (state.verificationCode.length == PhoneVerificationViewModel.DIGITS_COUNT) {
            viewModel.onVerifyPhoneCode()
        }
    }

    PhoneVerificationScreenContent(
        verificationCode = state.verificationCode,
        displayNumber = state.displayNumber,
        loading = state.isLoading,
        textErrorShown = state.isTextErrorShown,
        onVerificationCodeChange = viewModel::onUpdateVerificationCode,
        onResendVerificationCodeButtonClick = viewModel::onResendVerificationCode,
        onNavigateUp = navigateUp,
        onChangePhoneNumberButtonClick = viewModel::onChangePhoneNumber,
        onVerifyPhoneCode = viewModel::onVerifyPhoneCode,
        onCloseButtonClick = { viewModel.onCloseButtonClick(exitDialogContent) },
        resendEnabled = state.isResendEnabled,
    )
}

/**
 * Stateless layout: all data comes in as parameters and every action goes out through a callback,
 * which keeps it previewable.
 */
@Composable
fun PhoneVerificationScreenContent(
    verificationCode: String,
    displayNumber: String,
    loading: Boolean,
    textErrorShown: Boolean,
    onVerificationCodeChange: (String) -> Unit,
    onResendVerificationCodeButtonClick: () -> Unit,
    onNavigateUp: () -> Unit,
    onChangePhoneNumberButtonClick: () -> Unit,
    onVerifyPhoneCode: () -> Unit,
    onCloseButtonClick: () -> Unit,
    resendEnabled: Boolean = true,
) {
    val scaffoldState = rememberScaffoldState()
    // The controller can be null, and the safe calls below then skip hiding. The keyboard is
    // hidden before navigation or verification so it does not stay open over the next screen or a
    // dialog.
    val softwareKeyboard = LocalSoftwareKeyboardController.current
    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PctyTopBar(
                startAction = {
                    PctyTopBarBackButton(
                        onClick = {
                            softwareKeyboard?.hide()
                            onNavigateUp()
                        },
                    )
                },
                endAction = {
                    PctyTopBarCloseButton(
                        onClick = {
                            softwareKeyboard?.hide()
                            onCloseButtonClick()
                        },
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // Manual trigger for the same verification the auto-verify effect starts; it shows
                // a spinner while the state reports loading.
                PctyButton(
                    modifier = Modifier.padding(spacing.space_xl),
                    text = stringResource(R.string.verification_screen_continue_button_text),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = {
                        softwareKeyboard?.hide()
                        onVerifyPhoneCode()
                    },
                    isLoading = loading,
                )
            }
        },
        scaffoldState = scaffoldState,
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            VerificationContentFields(
                verificationCode = verificationCode,
                displayNumber = displayNumber,
                textErrorShown = textErrorShown,
                onChangePhoneNumberButtonClick = onChangePhoneNumberButtonClick,
                onVerificationCodeChange = onVerificationCodeChange,
                onResendVerificationCodeButtonClick = onResendVerificationCodeButtonClick,
                resendEnabled = resendEnabled,
            )
        },
    )
}

/**
 * Body of the scaffold: title, description with the number, a change-number link, the code input
 * and the resend button.
 */
@Composable
private fun VerificationContentFields(
    verificationCode: String,
    displayNumber: String,
    textErrorShown: Boolean,
    onChangePhoneNumberButtonClick: () -> Unit,
    onVerificationCodeChange: (String) -> Unit,
    onResendVerificationCodeButtonClick: () -> Unit,
    resendEnabled: Boolean = true,
) {
    // verticalScroll comes before padding, so the padding sits inside the scrolling area and
    // scrolls with the content.
    Column(
        modifier =
        Modifier
            .verticalScroll(rememberScrollState())
            .padding(spacing.space_3xl)
            .fillMaxWidth(),
    ) {
        Text(
            text = stringResource(R.string.verification_screen_title),
            style = legacyLargeTitle,
        )
        Spacer(modifier = Modifier.height(spacing.space_xs))
        // The format resource gets displayNumber as its single argument, so the user sees which
        // number the code went to.
        Text(
            text =
            stringResource(
                R.string.verification_screen_content,
                displayNumber,
            ),
            style =
            MaterialTheme.typography.body1.copy(
                fontWeight = FontWeight.W400,
            ),
        )
        Spacer(modifier = Modifier.height(spacing.space_lg))
        PctyTextWithClickableSpan(
            nonClickableText = stringResource(id = R.string.verification_screen_change_phone),
            clickableText = stringResource(id = R.string.verification_screen_clickable_text),
            onClick = onChangePhoneNumberButtonClick,
        )
        Spacer(modifier = Modifier.height(spacing.space_3xl))
        Row(modifier = Modifier.fillMaxWidth()) {
            // Uses the same DIGITS_COUNT as the auto-verify check, so the field's capacity and the
            // trigger length always match.
            PctyCodeInputField(
                verificationCode = verificationCode,
                digitCount = PhoneVerificationViewModel.DIGITS_COUNT,
                isError = textErrorShown,
                onValueChanged = onVerificationCodeChange,
            )
        }
        Spacer(modifier = Modifier.height(spacing.space_3xl))
        // resendEnabled is inverted into isDisabled, so the button stays disabled while the state
        // withholds resend.
        PctyButton(
            text = stringResource(R.string.verification_screen_resend_code_button_text),
            type = PctyButtonType.Common.Tertiary,
            shape = PctyButtonShape.Capsule,
            size = PctyButtonSize.Default,
            width = PctyButtonWidth.Fill,
            isDisabled = !resendEnabled,
            onClick = onResendVerificationCodeButtonClick,
        )
    }
}

/**
 * Positional sample data: a partial code, a number, not loading, no error, six no-op callbacks,
 * and resendEnabled left at its default of true.
 */
@Preview
@Composable
private fun VerificationScreenPreview() = LegacyBrivivioTheme { PhoneVerificationScreenContent("33", "5555550100", false, false, {}, {}, {}, {}, {}, {}) }
