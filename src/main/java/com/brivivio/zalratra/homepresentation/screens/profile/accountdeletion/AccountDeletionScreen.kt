/*
 * Builds the account-deletion screen in Compose. The outer composable registers the view model
 * with the injector if needed, resolves it, collects its UI state and one-time navigation events,
 * and passes the state and view-model callbacks to a stateless content composable. The content
 * shows success and error dialogs from state flags, a scaffold with a delete button, an email
 * field, and a privacy-policy text with a clickable link. User input only goes up as callbacks,
 * and everything on screen comes from UiState, so each visible change needs the view model to
 * publish a new state.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.accountdeletion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.Highlight
import com.brivivio.zalratra.corepresentation.components.PctyButtonPrimary
import com.brivivio.zalratra.corepresentation.components.PctyHighLightedText
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTextFieldHelperText
import com.brivivio.zalratra.corepresentation.components.SimpleErrorText
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialogButtons
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.backgroundWhite
import com.brivivio.zalratra.corepresentation.theme.blue1000
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.borderLight
import com.brivivio.zalratra.corepresentation.theme.errorRed
import com.brivivio.zalratra.corepresentation.theme.gray
import com.brivivio.zalratra.corepresentation.theme.mediumGray
import com.brivivio.zalratra.corepresentation.theme.pctyInputFieldLabel
import com.brivivio.zalratra.corepresentation.theme.textLight
import com.brivivio.zalratra.corepresentation.theme.textMidtonesBlack
import com.brivivio.zalratra.homepresentation.components.PctyProfileTopBar
import com.brivivio.zalratra.homepresentation.screens.profile.accountdeletion.AccountDeletionViewModel.UiEvent
import com.brivivio.zalratra.homepresentation.screens.profile.accountdeletion.AccountDeletionViewModel.UiState

import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.ValidateEmailUseCase
import com.brivivio.zalratra.homedomain.usecases.DeleteAccountUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import kotlinx.coroutines.launch

@Composable
fun AccountDeletionScreen(
    navigator: ScreenNavigator,
    injector: Injector
) {
    // Register the view model definition on first use
    if (!injector.koinApp.koin.containsDefinition(AccountDeletionViewModel::class)) {
        // The definition is added only when the container does not already hold it, so
        // recompositions and later visits don't register the same view model again. Its four use
        // cases come from whatever the injector already provides.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.viewModel {
                        AccountDeletionViewModel(
                            get<ValidateEmailUseCase>(),
                            get<DeleteAccountUseCase>(),
                            get<TrackAnalyticsActionUseCase>(),
                            get<GetUserSessionUseCase>()
                        )
                    }
                )
            }
        )
    }
    // The view model is looked up in the global scope when this check passes, and in the
    // user-session scope otherwise.
    val scope = if (AccountDeletionViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }

    // The view model is resolved in the chosen scope, so its lifetime follows that scope rather
    // than this composable.
    val viewModel = koinViewModel<AccountDeletionViewModel>(scope = scope)
    // The state is collected only while the lifecycle is at least STARTED, and each new UiState
    // recomposes the content below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // For 1 time events
    LaunchedEffect(viewModel.uiEvent) {
        // The effect is keyed on the event flow, so collection restarts only if the flow instance
        // changes and stops when the screen leaves composition. Each event runs in its own child
        // coroutine, so collection carries on to the next event while one is handled.
        viewModel.uiEvent.collect { event ->
            launch {
                when (event) {
                    is UiEvent.NavigateUp -> {
                        navigator.navigateUp()
                    }

                    is UiEvent.Navigate -> {
                        navigator.navigate(event.destination)
                    }
                }
            }
        }
    }

    // The content gets plain values and method references, never the view model, which lets the
    // previews drive it with fixed states.
    AccountDeletionScreenContent(
        injector = injector,
        state = uiState,
        onEmailChange = viewModel::onEmailChanged,
        onEmailFieldFocused = viewModel::onEmailFieldFocused,
        onBackButtonClick = viewModel::onBackButtonClick,
        onDeleteAccountButtonClick = viewModel::onDeleteAccountButtonClick,
        onPrivacyLinkClick = viewModel::onPrivacyLinkClick,
        onSuccessDialogButtonClick = viewModel::onSuccessDialogButtonClick,
        onErrorDialogButtonClick = viewModel::onErrorDialogButtonClick
    )
}

@Composable
private fun AccountDeletionScreenContent(
    injector: Injector,
    state: UiState,
    onEmailChange: (String) -> Unit,
    onEmailFieldFocused: () -> Unit,
    onBackButtonClick: () -> Unit,
    onDeleteAccountButtonClick: () -> Unit,
    onPrivacyLinkClick: (String) -> Unit,
    onSuccessDialogButtonClick: () -> Unit,
    onErrorDialogButtonClick: () -> Unit,
) {
    // Successfully Sent
    if (state.requestSubmitSuccess) {
        // This dialog stays visible as long as requestSubmitSuccess is true. Its button only
        // reports the click, so the view model must clear the flag for the dialog to close.
        PctyAlertDialog(
            body = {
                FilledPrimaryTextSecondaryButtons(
                    false,
                    secondaryButtonText = stringResource(R.string.ok),
                    onSecondaryButtonClick = onSuccessDialogButtonClick,
                )
            },
            title = stringResource(R.string.thank_you),
            description = stringResource(R.string.account_del_submitted),
        )
    }

    // Unsuccessful sent, show error msg.
    if (state.errorMessage.isNotNull()) {
        // This check is separate from the success one, so both dialogs are drawn if both flags are
        // set. The text comes from the state's errorMessage, not from a fixed resource.
        PctyAlertDialog(
            body = {
                FilledPrimaryTextSecondaryButtons(
                    false,
                    secondaryButtonText = stringResource(R.string.ok),
                    onSecondaryButtonClick = onErrorDialogButtonClick,
                )
            },
            title = stringResource(R.string.verification_screen_error_dialog_general_title),
            description = state.errorMessage.asString(),
        )
    }

    // The scaffold receives isLoading and draws its loading presentation from it. The delete
    // button sits in the bottom bar, so it stays in place while the body scrolls.
    PctyScaffold(
        isLoading = state.isLoading,
        injector = injector,
        topAppBar = {
            PctyProfileTopBar(
                title = stringResource(R.string.profile_account_deletion_view_title),
                onBackButtonClick = onBackButtonClick,
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier.background(backgroundWhite)
            ) {
                // The enabled flag comes from the view model, so this composable does not check
                // the email itself before calling onDeleteAccountButtonClick.
                PctyButtonPrimary(
                    modifier = Modifier.padding(
                        dimensionResource(R.dimen.dimen_4)
                    ),
                    text = stringResource(R.string.profile_account_deletion_view_delete_my_account),
                    onClick = onDeleteAccountButtonClick,
                    enabled = state.isAccountDeleteEnabled,
                )
            }
        },
    ) {
        // The background and fillMaxSize come before the padding, so the gray fills the full
        // width. verticalScroll comes after the padding, so the content scrolls inside the padded
        // area.
        Column(
            modifier = Modifier
                .background(mediumGray)
                .fillMaxSize()
                .padding(
                    start = dimensionResource(R.dimen.dimen_4),
                    end = dimensionResource(R.dimen.dimen_4),
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has a null content description, so accessibility services treat it as
            // decorative.
            Icon(
                painter = painterResource(id = R.drawable.ic_warning_circle_outlined),
                contentDescription = null,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.dimen_6)),
                tint = gray
            )
            Text(
                text = stringResource(R.string.profile_account_deletion_view_information),
                style = body1Regular.copy(
                    color = textLight,
                ),
                modifier = Modifier.padding(
                    vertical = dimensionResource(R.dimen.dimen_4)
                )
            )
            EmailInputField(
                state = state,
                onEmailChange = onEmailChange,
                onEmailFieldFocused = onEmailFieldFocused
            )
            ReviewPolicyText(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.dimen_8))
                    .fillMaxWidth(),
                onPrivacyLinkClick = onPrivacyLinkClick,
            )
        }
    }
}

@Composable
private fun EmailInputField(
    state: UiState,
    onEmailChange: (String) -> Unit,
    onEmailFieldFocused: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The keyboard controller can be null when no software keyboard is available, which is why it
    // is called with ?. below.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The focus requester is remembered so the same instance is kept across recompositions.
    val emailFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // Clear focus once the field is no longer marked as focused
    LaunchedEffect(state.isEmailFieldFocused) {
        // This also runs on the first composition, so a state that starts unfocused force-clears
        // any focus left over when the screen is entered. After that it runs each time the flag
        // changes, and acts only when the flag becomes false.
        if (!state.isEmailFieldFocused) {
            focusManager.clearFocus(force = true)
        }
    }

    PctyOutlinedTextField(
        value = state.emailAddress.orEmpty(),
        modifier = modifier
            .focusRequester(emailFocusRequester)
            .onFocusChanged(
                onFocusChanged = remember(onEmailFieldFocused) {
                    { focusState ->
                        if (focusState.isFocused || focusState.hasFocus) {
                            // Only a gain of focus is reported: hasFocus also counts focus on a
                            // child. Losing focus triggers no callback, so the view model learns
                            // of unfocusing only through its own logic. The lambda is remembered
                            // per callback, so the modifier keeps the same listener between
                            // recompositions.
                            onEmailFieldFocused()
                        }
                    }
                },
            ),
        label = stringResource(R.string.profile_account_deletion_view_input_title),
        inputLabelStyle = pctyInputFieldLabel.copy(
            color = if (state.isEmailValid) textMidtonesBlack else errorRed
        ),
        placeholder = {
            Text(text = stringResource(R.string.example_email))
        },
        onValueChange = onEmailChange,
        trailingIcon = {
            if (!state.isEmailValid) {
                // The icon and the red label, border and supporting text all follow the same
                // isEmailValid flag, so the whole field switches style at once.
                ErrorIcon()
            }
        },
        isError = !state.isEmailValid,
        supportingText = {
            if (state.isEmailValid) {
                // Both branches show the same description string. The valid branch uses helper
                // styling and the invalid branch uses error styling.
                PctyTextFieldHelperText(stringResource(R.string.profile_account_deletion_view_input_description))
            } else {
                // The error styling reuses the description as its text rather than a separate
                // error message.
                SimpleErrorText(description = stringResource(R.string.profile_account_deletion_view_input_description))
            }
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                // Handle action when "Done" is pressed
                keyboardController?.hide()
                focusManager.clearFocus(force = true)
            }
        ),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = blue1000,
            unfocusedBorderColor = borderLight,
            errorBorderColor = errorRed,
        ),
        textFieldModifier = Modifier
            .background(MaterialTheme.colors.surface, MaterialTheme.shapes.medium)
            .fillMaxWidth(),
        singleLine = true,
    )
}

@Composable
private fun ErrorIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_filled_error_red),
        contentDescription = null,
        modifier = Modifier
            .width(dimensionResource(R.dimen.dimen_5))
            .height(dimensionResource(R.dimen.dimen_5)),
        tint = errorRed
    )
}

@Composable
private fun ReviewPolicyText(
    onPrivacyLinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The message is the full sentence, and the policy text is the phrase inside it that becomes
    // clickable.
    val message = stringResource(R.string.account_del_privacy_policy_msg)
    val policyText = stringResource(R.string.account_del_privacy_policy)

    // The URL travels as the highlight's payload, and onPrivacyLinkClick takes a String, so
    // opening the link is left to the view model rather than this composable.
    PctyHighLightedText(
        modifier = modifier,
        text = message,
        highlightedText = listOf(
            Highlight(
                text = policyText,
                action = onPrivacyLinkClick,
                payload = "https://www.company.example/privacy-center/"
            ),
        )
    )
}

@Preview
@Composable
private fun AccountDeletionScreenContentPreview() {
    BrivivioTheme {
        // The preview uses an injector that provides nothing and a default UiState, and every
        // callback does nothing, so it shows the content in its initial state.
        AccountDeletionScreenContent(
            injector = EmptyInjector(),
            state = UiState(),
            onEmailChange = {},
            onEmailFieldFocused = {},
            onBackButtonClick = {},
            onDeleteAccountButtonClick = {},
            onPrivacyLinkClick = {},
            onSuccessDialogButtonClick = {},
            onErrorDialogButtonClick = {}
        )
    }
}

@Preview
@Composable
private fun EmailFieldPreview() {
    BrivivioTheme {
        // The valid preview sets an address so the helper styling can be seen with text in the
        // field.
        EmailInputField(
            state = UiState(
                isEmailValid = true,
                emailAddress = "foo@company.example"
            ),
            onEmailFieldFocused = {},
            onEmailChange = {}
        )
    }
}

@Preview
@Composable
private fun EmailFieldInvalidPreview() {
    BrivivioTheme {
        // The invalid preview sets no address, so it shows the red label, error icon and
        // error-styled description over an empty field.
        EmailInputField(
            state = UiState(
                isEmailValid = false
            ),
            onEmailFieldFocused = {},
            onEmailChange = {}
        )
    }
}
