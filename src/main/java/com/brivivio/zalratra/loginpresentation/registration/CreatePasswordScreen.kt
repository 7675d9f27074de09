/*
 * Renders the registration step where the user enters a personal email, a username, a password and
 * its confirmation, and shows each requirement as a live check row. CreatePasswordScreen gets its
 * view model, passes it the verification id from the nav args, and collects its UI state. While
 * the screen is started, it also hands the view model's one-off events to collectPasswordEvents,
 * together with the navigation callbacks, focus manager and scroll state.
 * CreatePasswordScreenContent draws every field from that state and sends each edit back through
 * view model method references, so the view model owns all field values and error flags. The
 * requirement rows call the domain validation extensions directly on the current values at each
 * recomposition, while field error texts are picked from the error-state flags.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.material.LocalTextStyle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabelOptionalSuffix
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyRevealInputText
import com.brivivio.zalratra.corepresentation.components.PctyRevealInputType
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CreatePasswordScreenNavArgs
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundBottomSheet
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.logindomain.utils.usernameHasValidCharCount
import com.brivivio.zalratra.logindomain.utils.usernameHasOnlyValidSpecialChars
import com.brivivio.zalratra.logindomain.utils.passwordHasMinCharCount
import com.brivivio.zalratra.logindomain.utils.hasAtLeastOneUpperCase
import com.brivivio.zalratra.logindomain.utils.hasAtLeastOneLowerCase
import com.brivivio.zalratra.logindomain.utils.hasAtLeastOneSpecialChar
import com.brivivio.zalratra.logindomain.utils.hasAtLeastANumber

@Composable
internal fun CreatePasswordScreen(
    navArgs: CreatePasswordScreenNavArgs,
    popUpToLogin: () -> Unit,
    navigateToLoginWithMessage: (String, String?, String?) -> Unit,
) {
    val model = scopedKoinViewModel<CreatePasswordViewModel>()

    // This call sits in the composable body, not in an effect, so it runs again on every
    // recomposition with the same id from the nav args.
    model.updateCodeVerificationId(navArgs.codeVerificationId)

    val focusManager = LocalFocusManager.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default. Reading state through the delegate makes this composable recompose whenever the
    // view model emits a new UiState.
    val state by model.uiState.collectAsStateWithLifecycle()
    val scrollState = rememberScrollState()
    // stringResource is itself composable, so the banner text has to be resolved here and passed
    // as a plain string; it cannot be called inside the coroutine below.
    val successMessage = stringResource(id = R.string.registration_success_banner_text)
    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are only collected while the screen is at least started
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the inner block when the lifecycle drops below STARTED and
        // relaunches it on the way back up. The effect's coroutine stays suspended here until the
        // composable leaves the composition.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPasswordEvents(
                uiEvent,
                navigateToLoginWithMessage,
                successMessage,
                popUpToLogin,
                focusManager,
                scrollState,
            )
        }
    }

    // The dialog is driven purely by a state flag. On dismiss, a true argument first calls
    // exitRegistrationFlow, and the flag is cleared whatever the answer was, so the dialog closes
    // in both cases.
    if (state.isExitDialogShown) {
        PctyDialog(dialogType = DialogType.Exit, onDismiss = { shouldExist ->
            if (shouldExist) model.exitRegistrationFlow()
            model.updateExitDialogState(false)
        })
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    // remember keeps one FocusRequester per composition; a new instance created on each
    // recomposition would no longer match the one attached through the focusRequester modifier.
    val confirmPasswordFocusRequester = remember { FocusRequester() }
    // Attached below to the personal email field, which is the first field in the form, and also
    // handed to PctyAutofocus.
    val usernameFocusRequester = remember { FocusRequester() }
    PctyScaffold(
        topBar = { EmailVerifyTopBar(onClose = model::onCloseButtonClick) },
        bottomBar = {
            PctyBottomBar {
                // The button reads isLoading from state. Its submit sends the id and identity key
                // from the nav args, not from UiState.
                PctyButton(
                    text = stringResource(R.string.register_new_user),
                    type = PctyButtonType.Common.Primary,
                    onClick = {
                        keyboardController?.hide()
                        model.onRegisterNewUser(navArgs.codeVerificationId, navArgs.data.identityKey)
                    },
                    modifier = Modifier.padding(spacing.space_xl),
                    shape = PctyButtonShape.Capsule,
                    size = PctyButtonSize.Default,
                    width = PctyButtonWidth.Fill,
                    isLoading = state.isLoading,
                )
            }
        },
        backgroundColor = legacyBackgroundBottomSheet,
    ) {
        PctyAutofocus(usernameFocusRequester)
        CreatePasswordScreenContent(
            scrollState = scrollState,
            uiState = state,
            usernameFocusRequester = usernameFocusRequester,
            confirmPasswordFocusRequester = confirmPasswordFocusRequester,
            onEmailChange = model::onEmailValueChange,
            onUsernameChange = model::onUsernameValueChange,
            onPasswordChange = model::onPasswordValueChange,
            onConfirmPasswordChange = model::onConfirmPasswordValueChange,
        )
    }
}

/**
 * Stateless: everything it draws comes from uiState and every edit leaves through the callbacks,
 * which lets the previews at the end drive it with fixed states.
 */
@Composable
private fun CreatePasswordScreenContent(
    scrollState: ScrollState,
    uiState: CreatePasswordViewModel.UiState,
    usernameFocusRequester: FocusRequester,
    confirmPasswordFocusRequester: FocusRequester,
    onEmailChange: (String) -> Unit,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
) {
    // Padding is applied before verticalScroll, so it stays outside the scrolling viewport instead
    // of scrolling with the content.
    Column(
        modifier = Modifier
            .padding(
                start = spacing.space_3xl,
                top = spacing.space_md,
                end = spacing.space_3xl,
            )
            .verticalScroll(scrollState)
            .fillMaxWidth(),
    ) {
        Text(
            text = stringResource(id = R.string.email_verify_screen_title),
            modifier = Modifier.align(Alignment.Start),
            style = MaterialTheme.typography.h5,
        )
        Text(
            text = stringResource(id = R.string.email_verify_screen_sub_title),
            modifier = Modifier
                .align(Alignment.Start)
                .padding(top = spacing.space_md),
            style = MaterialTheme.typography.subtitle1,
        )
        // ErrorAlert is passed a null message when errorMessage is null, and then shows its
        // generic fallback text.
        if (uiState.hasErrors()) ErrorAlert(uiState.errorMessage?.asString())
        Column(modifier = Modifier.fillMaxWidth()) {
            // The same invalid-email supporting text is passed in every case; only isError changes
            // with the state.
            PctyInputText(
                label = createFormFieldLabelOptionalSuffix(
                    stringResource(id = R.string.personal_email),
                    true,
                    false,
                ).text,
                text = uiState.personalEmail,
                onValueChange = onEmailChange,
                modifier = Modifier.focusRequester(usernameFocusRequester),
                supportingText = stringResource(R.string.invalid_email_error),
                isError = uiState.isInvalidEmailError,
                options = KeyboardOptions(imeAction = ImeAction.Next),
            )
            // A null usernameValue is shown as an empty field. Unlike the password field, no
            // KeyboardActions are set here, so Next is left to the text field's default handling.
            PctyInputText(
                label = stringResource(id = R.string.username),
                text = uiState.usernameValue ?: "",
                onValueChange = onUsernameChange,
                supportingText = resolveUsernameErrorText(uiState.usernameErrorState),
                isError = uiState.usernameErrorState.isInErrorState,
                options = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
            )
            Column(Modifier.padding(top = spacing.space_xs)) {
                // Both username checks are computed from the raw, possibly null value on every
                // recomposition, independent of usernameErrorState.
                RegistrationCheck(
                    isMet = uiState.usernameValue.usernameHasValidCharCount(),
                    text = stringResource(R.string.username_requirement_hint),
                    contentDescription = stringResource(R.string.username_requirement_hint)
                )
                // The isNotNullOrEmpty guard makes this row show as unmet for a null or empty
                // username, whatever the special-character check alone returns for that value.
                RegistrationCheck(
                    isMet = uiState.usernameValue.usernameHasOnlyValidSpecialChars() &&
                            uiState.usernameValue.isNotNullOrEmpty(),
                    text = stringResource(R.string.username_invalid_chars_error),
                    contentDescription = stringResource(R.string.username_requirement_hint),
                )
            }
            // onNext explicitly moves focus to the confirm field through its FocusRequester.
            PctyRevealInputText(
                text = "",
                label = stringResource(id = R.string.password),
                value = uiState.passwordValue,
                type = PctyRevealInputType.Password,
                onValueChange = onPasswordChange,
                supportingText = resolvePasswordErrorText(uiState.passwordErrorState),
                isError = uiState.passwordErrorState.isInErrorState,
                options = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                actions = KeyboardActions(onNext = { confirmPasswordFocusRequester.requestFocus() }),
            )
            // All five flags come straight from the domain extensions on the current
            // passwordValue, so the rows update on each keystroke regardless of
            // passwordErrorState.
            PasswordChecksContainer(
                hasMinCharCount = uiState.passwordValue.passwordHasMinCharCount(),
                hasAtLeastOneUpperCase = uiState.passwordValue.hasAtLeastOneUpperCase(),
                hasAtLeastOneLowerCase = uiState.passwordValue.hasAtLeastOneLowerCase(),
                hasAtLeastOneSpecialChar = uiState.passwordValue.hasAtLeastOneSpecialChar(),
                hasAtLeastOneNumeric = uiState.passwordValue.hasAtLeastANumber(),
            )
            // This field's error is driven only by passwordsMismatch; its supporting text is
            // always the mismatch message.
            PctyRevealInputText(
                text = "",
                label = stringResource(id = R.string.confirm_password),
                value = uiState.confirmPasswordValue,
                type = PctyRevealInputType.Password,
                onValueChange = onConfirmPasswordChange,
                modifier = Modifier.focusRequester(confirmPasswordFocusRequester),
                supportingText = stringResource(R.string.password_mismatch_error),
                isError = uiState.confirmPasswordErrorState.passwordsMismatch,
                options = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            )
            // The match row uses UiState's own passwordValuesMatching rather than comparing the
            // two values here.
            RegistrationCheck(
                isMet = uiState.passwordValuesMatching(),
                text = stringResource(R.string.password_matched),
                modifier = Modifier.padding(top = spacing.space_xs)
            )
        }
    }
}

/**
 * Returns a string even when the username is not in error; whether it is shown is up to isError at
 * the call site. The max-count message takes priority, and any other error falls back to the
 * general requirements message.
 */
@Composable
private fun resolveUsernameErrorText(usernameErrorState: CreatePasswordViewModel.UiState.UsernameErrorUiState) =
    if (usernameErrorState.charCountGreaterThanMax)
        stringResource(R.string.username_max_count_error)
    else
        stringResource(R.string.username_req_not_met)

/**
 * Same pattern as the username resolver: isExceedingLimit selects the limit message, and every
 * other case gets the general requirements message. The function is composable only because
 * stringResource is.
 */
@Composable
private fun resolvePasswordErrorText(passwordErrorState: CreatePasswordViewModel.UiState.PasswordErrorUiState) =
    if (passwordErrorState.isExceedingLimit)
        stringResource(R.string.error_pwd_exceeds_limit)
    else
        stringResource(R.string.error_pwd_req_not_met)

/**
 * Lays out five check rows: two rows of two, where weight(1f) splits each row's width evenly
 * between its items, then the number check alone on a final line.
 */
@Composable
private fun PasswordChecksContainer(
    hasMinCharCount: Boolean,
    hasAtLeastOneUpperCase: Boolean,
    hasAtLeastOneLowerCase: Boolean,
    hasAtLeastOneSpecialChar: Boolean,
    hasAtLeastOneNumeric: Boolean,
) {
    Column(Modifier.padding(top = spacing.space_xs)) {
        Row {
            RegistrationCheck(
                isMet = hasMinCharCount,
                text = stringResource(R.string.req_min_char_count),
                modifier = Modifier.weight(1f),
            )
            RegistrationCheck(
                isMet = hasAtLeastOneUpperCase,
                text = stringResource(R.string.req_one_uppercase),
                modifier = Modifier.weight(1f),
            )
        }
        Row {
            RegistrationCheck(
                isMet = hasAtLeastOneLowerCase,
                text = stringResource(R.string.req_one_lowercase),
                modifier = Modifier.weight(1f),
            )
            RegistrationCheck(
                isMet = hasAtLeastOneSpecialChar,
                text = stringResource(R.string.req_one_special_char),
                modifier = Modifier.weight(1f),
            )
        }
        RegistrationCheck(
            isMet = hasAtLeastOneNumeric,
            text = stringResource(R.string.req_one_number),
        )
    }
}

/**
 * A null or empty message falls back to the generic registration error string, so the alert never
 * renders blank text.
 */
@Composable
private fun ErrorAlert(message: String? = null) {
    val displaySubtitle =
        if (message.isNullOrEmpty()) stringResource(R.string.email_verify_reg_generic_error)
        else message
    // The outer padding comes before background, so it acts as a margin above the red box. The
    // padding after fillMaxWidth then insets the content inside the box.
    Box(
        modifier = Modifier
            .padding(top = spacing.space_xl)
            .background(legacyErrorMediumRed, RoundedCornerShape(6.dp))
            .fillMaxWidth()
            .padding(spacing.space_md),
    ) {
        Row(
            Modifier.padding(
                start = spacing.space_md,
                top = spacing.space_md,
                bottom = spacing.space_md,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The arguments after the painter are positional: a null contentDescription makes the
            // icon decorative, and the last one is the tint.
            Icon(
                painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_error_white_filled),
                null,
                Modifier.padding(end = spacing.space_xl),
                legacyBackgroundWhite,
            )
            Text(
                text = displaySubtitle,
                style = TextStyle(
                    color = legacyBackgroundWhite
                ),
            )
        }
    }
}

/**
 * Shows a filled green check when isMet is true and an outlined disabled check otherwise. When no
 * contentDescription is given, the accessibility description falls back to the visible text.
 */
@Composable
private fun RegistrationCheck(
    isMet: Boolean,
    text: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    @DrawableRes val iconId =
        if (isMet) com.brivivio.zalratra.designsystem.R.drawable.ic_checkmark_green
        else com.brivivio.zalratra.designsystem.R.drawable.ic_outlined_checkmark_disabled
    Box(modifier.padding(top = spacing.space_xs)) {
        BulletPoint(
            painter = painterResource(iconId),
            text = text,
            contentDescription = contentDescription ?: text,
        )
    }
}

/**
 * mergeDescendants joins the image and the text into one accessibility node, so the icon
 * description and the label are read together. The style defaults to the ambient LocalTextStyle.
 */
@Composable
private fun BulletPoint(
    painter: Painter,
    text: String,
    contentDescription: String? = null,
    style: TextStyle = LocalTextStyle.current,
) {
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {},
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier
                .padding(spacing.space_xs)
                .size(PctyIconSize.Xs.value),
        )
        Text(text = text, style = style)
    }
}

/**
 * Only the end slot is filled, with a close button that forwards to onClose.
 */
@Composable
private fun EmailVerifyTopBar(
    onClose: () -> Unit,
) {
    PctyTopBar(
        endAction = {
            PctyTopBarCloseButton(onClick = onClose)
        },
    )
}

@Preview
@Composable
private fun PasswordCheckPreview() {
    LegacyBrivivioTheme {
        Box(
            Modifier
                .padding(spacing.space_xs)
                .background(legacyBackgroundWhite),
        ) {
            // Previews only the met state, with the green checkmark.
            RegistrationCheck(true, text = "Password matched")
        }
    }
}

/**
 * With all values empty, the check rows render as unmet, apart from whatever the domain extensions
 * report for an empty string.
 */
@Preview
@Composable
private fun CreatePasswordScreenContentEmptyPreview() {
    LegacyBrivivioTheme {
        val state = CreatePasswordViewModel.UiState(
            passwordValue = "",
            confirmPasswordValue = "",
            usernameValue = "",
        )
        CreatePasswordScreenContent(
            scrollState = rememberScrollState(),
            uiState = state,
            usernameFocusRequester = remember { FocusRequester() },
            confirmPasswordFocusRequester = remember { FocusRequester() },
            onEmailChange = {},
            onUsernameChange = {},
            onPasswordChange = {},
            onConfirmPasswordChange = {},
        )
    }
}

/**
 * isLoading has no visible effect here, because only the screen's register button reads it and
 * that button is outside the content. The dynamic errorMessage is what ErrorAlert would display.
 */
@Preview
@Composable
private fun CreatePasswordScreenContentErrorPreview() {
    LegacyBrivivioTheme {
        val state = CreatePasswordViewModel.UiState(
            passwordValue = "",
            confirmPasswordValue = "",
            usernameValue = "",
            isLoading = true,
            errorMessage = UiText.DynamicString("Error!")
        )
        CreatePasswordScreenContent(
            scrollState = rememberScrollState(),
            uiState = state,
            usernameFocusRequester = remember { FocusRequester() },
            confirmPasswordFocusRequester = remember { FocusRequester() },
            onEmailChange = {},
            onUsernameChange = {},
            onPasswordChange = {},
            onConfirmPasswordChange = {},
        )
    }
}
