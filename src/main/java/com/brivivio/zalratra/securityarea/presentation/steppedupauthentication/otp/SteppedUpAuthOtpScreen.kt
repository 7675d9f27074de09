/*
 * Shows the stepped-up authentication step where the user enters a one-time code sent to a masked
 * contact value. The public composable gets a Koin view model, collects its UI and dialog state,
 * shows an alert dialog when one is requested and turns one-off view model events into focus
 * clearing or navigation. It then hands the state and view model callbacks to a stateless overload
 * that draws the scaffold, the code field and a resend button. The resend button keeps its own
 * per-second countdown, derived from the resend time in the state, and stays disabled until that
 * countdown reaches zero.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyOtpField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.asTextStringWrapper
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTitle1Regular
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.securityarea.R
import com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.SuaTestIds
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.delay
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlin.time.Duration.Companion.seconds

/**
 * Seconds that must pass after the state's resend time before the resend button unlocks; the
 * previews also use it to push the resend time forward.
 */
private const val RESEND_REPEAT_LIMIT_IN_SECONDS = 16L

@Composable
fun SteppedUpAuthOtpScreen(
    flowNavigator: DestinationsNavigator,
    topDestinationNavigator: BasicNavigator,
    maskedContactValue: String,
) {
    // Global view models live in the global scope, all others in the user session scope
    val viewModelScope =
        if (SteppedUpAuthOtpViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // Keyed on the masked value, so the parameter lambda is only rebuilt when that value changes
    // and Koin receives it as the view model's construction parameter.
    val parameters = remember(maskedContactValue) { { parametersOf(maskedContactValue) } }
    val viewModel =
        koinViewModel<SteppedUpAuthOtpViewModel>(
            scope = viewModelScope,
            parameters = parameters,
        )
    // Both flows are collected only while the lifecycle is at least STARTED, so state updates stop
    // reaching the UI in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val dialogUiState by viewModel.dialogUiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current

    // Copied into a local val because a property delegated with "by" cannot be smart-cast, and the
    // Shown check needs that cast to read title, reason and button text.
    val localDialogUiState = dialogUiState
    if (localDialogUiState is SteppedUpAuthOtpViewModel.DialogUiState.Shown) {
        PctyAlertDialog(
            localDialogUiState.title.asString(),
            localDialogUiState.reason.asString(),
        ) {
            PctyButton(
                text = localDialogUiState.buttonText.asString(),
                type = PctyButtonType.Common.Primary,
                onClick = viewModel::onDialogDismissed,
                width = PctyButtonWidth.Fill,
            )
        }
    }

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model exposes a new flow
    // instance; repeatOnLifecycle cancels the collector when the screen drops below STARTED and
    // starts it again on return.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // clearFocus(true) forces focus off the OTP field, which dismisses the keyboard.
            // NavigateBack only pops within the flow's navigator, while CloseFlow pops the
            // top-level destination.
            uiEvent.collect { event ->
                when (event) {
                    is SteppedUpAuthOtpViewModel.UiEvent.HideKeyboard -> focusManager.clearFocus(true)
                    is SteppedUpAuthOtpViewModel.UiEvent.NavigateBack -> flowNavigator.navigateUp()
                    is SteppedUpAuthOtpViewModel.UiEvent.CloseFlow -> topDestinationNavigator.navigateUp()
                }
            }
        }
    }

    // Delegates drawing to the stateless overload so previews can render it without a view model.
    SteppedUpAuthOtpScreen(
        uiState = uiState,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onBackButtonClick = viewModel::onBackButtonClick,
        onOtpChanged = viewModel::onOtpChanged,
        onSubmitClick = viewModel::onSubmitClick,
        onResendCodeClick = viewModel::onResendCodeClick,
    )
}

@Composable
internal fun SteppedUpAuthOtpScreen(
    uiState: SteppedUpAuthOtpViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onOtpChanged: (String) -> Unit,
    onSubmitClick: () -> Unit,
    onResendCodeClick: () -> Unit,
) {
    // Any state other than Content yields false, so the submit button is never shown as busy
    // before content exists.
    val isVerificationInProgress = (uiState as? SteppedUpAuthOtpViewModel.UiState.Content)?.isVerificationInProgress ?: false
    PctyScaffold(
        topBar = {
            PctyTopBar(
                centerTitle = true,
                title = { steppedUpAuthOtpTopBarTitle() },
                navigationIcon = { stepUpBackButton(onBackButtonClick) },
                actionIcon = { stepUpCloseButton(onCloseButtonClick) },
            )
        },
        bottomBar = {
            PctyBottomBar {
                stepUpBottomBarButton(
                    onClickAction = onSubmitClick,
                    isVerificationInProgress = isVerificationInProgress,
                )
            }
        },
        containerColor = legacyBackgroundBottomSheet,
    ) {
        // Only Content draws a body; any other state leaves the scaffold's content area empty.
        when (uiState) {
            is SteppedUpAuthOtpViewModel.UiState.Content -> ScreenContent(uiState, onOtpChanged, onResendCodeClick)
        }
    }
}

@Composable
private fun ScreenContent(
    content: SteppedUpAuthOtpViewModel.UiState.Content,
    onOtpChanged: (String) -> Unit,
    onResendCodeClick: () -> Unit,
) {
    // Remembered so the same requester survives recomposition; it is both handed to PctyAutofocus
    // and attached to the OTP field below, which ties the autofocus to that field.
    val focusRequester = remember { FocusRequester() }

    PctyAutofocus(focusRequester)

    Column(
        modifier =
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(spacing.space_4xl),
        verticalArrangement = Arrangement.spacedBy(space = spacing.space_xl),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.sua_verification_otp_title),
            modifier = Modifier.align(alignment = Alignment.Start),
            fontWeight = FontWeight.W300,
            style = legacyTitle1Regular,
        )

        Text(
            text =
                stringResource(
                    R.string.sua_verification_otp_description,
                    content.maskedContactValue,
                ),
            style = legacyBody1Regular,
        )

        // A null errorText passes no error to the field.
        PctyOtpField(
            value = content.otpCode,
            onValueChange = onOtpChanged,
            modifier =
                Modifier
                    .testTag(SuaTestIds.Otp.inputOtpField)
                    .focusRequester(focusRequester),
            error = content.errorText?.asString(),
        )

        ResendButtonWithTimer(
            resendTime = content.resendTime,
            resendInProgress = content.isResendInProgress,
            onResendClick = { onResendCodeClick() },
        )
    }
}

@Composable
private fun ResendButtonWithTimer(
    resendTime: Instant,
    resendInProgress: Boolean,
    onResendClick: () -> Unit,
) {
    // Keyed on resendTime, so a new resend time from the view model recomputes the countdown from
    // the clock. Example: resend time 4.3 s ago gives 16 - 4.3 = 11.7 s, and inWholeSeconds
    // truncates to 11. A resend time older than 16 s gives zero or a negative value, which unlocks
    // the button at once. Leaving composition discards this state, and coming back recomputes it
    // from the clock.
    var remainingTime by remember(resendTime) {
        mutableLongStateOf(
            (resendTime + RESEND_REPEAT_LIMIT_IN_SECONDS.seconds - getNow()).inWholeSeconds,
        )
    }

    // Each tick changes the key, which relaunches the effect for the next second
    LaunchedEffect(remainingTime) {
        // The guard ends the countdown at zero and skips negative starting values, so no further
        // effect is scheduled once the button unlocks.
        if (remainingTime > 0) {
            delay(1000L)
            remainingTime--
        }
    }

    // Enabled only when the countdown has finished and no resend request is running. While a
    // resend runs, the button shows its loading state instead.
    PctyButton(
        text =
            if (remainingTime > 0) {
                // The remaining seconds fill the timer placeholder in the button text.
                stringResource(
                    R.string.sua_verification_otp_resend_code_with_timer_button_text,
                    remainingTime,
                )
            } else {
                stringResource(R.string.sua_verification_otp_resend_code_button_text)
            },
        type = PctyButtonType.Common.Tertiary,
        isEnabled = remainingTime <= 0 && resendInProgress.not(),
        loading = resendInProgress,
        onClick = onResendClick,
    )
}

/**
 * Preview with an empty code and a resend time of now, so the countdown starts near the full 16
 * seconds.
 */
@Composable
private fun SteppedUpAuthOtpScreenEmptyPreview() {
    LegacyBrivivioTheme {
        SteppedUpAuthOtpScreen(
            uiState =
                SteppedUpAuthOtpViewModel.UiState.Content(
                    maskedContactValue = "+1••••••90",
                    otpCode = "",
                    resendTime = getNow(),
                ),
            onCloseButtonClick = { },
            onBackButtonClick = { },
            onOtpChanged = { },
            onSubmitClick = { },
            onResendCodeClick = { },
        )
    }
}

/**
 * Preview with an empty code, a resend in progress and a resend time 16 s in the future. The
 * countdown therefore starts near 32 s, and the button shows loading and stays disabled.
 */
@Composable
private fun SteppedUpAuthOtpScreenEmptyResendInProgressPreview() {
    LegacyBrivivioTheme {
        SteppedUpAuthOtpScreen(
            uiState =
                SteppedUpAuthOtpViewModel.UiState.Content(
                    maskedContactValue = "+1••••••90",
                    otpCode = "",
                    isResendInProgress = true,
                    resendTime = getNow().plus(RESEND_REPEAT_LIMIT_IN_SECONDS, DateTimeUnit.SECOND),
                ),
            onCloseButtonClick = { },
            onBackButtonClick = { },
            onOtpChanged = { },
            onSubmitClick = { },
            onResendCodeClick = { },
        )
    }
}

/**
 * Preview with a full six-digit code, an error message below the field and a resend in progress,
 * to show the error and loading states together.
 */
@Composable
private fun SteppedUpAuthOtpScreenFilledPreview() {
    LegacyBrivivioTheme {
        SteppedUpAuthOtpScreen(
            uiState =
                SteppedUpAuthOtpViewModel.UiState.Content(
                    maskedContactValue = "+1••••••90",
                    otpCode = "999999",
                    isResendInProgress = true,
                    errorText = asTextStringWrapper("error"),
                    resendTime = getNow().plus(RESEND_REPEAT_LIMIT_IN_SECONDS, DateTimeUnit.SECOND),
                ),
            onCloseButtonClick = { },
            onBackButtonClick = { },
            onOtpChanged = { },
            onSubmitClick = { },
            onResendCodeClick = { },
        )
    }
}
