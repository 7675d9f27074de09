/*
 * Renders the registration step where the user types an SSN twice and picks a date of birth, then
 * sends them for checking. IdentityScreen gets IdentityViewModel from Koin, collects its UI and
 * dialog state flows, and hands its one-off event stream to observeIdentityScreenEvents, which
 * receives every navigation callback. IdentityScreenContent only draws the form from a UiState and
 * forwards input through callbacks, so all state changes go back through the view model. Both the
 * system back action and the close button lead to the exit dialog by way of dialog state, and
 * closing that dialog with true leaves the flow. mapToNavArg turns a UserUiModel into the
 * CompanyInfo navigation argument.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyInputDate
import com.brivivio.zalratra.corepresentation.components.PctyRevealInputText
import com.brivivio.zalratra.corepresentation.components.PctyRevealInputType
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.AlreadyRegisteredNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CompanyInfo
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.MultipleCompanyFoundArgs
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen900
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyLargeTitle
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.logindomain.usecases.registration.UserUiModel

import kotlinx.datetime.LocalDate

import org.koin.compose.koinInject

/**
 * Wires the view model to the stateless content and to navigation; the caller supplies the
 * verification id and one lambda per destination that an event can lead to.
 */
@Composable
fun IdentityScreen(
    codeVerificationId: Int,
    popUpToLogin: () -> Unit,
    navigateToCreatePassword: (codeId: Int, companyInfo: CompanyInfo) -> Unit,
    navigateToMultipleCompanyFound: (companies: MultipleCompanyFoundArgs) -> Unit,
    navigateToNoEmployeeRecord: () -> Unit,
    navigateToAlreadyRegistered: (passwordExists: AlreadyRegisteredNavArgs) -> Unit
) {
    val context = LocalContext.current
    // Resolve the view model from the user session scope or from the global scope
    val koinScope = if (IdentityViewModel::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // The view model comes from whichever Koin scope was picked above; the screen keeps no other
    // copy of it.
    val model: IdentityViewModel = koinInject(scope = koinScope)
    // This call sits in the composable body, so it runs on every recomposition of IdentityScreen,
    // not only on first display, and the view model receives the same id each time.
    model.updateCodeVerificationId(codeVerificationId)
    // Both flows are collected only while the lifecycle is at least STARTED; uiState is kept as a
    // State object so the event observer can read the latest value when an event arrives rather
    // than a snapshot.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val dialogUiState = model.dialogUiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    // The dialog exists in the tree only while the flag is set, so hiding it is done by clearing
    // that flag in the view model, never locally.
    if (dialogUiState.value.isDialogShown) {
        // When the dialog reports true on dismiss, the registration flow is exited first; in both
        // cases the dialog flag is then cleared, so it never stays open after a dismiss.
        PctyDialog(
            dialogType = dialogUiState.value.dialogType,
            onDismiss = {
                if (it) { model.exitRegistrationFlow() }
                model.updateDialogUiState(isDialogShown = false)
            },
            title = dialogUiState.value.title,
            errorText = dialogUiState.value.errorText
        )
    }

    // Observe one-off UI events while the screen is at least started
    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event stream, the effect restarts only if the view model returns a different
    // stream; repeatOnLifecycle cancels collection when the screen falls below STARTED and starts
    // it again on return, so events are not handled while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The verification id from the navigation argument is passed here too, next to the
            // create-password callback that takes a code id.
            observeIdentityScreenEvents(
                source = uiEvent,
                popUpToLogin = popUpToLogin,
                navigateToCreatePassword = navigateToCreatePassword,
                codeVerificationId = codeVerificationId,
                navigateToMultipleCompanyFound = navigateToMultipleCompanyFound,
                navigateToNoEmployeeRecord = navigateToNoEmployeeRecord,
                navigateToAlreadyRegistered = navigateToAlreadyRegistered,
                viewModel = model,
                context = context,
                focusManager = focusManager,
                scrollState = scrollState,
                uiState = uiState
            )
        }
    }

    // The content gets plain values and method references, not the view model, which lets the
    // preview below render it with a fixed UiState.
    IdentityScreenContent(
        uiState = uiState.value,
        onDateOfBirthClick = model::onDateOfBirthClick,
        onSsnChange = model::onSsnChange,
        onConfirmSsnChange = model::onConfirmSsnChange,
        sendIdentityInfo = model::sendIdentityInfo,
        updateDialogState = { title, message, dialogType ->
            model.updateDialogUiState(
                title = title?.let { UiText.StringResource(it) },
                errorText = message?.let { UiText.DynamicString(it) },
                isDialogShown = true, dialogType = dialogType
            )
        },
        onCloseButtonClick = model::onCloseButtonClick
    )
}

/**
 * Stateless form; every change it causes goes out through a callback, and what it shows comes only
 * from uiState plus remembered local helpers.
 */
@Composable
fun IdentityScreenContent(
    uiState: IdentityViewModel.UiState,
    onDateOfBirthClick: () -> Unit,
    onSsnChange: (String) -> Unit,
    onConfirmSsnChange: (String) -> Unit,
    sendIdentityInfo: () -> Unit,
    updateDialogState: (title: Int?, message: String?, dialogType: DialogType) -> Unit,
    onCloseButtonClick: () -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Resolved here because stringResource is composable and cannot be called inside the
    // BackHandler and onClick lambdas below, which both need this text.
    val exitDialogMessage = stringResource(id = R.string.registration_exit_dialog_content)
    // Remembered so that PctyAutofocus and the SSN field's modifier share one requester across
    // recompositions; a new instance each time would detach the two.
    val ssnFocusRequester = remember { FocusRequester() }
    // Intercepts the system back action: instead of leaving, it hides the keyboard and asks for
    // the exit confirmation dialog, so back and the close button lead to the same dialog.
    BackHandler {
        keyboardController?.hide()
        updateDialogState(
            R.string.registration_exit_dialog_title,
            exitDialogMessage,
            DialogType.Exit
        )
    }

    // Navigation bar padding keeps the bottom continue button clear of the system navigation bar.
    PctyScaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            PctyTopBar(
                endAction = {
                    PctyTopBarCloseButton(
                        onClick = {
                            keyboardController?.hide()
                            updateDialogState(
                                R.string.registration_exit_dialog_title,
                                exitDialogMessage,
                                DialogType.Exit
                            )
                            onCloseButtonClick()
                        }
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // While uiState.isLoading is true the button shows its loading state; the keyboard
                // is hidden before sendIdentityInfo so it does not cover any result shown next.
                PctyButton(
                    text = stringResource(R.string.verification_screen_continue_button_text),
                    type = PctyButtonType.Common.Primary,
                    size = PctyButtonSize.Default,
                    width = PctyButtonWidth.Fill,
                    shape = PctyButtonShape.Capsule,
                    isLoading = uiState.isLoading,
                    onClick = {
                        keyboardController?.hide()
                        sendIdentityInfo()
                    },
                    modifier = Modifier.padding(spacing.space_xl)

                )
            }
        },
        scaffoldState = scaffoldState,
        backgroundColor = MaterialTheme.colors.surface
    ) {
        // Padding is applied after verticalScroll, so the horizontal inset belongs to the scrolled
        // content.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = spacing.space_3xl)
                .fillMaxSize()
        ) {
            Text(
                text = stringResource(R.string.identity_screen_title),
                style = legacyLargeTitle
            )
            Spacer(modifier = Modifier.height(spacing.space_xs))
            Text(
                text = stringResource(R.string.identity_screen_sub_title),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.W400)
            )
            Spacer(modifier = Modifier.height(spacing.space_3xl))
            // Gets the same requester that is attached to the SSN field below, tying the autofocus
            // to that first input.
            PctyAutofocus(focusRequester = ssnFocusRequester)
            // Error styling is driven only by uiState.isSsnErrorShown, so the view model decides
            // when the validation hint appears; the keyboard is numeric with a Next action.
            PctyRevealInputText(
                modifier = Modifier
                    .focusRequester(ssnFocusRequester)
                    .fillMaxWidth(),
                text = "",
                label = stringResource(id = R.string.identity_screen_ssn_label),
                value = uiState.ssn,
                onValueChange = onSsnChange,
                type = PctyRevealInputType.Ssn,
                isError = uiState.isSsnErrorShown,
                supportingText = stringResource(id = R.string.registration_validation_identity_ssn),
                options = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                )
            )
            Spacer(modifier = Modifier.height(spacing.space_lg))
            // The inner column spaces the confirm field and its match indicator by space_md,
            // keeping the indicator close to the field it describes.
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md)
            ) {
                // The confirm field shows the Send action, since it is the last typed input before
                // the date picker and continue button.
                PctyRevealInputText(
                    modifier = Modifier.fillMaxWidth(),
                    text = "",
                    label = stringResource(id = R.string.identity_screen_confirm_ssn_label),
                    value = uiState.confirmSsn,
                    onValueChange = onConfirmSsnChange,
                    type = PctyRevealInputType.Ssn,
                    isError = uiState.isConfirmSsnErrorShown,
                    supportingText = stringResource(id = R.string.registration_validation_identity_confirm_ssn),
                    options = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Send
                    )
                )
                // Shows whether the two SSN entries match, using the flag computed in UiState
                // rather than comparing strings here.
                ConfirmSsnMatchIdentifier(uiState.isConfirmSsnMatching)
            }
            Spacer(modifier = Modifier.height(spacing.space_lg))
            // The date field is not typed into: a click calls onDateOfBirthClick, and the chosen
            // date comes back through uiState.dateOfBirth.
            PctyInputDate(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(id = R.string.identity_screen_date_of_birth_label),
                date = uiState.dateOfBirth,
                onClick = onDateOfBirthClick,
                errorMessage = stringResource(R.string.registration_validation_identity_dob),
                isError = uiState.isDateErrorShown
            )
        }
    }
}

/**
 * The icon drawable switches at once between the two drawables, while the tint animates between
 * legacyGreen900 and legacyTextLight; the label text keeps one colour whatever the state.
 */
@Composable
private fun ConfirmSsnMatchIdentifier(isMatching: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
        verticalAlignment = Alignment.CenterVertically
    ) {

        val checkmarkIcon = painterResource(
            id = if (isMatching) DesignSystemR.drawable.ic_checkmark_green else DesignSystemR.drawable.ic_circle_check
        )
        // The label only names the animation for tooling; the animated value follows isMatching on
        // every change.
        val checkmarkColor by animateColorAsState(
            targetValue = if (isMatching) legacyGreen900 else legacyTextLight,
            label = "Checkmark color animation"
        )
        // No content description is set, so accessibility services skip the icon and the text
        // beside it carries the meaning.
        Icon(
            painter = checkmarkIcon,
            contentDescription = null,
            modifier = Modifier.size(PctyIconSize.Xs.value),
            tint = checkmarkColor
        )
        Text(
            text = stringResource(id = R.string.identity_screen_confirm_ssn_matching),
            color = legacyTextLight,
            style = legacyFootnoteRegular
        )
    }
}

/**
 * Fills in a UiState where all three error flags are true and both SSN entries are equal, so error
 * styling and a matching pair show at once; the date of birth is four years before today.
 */
@Composable
private fun IdentityScreenPreview() {
    LegacyBrivivioTheme {
        IdentityScreenContent(
            uiState = IdentityViewModel.UiState(
                today = LocalDate(2025, 1, 1),
                dateOfBirth = LocalDate(2021, 1, 1),
                ssn = "123456789",
                confirmSsn = "123456789",
                isDateErrorShown = true,
                isSsnErrorShown = true,
                isLoading = false,
                isConfirmSsnErrorShown = true
            ),
            onDateOfBirthClick = {},
            onSsnChange = {},
            onConfirmSsnChange = {},
            sendIdentityInfo = {},
            updateDialogState = { _, _, _ -> },
            onCloseButtonClick = {}
        )
    }
}

/**
 * Copies six fields one for one from the domain model into the navigation argument, with no
 * conversion or defaults, so both types must keep these properties in step.
 */
internal fun UserUiModel.mapToNavArg(): CompanyInfo =
    CompanyInfo(
        identityKey = identityKey,
        companyId = companyId,
        companyName = companyName,
        username = username,
        isActive = isActive,
        isRegistered = isRegistered
    )
