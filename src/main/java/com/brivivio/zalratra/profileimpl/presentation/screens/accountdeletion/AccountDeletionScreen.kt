/*
 * Builds the account deletion screen in Compose. It resolves a ProfileScreenProvider from Koin and
 * hands it the navigator and two navigation callbacks. AccountDeletionScreenImpl gets an
 * AccountDeletionViewModel, renders its UiState and turns its one-off UiEvents into navigation.
 * The stateless AccountDeletionScreenContent shows an email field, a privacy policy link and a
 * delete button, plus success and error dialogs. User input goes up to the view model only through
 * callbacks, and the view model drives what is shown, including whether the email field keeps
 * focus.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.accountdeletion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.Highlight
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyHighLightedText
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTextFieldHelperText
import com.brivivio.zalratra.corepresentation.components.dialog.PctyAlertDialog
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyPctyInputFieldLabel
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.profile.R
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.brivivio.zalratra.profileimpl.presentation.components.ProfileTopBar
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignSystemR

@Composable
fun AccountDeletionScreen(navigator: ScreenNavigator) {
    // Providers bound to the user session come from its scope, all others from the global scope
    val providerScope: Scope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Keyed on providerScope, so the provider is looked up once per scope rather than on every
    // recomposition; the null key is constant and never causes a new lookup.
    val provider = remember(null, providerScope) {
        // No qualifier is passed, so the lookup resolves the unqualified ProfileScreenProvider
        // binding in the chosen scope.
        providerScope.get<ProfileScreenProvider>(ProfileScreenProvider::class, null)
    }
    // The cast means navigator must be a BasicNavigator, or this throws ClassCastException. The
    // two lambdas are remembered per navigator so their identity stays stable across
    // recompositions, and the second wraps a raw url string in a WebViewScreen destination before
    // navigating.
    provider.AccountDeletionScreen(
        navigator as BasicNavigator,
        remember(navigator) { { destination -> navigator.navigate(destination) } },
        remember(navigator) { { url -> navigator.navigate(DestinationTo.WebView.WebViewScreen(url)) } }
    )
}

@OptIn(KoinInternalApi::class)
@Composable
fun AccountDeletionScreenImpl(
    navigator: BasicNavigator,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    onOpenWebView: (String) -> Unit
) {
    // Global view models live in the global scope, all others in the user session scope
    val koinScope: Scope = if (AccountDeletionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, because the view model must live in an owner's store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolving through the owner's ViewModelStore returns the same instance on recomposition and
    // for as long as that store lives; no key, qualifier or parameters are given, so the class
    // alone picks the instance within koinScope.
    val viewModel = resolveViewModel(
        AccountDeletionViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null
    )
    // Collection runs only while the lifecycle is at least STARTED, so uiState holds the last
    // value seen while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, so collection starts again only if the view model hands out a
    // different flow object.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle starts collecting each time the lifecycle reaches STARTED and cancels
        // it when it drops below. Navigation is therefore never triggered while the screen is
        // stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is AccountDeletionViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    is AccountDeletionViewModel.UiEvent.NavigateToWebView -> onOpenWebView(event.url)
                }
            }
        }
    }

    // View model functions are passed as method references; only onNavigateRequest skips the view
    // model and goes straight to the caller.
    AccountDeletionScreenContent(
        uiState = uiState,
        onEmailChanged = viewModel::onEmailChanged,
        onEmailFieldFocused = viewModel::onEmailFieldFocused,
        onBackButtonClick = viewModel::onBackButtonClick,
        onDeleteAccountButtonClick = viewModel::onDeleteAccountButtonClick,
        onPrivacyLinkClick = viewModel::onPrivacyLinkClick,
        onSuccessDialogButtonClick = viewModel::onSuccessDialogButtonClick,
        onErrorDialogButtonClick = viewModel::onErrorDialogButtonClick,
        onNavigateRequest = onNavigateRequest
    )
}

@Composable
fun AccountDeletionScreenContent(
    uiState: AccountDeletionViewModel.UiState,
    onEmailChanged: (String) -> Unit,
    onEmailFieldFocused: () -> Unit,
    onBackButtonClick: () -> Unit,
    onDeleteAccountButtonClick: () -> Unit,
    onPrivacyLinkClick: (String) -> Unit,
    onSuccessDialogButtonClick: () -> Unit,
    onErrorDialogButtonClick: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit
) {
    // The dialog stays on screen for as long as requestSubmitSuccess is true. Its OK button only
    // reports the click, so the view model must clear the flag to hide it.
    if (uiState.requestSubmitSuccess) {
        PctyAlertDialog(
            title = stringResource(CoreR.string.thank_you),
            text = stringResource(CoreR.string.account_del_submitted),
            buttons = {
                PctyBottomBarContent.OneButtonContent(
                    buttonText = stringResource(CoreR.string.ok),
                    onClick = onSuccessDialogButtonClick
                )
            }
        )
    }

    // This check is independent of the success dialog, so both dialogs compose at once if both
    // flags are set. errorMessage is turned into display text with asString at composition time.
    if (uiState.errorMessage.isNotNull()) {
        PctyAlertDialog(
            title = stringResource(CoreR.string.verification_screen_error_dialog_general_title),
            text = uiState.errorMessage.asString(),
            buttons = {
                PctyButton(
                    text = stringResource(CoreR.string.ok),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = onErrorDialogButtonClick
                )
            },
        )
    }

    // isLoading is passed to the scaffold, which decides how loading is shown over the content.
    PctyScaffold(
        topBar = {
            ProfileTopBar(
                label = stringResource(R.string.profile_account_deletion_title),
                onLeadingIconClick = onBackButtonClick,
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.ProfileAccountDeletion,
                        onNavigateRequest = onNavigateRequest,
                        action = null,
                        secondaryAction = null,
                        color = MaterialTheme.colors.surface
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The button is disabled exactly when isAccountDeleteEnabled is false; the view
                // model decides when deletion may be requested.
                PctyDestructiveButton(
                    text = stringResource(R.string.profile_account_deletion_delete_my_account),
                    type = PctyButtonType.Destructive.Secondary,
                    onClick = onDeleteAccountButtonClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isDisabled = !uiState.isAccountDeleteEnabled
                )
            }
        },
        isLoading = uiState.isLoading
    ) {
        // background comes before padding, so the gray fills the side padding too. verticalScroll
        // lets the column scroll when its content is taller than the space left by the bars.
        Column(
            modifier = Modifier
                .background(legacyMediumGray)
                .fillMaxSize()
                .padding(start = spacing.space_xl, end = spacing.space_xl)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // contentDescription is null, so screen readers skip this purely decorative icon.
            Icon(
                painter = painterResource(id = DesignSystemR.drawable.ic_warning_circle_outlined),
                contentDescription = null,
                modifier = Modifier.padding(top = spacing.space_3xl),
                tint = legacyGray,
            )

            Text(
                text = stringResource(id = R.string.profile_account_deletion_information),
                modifier = Modifier.padding(vertical = spacing.space_xl),
                style = legacyBody1Regular.copy(color = legacyTextLight)
            )

            // The whole uiState is passed because the field reads its value, validity and focus
            // flag from it.
            EmailInputField (uiState, onEmailChanged, onEmailFieldFocused)

            // onClick passes through unchanged, so whatever string the highlight carries reaches
            // onPrivacyLinkClick.
            ReviewPolicyText(
                onClick = onPrivacyLinkClick,
                Modifier
                    .padding(top = spacing.space_3xl)
                    .fillMaxWidth()
            )
        }
    }

}

/**
 * Stateless email field: its text, error styling and focus loss all follow uiState. Edits and
 * gaining focus are reported through the two callbacks.
 */
@Composable
fun EmailInputField(
    uiState: AccountDeletionViewModel.UiState,
    onEmailChanged: (String) -> Unit,
    onEmailFieldFocused: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current


    // Runs on first composition and whenever isEmailFieldFocused changes. For example, if the view
    // model sets the flag from true to false, focus is cleared even though the user did not leave
    // the field; an initial false clears any focus on entry.
    LaunchedEffect(uiState.isEmailFieldFocused) {
        if (!uiState.isEmailFieldFocused) {
            focusManager.clearFocus(force = true)
        }

    }
    // A null emailAddress is shown as an empty field.
    PctyOutlinedTextField(
        value = uiState.emailAddress ?: "",
        onValueChange = onEmailChanged,
        textFieldModifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                if (focusState.isFocused || focusState.hasFocus) {
                    // onFocusChanged can fire more than once while the field is focused, so
                    // onEmailFieldFocused may be called repeatedly. Losing focus is never reported
                    // from here.
                    onEmailFieldFocused()
                }
            },
        modifier = Modifier
            .background(MaterialTheme.colors.surface, shape = MaterialTheme.shapes.medium)
            .fillMaxWidth(),
        label = stringResource(id = R.string.profile_account_deletion_input_title),
        labelStyle = legacyPctyInputFieldLabel.copy(color =  if (uiState.isEmailValid) legacyTextMidtonesBlack else legacyErrorRed),
        placeholder = { Text(stringResource(id = R.string.profile_employee_record_email)) },
        trailingIcon = {
            if (uiState.isEmailValid.not()) {
                // The trailing error icon appears only while isEmailValid is false, matching
                // isError below.
                ErrorIcon()
            }
        },
        supportingText = {
            if (uiState.isEmailValid) {
                // Valid state shows the description as ordinary helper text.
                PctyTextFieldHelperText(stringResource(id = R.string.profile_account_deletion_input_description))
            } else {
                // Invalid state shows the same description string, but in the error slot with an
                // empty helper text, so only its styling changes.
                PctyTextFieldHelperText("", errorText = stringResource(id = R.string.profile_account_deletion_input_description))
            }
        },
        isError = uiState.isEmailValid.not(),
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                keyboardController?.hide()
                focusManager.clearFocus(force = true)
            }
        ),
        singleLine = true,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = legacyBlue1000,
            unfocusedBorderColor = legacyBorderLight,
            errorBorderColor = legacyErrorRed
        )
    )
}

/**
 * Red error icon, the same size in both dimensions (PctyIconSize.Lg), with no content description.
 */
@Composable
private fun ErrorIcon() {
    Icon(
        painter = painterResource(id = DesignSystemR.drawable.ic_filled_error_red),
        contentDescription = null,
        modifier = Modifier
            .width(PctyIconSize.Lg.value)
            .height(PctyIconSize.Lg.value),
        tint = legacyErrorRed
    )
}

@Composable
private fun ReviewPolicyText(
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds a single highlight: the account_del_privacy_policy string, marked inside the longer
    // message, paired with the data string meant for the onClick callback.
    val highlights = listOf(
        Highlight(
            text = stringResource(CoreR.string.account_del_privacy_policy),
            onClick = onClick,
            data = "https://www.vendor.example/who-we-are/protecting-our-clients/privacy-center/",
        )
    )
    // PctyHighLightedText renders the message and applies the highlights list to it.
    PctyHighLightedText(
        text = stringResource(CoreR.string.account_del_privacy_policy_msg),
        highlights = highlights,
        modifier = modifier
    )
}

/**
 * Renders the whole content with a default UiState and no-op callbacks, inside the legacy theme.
 */
@Composable
private fun AccountDeletionScreenContentPreview() {
    LegacyBrivivioTheme {
        AccountDeletionScreenContent(
            uiState = AccountDeletionViewModel.UiState(),
            onEmailChanged = {},
            onEmailFieldFocused = {},
            onBackButtonClick = {},
            onDeleteAccountButtonClick = {},
            onPrivacyLinkClick = {},
            onSuccessDialogButtonClick = {},
            onErrorDialogButtonClick = {},
            onNavigateRequest = {}
        )
    }
}

/**
 * Shows the email field in the default UiState.
 */
@Composable
private fun EmailFieldPreview() {
    LegacyBrivivioTheme {
        EmailInputField(
            uiState = AccountDeletionViewModel.UiState(),
            onEmailChanged = {},
            onEmailFieldFocused = {},
        )
    }
}

/**
 * Only isEmailValid is false here, which shows the red label, error icon, error border and
 * error-styled description.
 */
@Composable
private fun EmailFieldInvalidPreview() {
    LegacyBrivivioTheme {
        EmailInputField(
            uiState = AccountDeletionViewModel.UiState(isEmailValid = false),
            onEmailChanged = {},
            onEmailFieldFocused = {},
        )
    }
}
