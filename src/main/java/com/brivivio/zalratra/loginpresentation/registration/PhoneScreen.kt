/*
 * Implements the phone-number step of a registration flow with Jetpack Compose. PhoneScreen
 * resolves PhoneViewModel through Koin against the current ViewModelStoreOwner and collects its
 * uiState and dialogUiState. It shows a dialog when the view model asks for one and hands the
 * one-shot uiEvent source to observePhoneUiEvents while the lifecycle is at least STARTED.
 * PhoneScreenContent holds no view-model reference: it takes plain state values and callbacks,
 * which lets the previews render it with fixed inputs. PhoneScreenContentFields frames the fields
 * with a title, body text and an optional error line, and TrailingIcon chooses between an error
 * icon and a clear button.
 */
package com.brivivio.zalratra.loginpresentation.registration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyErrorText
import com.brivivio.zalratra.corepresentation.components.PctyOutlinedTextField
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.utils.transformation.PhoneNumberTransformation
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue200
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyLargeTitle
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Stateful entry point that wires the view model to the stateless content; the two callbacks are
 * the only way this screen leaves itself, either to verification with a display number and id or
 * back to login.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun PhoneScreen(
    navigateToPhoneVerification: (displayNumber: String, verificationId: Int) -> Unit,
    popUpToLogin: () -> Unit
) {
    // Resolves the view model in the global or the user session Koin scope
    val koinScope = if (GlobalViewModel::class.java.isAssignableFrom(PhoneViewModel::class.java)) {
        // isAssignableFrom is true when PhoneViewModel is GlobalViewModel or a subtype of it, so
        // the scope depends only on the class hierarchy and comes out the same on every
        // recomposition.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with an IllegalStateException carrying this message when no owner is provided,
    // rather than resolving a view model with no store to keep it in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Creation extras are taken from the same owner whose viewModelStore is used below, so the
    // instance and its extras come from one source.
    val extras = defaultExtras(viewModelStoreOwner)
    // Resolving against this owner's viewModelStore lets recompositions reuse the stored instance
    // instead of creating a new one.
    val viewModel = resolveViewModel(
        PhoneViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        koinScope,
        null
    )
    // Both flows are collected only while the lifecycle is at least STARTED; each new value
    // recomposes the readers of uiState or dialogUiState.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val dialogUiState by viewModel.dialogUiState.collectAsStateWithLifecycle()
    // Resolved here because stringResource can only run during composition, while the close
    // handler that needs this text runs later from a click.
    val exitDialogContent = stringResource(com.brivivio.zalratra.corepresentation.R.string.registration_exit_dialog_content)

    // The dialog stays in composition only while the view model reports isDialogShown, so hiding
    // it is done by changing state, not by the dialog itself.
    if (dialogUiState.isDialogShown) {
        PctyDialog(
            dialogUiState.dialogType,
            { exitFlowClicked ->
                if (exitFlowClicked) {
                    // The exit action runs before the state reset below, so the flow is left first
                    // and the dialog is then hidden in every case, whether exit was chosen or not.
                    viewModel.exitRegistrationFlow()
                }
                // Clearing the type and text and setting the flag to false removes the dialog on
                // the next recomposition; without this call it would stay on screen after a
                // dismissal.
                viewModel.updateDialogUiState(null, null, false)
            },
            dialogUiState.title,
            dialogUiState.errorText
        )
    }

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on uiEvent, the effect starts once and restarts only if the view model exposes a
    // different event object.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the block when the lifecycle drops below STARTED and starts it
        // again on return, so events are not handled while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            observePhoneUiEvents(
                source = uiEvent,
                navigateToPhoneVerification = navigateToPhoneVerification,
                popUpToLogin = popUpToLogin,
            )
        }
    }

    // Method references pass view-model actions down as plain functions, so PhoneScreenContent can
    // be previewed and tested with empty lambdas.
    PhoneScreenContent(
        typedNumber = uiState.typedNumber,
        isLoading = uiState.isLoading,
        isTextErrorShown = uiState.isTextErrorShown,
        registerPhoneNumber = viewModel::registerPhoneNumber,
        updateDisplayNumber = viewModel::updateDisplayNumber,
        clearPhoneNumber = viewModel::clearPhoneNumber,
        updateTypedNumber = viewModel::updateTypedNumber,
        onCloseButtonClick = { viewModel.onCloseButtonClick(exitDialogContent) }
    )
}

/**
 * registerPhoneNumber takes a callback that receives the validity result; the content uses that
 * result only to decide whether to hide the keyboard.
 */
@Composable
fun PhoneScreenContent(
    typedNumber: String,
    isLoading: Boolean,
    isTextErrorShown: Boolean,
    registerPhoneNumber: ((Boolean) -> Unit) -> Unit,
    updateDisplayNumber: (String) -> Unit,
    clearPhoneNumber: () -> Unit,
    updateTypedNumber: (String) -> Unit,
    onCloseButtonClick: () -> Unit
) {
    // rememberScaffoldState and the FocusRequester are remembered so the same instances survive
    // recomposition; a new FocusRequester on each pass would detach it from the field.
    val scaffoldState = rememberScaffoldState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }

    PctyScaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            PctyTopBar(
                endAction = {
                    val topBarCloseHandler = remember(keyboardController, onCloseButtonClick) {
                        {
                            // Hiding the keyboard first means whatever onCloseButtonClick brings
                            // up is not partly covered by it; the safe call skips hiding when no
                            // controller is available.
                            keyboardController?.hide()
                            onCloseButtonClick()
                        }
                    }
                    PctyTopBarCloseButton(topBarCloseHandler)
                }
            )
        },
        bottomBar = {
            PctyBottomBar(
                content = {
                    val buttonHandler = remember(registerPhoneNumber, keyboardController) {
                        {
                            // The keyboard is hidden only when the callback reports a valid
                            // number; on an invalid one it stays open so the user can correct the
                            // entry.
                            registerPhoneNumber { isPhoneNumberValid ->
                                if (isPhoneNumberValid) {
                                    keyboardController?.hide()
                                }
                            }
                        }
                    }
                    PctyButton(
                        text = stringResource(com.brivivio.zalratra.corepresentation.R.string.phone_screen_button_text),
                        type = PctyButtonType.Common.Primary,
                        onClick = buttonHandler,
                        modifier = Modifier.padding(spacing.space_xl),
                        shape = PctyButtonShape.Capsule,
                        size = PctyButtonSize.Default,
                        width = PctyButtonWidth.Fill,
                        isLoading = isLoading,
                    )
                }
            )
        },
        scaffoldState = scaffoldState,
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            PhoneScreenContentFields(isTextErrorShown) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_lg)
                ) {
                    // Fixed country-code field: its value always comes from a string resource and
                    // onValueChange is a remembered no-op, so typing never changes it; width is
                    // capped at 88.dp.
                    PctyOutlinedTextField(
                        value = stringResource(com.brivivio.zalratra.corepresentation.R.string.phone_screen_us_country_code),
                        onValueChange = remember { {} },
                        modifier = Modifier.widthIn(max = 88.dp),
                        textFieldModifier = Modifier
                            .wrapContentWidth()
                            .background(
                                color = legacyBlue200,
                                shape = RoundedCornerShape(borders.radius.md)
                            ),
                        label = stringResource(com.brivivio.zalratra.corepresentation.R.string.phone_screen_country_code),
                    )

                    // The same focusRequester is passed to PctyAutofocus and attached to the
                    // number field below, which links the two.
                    PctyAutofocus(focusRequester)
                    // typedNumber is the raw value kept through updateTypedNumber; the visual
                    // transformation changes only how it is drawn, and updateDisplayNumber is
                    // handed to it as onNumberUpdated.
                    PctyOutlinedTextField(
                        value = typedNumber,
                        onValueChange = updateTypedNumber,
                        modifier = Modifier
                            .wrapContentWidth()
                            .focusRequester(focusRequester),
                        label = stringResource(com.brivivio.zalratra.corepresentation.R.string.phone_screen_phone_number_label),
                        visualTransformation = PhoneNumberTransformation(onNumberUpdated = remember(updateDisplayNumber) { { updateDisplayNumber(it) } }),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone
                        ),
                        trailingIcon = {
                            TrailingIcon(isTextErrorShown, typedNumber, clearPhoneNumber)
                        },
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            focusedBorderColor = if (isTextErrorShown) legacyErrorRed else legacyBlue1000,
                            unfocusedBorderColor = Color.LightGray
                        )
                    )
                }
            }
        }
    )
}

/**
 * Preview of the initial state: empty number, no loading and no error, so no trailing icon and no
 * error text appear.
 */
@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Composable
private fun PhoneScreenPreview() {
    LegacyBrivivioTheme {
        PhoneScreenContent(
            typedNumber = "",
            isLoading = false,
            isTextErrorShown = false,
            registerPhoneNumber = {},
            updateDisplayNumber = {},
            clearPhoneNumber = {},
            updateTypedNumber = {},
            onCloseButtonClick = {}
        )
    }
}

/**
 * Preview of the error state: a typed number with isTextErrorShown true shows the red focused
 * border, the error icon in place of the clear button and the wrong-number message.
 */
@Suppress("UnusedPrivateMember")
@Preview(showBackground = true)
@Composable
private fun PhoneScreenErrorPreview() {
    LegacyBrivivioTheme {
        PhoneScreenContent(
            typedNumber = "555 123 456",
            isLoading = false,
            isTextErrorShown = true,
            registerPhoneNumber = {},
            updateDisplayNumber = {},
            clearPhoneNumber = {},
            updateTypedNumber = {},
            onCloseButtonClick = {}
        )
    }
}

@Composable
private fun PhoneScreenContentFields(
    isTextErrorShown: Boolean,
    content: @Composable () -> Unit
) {
    // verticalScroll lets the title, text and fields scroll when the available height shrinks, for
    // example when the keyboard is open.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = spacing.space_3xl)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(com.brivivio.zalratra.corepresentation.R.string.phone_screen_content_title),
            style = legacyLargeTitle
        )
        Spacer(modifier = Modifier.height(spacing.space_xs))
        Text(
            text = stringResource(com.brivivio.zalratra.corepresentation.R.string.phone_screen_content_text),
            style = MaterialTheme.typography.body2.copy(
                fontWeight = FontWeight.W400
            )
        )
        Spacer(modifier = Modifier.height(spacing.space_3xl))

        // Caller-provided fields sit between the spacer above and the error area below, so the
        // title and text stay the same for every content.
        content()

        Spacer(modifier = Modifier.padding(top = spacing.space_xs))
        // The wrong-number message appears under the fields only while isTextErrorShown is true,
        // matching the error icon that TrailingIcon shows inside the field.
        if (isTextErrorShown) {
            PctyErrorText(
                text = com.brivivio.zalratra.corepresentation.R.string.phone_screen_wrong_number_message,
                icon = com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled,
            )
        }
    }
}

@Composable
internal fun TrailingIcon(
    isTextErrorShown: Boolean,
    typedNumber: String,
    clearPhoneNumber: () -> Unit
) {
    // The error takes priority: while it is shown, a non-clickable info icon replaces the clear
    // button even if text is present.
    if (isTextErrorShown) {
        Icon(
            painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled_material_design),
            contentDescription = stringResource(com.brivivio.zalratra.corepresentation.R.string.phone_screen_invalid_number_icon_description),
            tint = MaterialTheme.colors.error,
        )
    } else if (typedNumber.isNotBlank()) {
        // Otherwise the clear button appears only when typedNumber has a non-whitespace character;
        // for "" or "   " no icon is drawn.
        IconButton(
            onClick = clearPhoneNumber
        ) {
            Icon(
                imageVector = Icons.Outlined.Close,
                contentDescription = null,
            )
        }
    }
}

// region TrailingIcon Previews
@Suppress("UnusedPrivateMember")
@Composable
@Preview(showBackground = true)
fun TrailingIconEmptyPreview() {
    // Renders the empty branch of TrailingIcon's logic inline rather than calling TrailingIcon; ""
    // is blank, so no icon appears.
    LegacyBrivivioTheme {
        TextField(
            value = "",
            onValueChange = { _ -> },
            trailingIcon = {
                val typedNumber = ""
                if (typedNumber.isNotBlank()) {
                    IconButton(
                        onClick = {}
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Close,
                            contentDescription = null,
                        )
                    }
                }
            },
        )
    }
}

@Suppress("UnusedPrivateMember")
@Composable
@Preview(showBackground = true)
fun TrailingIconFilledPreview() {
    // Inline copy of the filled branch: "Some text" is not blank, so the close button is drawn
    // with a no-op click.
    LegacyBrivivioTheme {
        TextField(
            value = "Some text",
            onValueChange = { _ -> },
            trailingIcon = {
                val typedNumber = "Some text"
                if (typedNumber.isNotBlank()) {
                    IconButton(
                        onClick = {}
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Close,
                            contentDescription = null,
                        )
                    }
                }
            },
        )
    }
}

@Suppress("UnusedPrivateMember")
@Composable
@Preview(showBackground = true)
fun TrailingIconErrorPreview() {
    // Inline copy of the error branch: the info icon is drawn with the theme's error tint and no
    // clear button.
    LegacyBrivivioTheme {
        TextField(
            value = "Some text",
            onValueChange = { _ -> },
            trailingIcon = {
                val isTextErrorShown = true
                if (isTextErrorShown) {
                    Icon(
                        painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_info_filled_material_design),
                        contentDescription = stringResource(com.brivivio.zalratra.corepresentation.R.string.phone_screen_invalid_number_icon_description),
                        tint = MaterialTheme.colors.error,
                    )
                }
            },
        )
    }
}
// endregion
