/*
 * Shows the stepped-up authentication step where the user types a one-time code sent to a masked
 * contact, with a submit button and a resend button held behind a countdown. The public
 * destination resolves SteppedUpAuthOtpViewModel through Koin, collects its screen state and
 * dialog state, and reacts to its one-shot events by navigating or clearing focus. It then hands
 * plain state and ViewModel method references to a private stateless overload, so the previews
 * below can render the same layout from fixed data. Every user action goes back to the ViewModel,
 * and new state comes back through the collected flows.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.otp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.res.painterResource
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
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyOtpField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTitle1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.securityarea.R
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.SuaTestIds
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.otp.SteppedUpAuthOtpViewModel.DialogUiState
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.otp.SteppedUpAuthOtpViewModel.UiState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignR

/**
 * Number of seconds after the content's resendTime before the resend button may be enabled again.
 */
private const val RESEND_REPEAT_LIMIT_IN_SECONDS = 16L

/**
 * Entry point for the navigation destination: it owns the ViewModel, dialog and event handling,
 * while the private overload of the same name only draws the state it is given.
 */
@OptIn(KoinInternalApi::class)
@Destination
@Composable
internal fun SteppedUpAuthOtpScreen(
    flowNavigator: DestinationsNavigator,
    topDestinationNavigator: BasicNavigator,
    maskedContactValue: String
) {
    // Picks which Koin scope the ViewModel is resolved from below, based on this check.
    val koinScope = if (SteppedUpAuthOtpViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // resolveViewModel needs a ViewModelStore, so composing this screen with no owner provided
    // fails here with this message rather than later.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembered per maskedContactValue, so recompositions pass the same parameters lambda and a
    // new one is built only when the masked value changes.
    val parameters = remember(maskedContactValue) {
        { parametersOf(maskedContactValue) }
    }
    // The ViewModel is kept in the owner's ViewModelStore, so it outlives recompositions of this
    // function; the parameters feed its construction.
    val viewModel = resolveViewModel(
        vmClass = SteppedUpAuthOtpViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = koinScope,
        parameters = parameters
    )

    // Both flows are collected through the lifecycle-aware helper, which collects only while the
    // lifecycle is at least STARTED.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    // Separate from uiState, so the dialog can appear over the content without changing the screen
    // state.
    val dialogUiState = viewModel.dialogUiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current

    // Any dialog state other than Shown draws nothing here.
    dialogUiState.value.let { uiState ->
        if (uiState is DialogUiState.Shown) {
            // Only the Shown state renders a dialog. The confirm button reports the dismissal to
            // the ViewModel.
            PctyAlertDialog(
                title = uiState.title.asString(),
                text = uiState.reason.asString(),
                buttons = {
                    PctyButton(
                        text = uiState.buttonText.asString(),
                        type = PctyButtonType.Common.Primary,
                        onClick = remember(viewModel) {
                            { viewModel.onDialogDismiss() }
                        },
                        width = PctyButtonWidth.Fill
                    )
                }
            )
        }
    }

    // Events are collected only while the screen is at least started
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are one-shot actions, kept apart from state so that a recomposition does not repeat
    // them.
    val uiEvents = viewModel.uiEvent
    // Keyed on the flow instance, so collection restarts only if the ViewModel exposes a different
    // flow.
    LaunchedEffect(uiEvents) {
        // repeatOnLifecycle cancels the collect block when the lifecycle drops below STARTED and
        // starts it again on the next start.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvents.collect { uiEvent ->
                when (uiEvent) {
                    // Closing acts on the top-level navigator, while NavigateBack below only
                    // steps back within this flow's navigator.
                    SteppedUpAuthOtpViewModel.UiEvent.OnClose -> topDestinationNavigator.navigateUp()

                    SteppedUpAuthOtpViewModel.UiEvent.ClearFocus -> {
                        // Drops focus from the OTP field.
                        focusManager.clearFocus()
                    }

                    // Leaves this OTP step for the previous screen in the same flow, unlike
                    // OnClose, which leaves through the top-level navigator.
                    SteppedUpAuthOtpViewModel.UiEvent.NavigateBack -> {
                        flowNavigator.navigateUp()
                    }
                }
            }
        }
    }

    // Method references keep the stateless overload free of any ViewModel type.
    SteppedUpAuthOtpScreen(
        uiState = uiState.value,
        onCloseClick = viewModel::onCloseButtonClick,
        onBackClick = viewModel::onBackButtonClick,
        onOtpChanged = viewModel::onOtpChanged,
        onSubmitClick = viewModel::onSubmitClick,
        onResendClick = viewModel::onResendCodeClick
    )
}

/**
 * Stateless layout: a top bar with back and close actions, a submit button in the bottom bar and
 * the OTP content, all driven by uiState and the callbacks.
 */
@Composable
private fun SteppedUpAuthOtpScreen(
    uiState: UiState,
    onCloseClick: () -> Unit,
    onBackClick: () -> Unit,
    onOtpChanged: (otp: String) -> Unit,
    onSubmitClick: () -> Unit,
    onResendClick: () -> Unit
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                labelContent = {
                    Text(text = stringResource(R.string.sua_verification_otp_title))
                },
                startAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(DesignR.drawable.ic_back),
                        contentDescription = stringResource(CoreR.string.image_description_back),
                        onClick = onBackClick,
                        tint = MaterialTheme.colors.onSurface
                    )
                },
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(DesignR.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseClick,
                    )
                }
            )
        },
        bottomBar = {
            val isVerificationInProgress = (uiState as? UiState.Content)
                ?.isVerificationInProgress == true

            PctyBottomBar {
                // Submit shows its loading indicator only while a Content state reports
                // verification in progress; any other state leaves isVerificationInProgress false.
                PctyButton(
                    text = stringResource(CoreR.string.submit),
                    modifier = Modifier
                        .padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isLoading = isVerificationInProgress,
                    type = PctyButtonType.Common.Primary,
                    onClick = onSubmitClick
                )
            }
        },
        backgroundColor = legacyBackgroundBottomSheet,
        content = {
            when (uiState) {
                is UiState.Content -> {
                    // The body is drawn only for Content; for any other UiState the area stays
                    // empty while the bars remain.
                    ScreenContent(
                        content = uiState,
                        onOtpChanged = onOtpChanged,
                        onResendClick = onResendClick
                    )
                }
            }
        }
    )
}

/**
 * Scrollable body with the title, the description naming the masked contact, the OTP field and the
 * resend control.
 */
@Composable
private fun ScreenContent(
    content: UiState.Content,
    onOtpChanged: (otp: String) -> Unit,
    onResendClick: () -> Unit
) {
    // Remembered so the same requester survives recompositions; it is handed to PctyAutofocus and
    // attached to the OTP field below, so both refer to one focus target.
    val autofocusFocusRequester = remember { FocusRequester() }
    PctyAutofocus(autofocusFocusRequester)

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(spacing.space_4xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.sua_verification_otp_title),
            modifier = Modifier.align(Alignment.Start),
            style = legacyTitle1Regular,
            fontWeight = FontWeight.W300
        )
        // The masked contact value fills the description string's placeholder, for example a phone
        // number masked to its first and last digits.
        Text(
            text = stringResource(
                R.string.sua_verification_otp_description,
                content.maskedContactValue
            ),
            style = legacyBody1Regular
        )

        // A null errorText passes no error message; otherwise the text is resolved here and shown
        // with the field.
        PctyOtpField(
            modifier = Modifier
                .testTag(SuaTestIds.Otp.inputOtpField)
                .focusRequester(autofocusFocusRequester),
            otpCode = content.otpCode,
            onOtpChanged = onOtpChanged,
            errorMessage = content.errorText?.asString()
        )
        // resendTime and isResendInProgress come straight from Content; the countdown itself is
        // local to the composable.
        ResendButtonWithTimer(
            resendTime = content.resendTime,
            isResendInProgress = content.isResendInProgress,
            onResendClick = onResendClick
        )
    }
}

/**
 * Counts down the seconds left until resendTime plus RESEND_REPEAT_LIMIT_IN_SECONDS. It enables
 * the button only once the count reaches zero and no resend is running.
 */
@Composable
private fun ResendButtonWithTimer(
    resendTime: Instant,
    isResendInProgress: Boolean,
    onResendClick: () -> Unit
) {
    // Countdown for Resend code button enablement
    var resendTimer by remember(resendTime) {
        // Worked case: if resendTime was 5.4 s ago, 16 s minus 5.4 s leaves 10.6 s, and
        // inWholeSeconds gives 10. A resendTime older than 16 s gives zero or a negative count,
        // which counts as expired. Keying on resendTime restarts the count when a new resend sets
        // a new time.
        mutableLongStateOf((resendTime + RESEND_REPEAT_LIMIT_IN_SECONDS.seconds - Clock.System.now()).inWholeSeconds)
    }

    // Keyed on the count itself, so each decrement relaunches the effect for the next one-second
    // step, giving ticks 10, 9 and so on down to 0, where the chain stops.
    LaunchedEffect(key1 = resendTimer) {
        if (resendTimer > 0L) {
            delay(1.seconds)
            resendTimer--
        }
    }

    // While counting, the timer string shows the seconds left; at zero or below it switches to the
    // plain resend text.
    val text =
        if (resendTimer > 0L) {
            stringResource(
                R.string.sua_verification_otp_resend_code_with_timer_button_text,
                resendTimer
            )
        } else {
            stringResource(R.string.sua_verification_otp_resend_code_button_text)
        }

    // Example: at a count of 0 with isResendInProgress true, the button stays disabled and shows
    // loading; it becomes clickable only at a count of 0 or below with no resend running.
    PctyButton(
        text = text,
        isDisabled = !(resendTimer <= 0L && !isResendInProgress),
        isLoading = isResendInProgress,
        type = PctyButtonType.Common.Tertiary,
        onClick = onResendClick
    )
}

/**
 * Preview data builds Content from the masked value alone, leaving the other fields at their
 * defaults.
 */
private val previewDataEmpty = UiState.Content(maskedContactValue = "+1••••••90")

/**
 * Same data, with the resend button's loading state switched on.
 */
private val previewDataResendInProgress = previewDataEmpty.copy(isResendInProgress = true)

/**
 * Same data with a filled six-digit code in the OTP field.
 */
private val previewDataFilled = previewDataEmpty.copy(otpCode = "123456")

/**
 * Each preview wraps the stateless overload in LegacyBrivivioTheme with no-op callbacks, so no
 * ViewModel or Koin scope is needed.
 */
@Preview
@Composable
private fun SteppedUpAuthOtpScreenEmptyPreview() {
    LegacyBrivivioTheme {
        SteppedUpAuthOtpScreen(
            uiState = previewDataEmpty,
            onCloseClick = {},
            onBackClick = {},
            onOtpChanged = {},
            onSubmitClick = {},
            onResendClick = {}
        )
    }
}

@Preview
@Composable
private fun SteppedUpAuthOtpScreenEmptyResendInProgressPreview() {
    LegacyBrivivioTheme {
        SteppedUpAuthOtpScreen(
            uiState = previewDataResendInProgress,
            onCloseClick = {},
            onBackClick = {},
            onOtpChanged = {},
            onSubmitClick = {},
            onResendClick = {}
        )
    }
}

@Preview
@Composable
private fun SteppedUpAuthOtpScreenFilledPreview() {
    LegacyBrivivioTheme {
        SteppedUpAuthOtpScreen(
            uiState = previewDataFilled,
            onCloseClick = {},
            onBackClick = {},
            onOtpChanged = {},
            onSubmitClick = {},
            onResendClick = {}
        )
    }
}
