/*
 * Builds a QA screen for editing force-upgrade alert settings: one group of fields for OS
 * retirement and one for app upgrade, each with a due date, a version and a toast frequency. The
 * entry composable gets the view model, collects its state in a lifecycle-aware way and handles
 * its one-off events, which show toasts or navigate up. Screen and Content are stateless and take
 * the state plus callbacks. Each field edit goes back to the view model as a function from UiState
 * to UiState, not as a finished state. While isSubmitting is true, every field is disabled and the
 * save button shows loading.
 */
package com.brivivio.zalratra.qaimpl.presentation.forceupgradealertsettings

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.forceupgradealertsettings.ForceUpgradeAlertSettingsEditorViewModel.UiEvent
import com.brivivio.zalratra.qaimpl.presentation.forceupgradealertsettings.ForceUpgradeAlertSettingsEditorViewModel.UiState
import kotlinx.coroutines.launch

@Composable
fun ForceUpgradeAlertSettingsEditorScreen(navigator: ScreenNavigator) {
    val viewModel = scopedKoinViewModel<ForceUpgradeAlertSettingsEditorViewModel>()
    // The state is collected only while the lifecycle is at least STARTED, and each new UiState
    // recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the event flow, so collection restarts only if a different flow
    // instance is supplied. repeatOnLifecycle cancels collection when the screen falls below
    // STARTED and starts it again on return, so no toast is shown or navigation made while the
    // screen is in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.ShowToastMessage -> {
                            Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                        }
                        is UiEvent.SaveAndExit -> {
                            // SaveAndExit shows a fixed confirmation text and then leaves the
                            // screen. ShowToastMessage only shows the message the view model
                            // supplied.
                            Toast.makeText(context, "New Settings Saved - Don't forget to turn off the ff when you are done", Toast.LENGTH_SHORT).show()
                            navigator.navigateUp()
                        }
                    }
                }
            }
        }
    }
    // The callbacks are remembered and keyed on navigator or viewModel, so the same lambda
    // instances are passed on each recomposition and children don't see changed parameters.
    Screen(
        state = uiState,
        onTopBarBackClick = remember(navigator) { { navigator.navigateUp() } },
        onUpdateField = remember(viewModel) { viewModel::onUpdateField },
        onSubmitClick = remember(viewModel) { viewModel::onSubmitClick },
        getDeviceInfo = remember(viewModel) { viewModel::getDeviceInfo },
    )
}

/**
 * Screen holds no state of its own, which lets the preview drive it with a default UiState and
 * no-op callbacks.
 */
@Composable
private fun Screen(
    state: UiState,
    onTopBarBackClick: () -> Unit,
    onUpdateField: ((UiState) -> UiState) -> Unit,
    onSubmitClick: () -> Unit,
    getDeviceInfo: () -> String,
) {
    val focusManager = LocalFocusManager.current

    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                backgroundColor = legacyGraphite1300,
                title = { Text(text = "Force Upgrade Alert Settings") },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onTopBarBackClick,
                        tint = legacyWhite,
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The save button clears focus before it calls onSubmitClick, so the focused field
                // loses focus and the keyboard closes before submission starts.
                OneButtonContent(
                    buttonText = "Save Changes to DB",
                    isLoading = state.isSubmitting,
                    onClick = remember(focusManager, onSubmitClick) {
                        {
                            focusManager.clearFocus()
                            onSubmitClick()
                        }
                    },
                )
            }
        },
        backgroundColor = legacyBackgroundWhite,
    ) { Content(
        state = state,
        onUpdateField = onUpdateField,
        onSubmitClick = onSubmitClick,
        getDeviceInfo = getDeviceInfo,
    ) }
}

@Composable
private fun Content(
    state: UiState,
    onUpdateField: ((UiState) -> UiState) -> Unit,
    onSubmitClick: () -> Unit,
    getDeviceInfo: () -> String,
) {
    // The column scrolls so that all six fields and the notes can be reached on short screens or
    // while the keyboard is open.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        PctyTrailingContent.Label(
            "Testing Notes:",
        )

        Text(
            text = "- You need to use bigger versions then the current ones.\n- Due date should be today or after today. \n- After finishing go to home page minimise&resume the app back.",
            fontSize = 12.sp,
        )

        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
        )

        // getDeviceInfo is called again each time Content recomposes, not stored once.
        PctyTrailingContent.Label(
            "OS Settings: (Current OS Version: ${getDeviceInfo()})",
        )

        // The value sent to the view model is a transform, not a new state. For example, typing
        // "2" into this field calls onUpdateField { it.copy(retireDueDate = "2") }. The view model
        // applies that copy to its current state, so the other fields keep their values.
        InputField(
            label = "Due Date",
            value = state.retireDueDate,
            enabled = !state.isSubmitting,
            onValueChange = remember(onUpdateField) { { newValue -> onUpdateField { it.copy(retireDueDate = newValue) } } },
        )

        InputField(
            label = "Min OS Version",
            value = state.retireMinOsVersion,
            enabled = !state.isSubmitting,
            onValueChange = remember(onUpdateField) { { newValue -> onUpdateField { it.copy(retireMinOsVersion = newValue) } } },
        )

        // The numeric keyboard only changes the input method. The value is still stored as a
        // String in UiState, and nothing here parses or validates it.
        InputField(
            label = "Toast Frequency",
            value = state.retireToastFrequency,
            enabled = !state.isSubmitting,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            onValueChange = remember(onUpdateField) { { newValue -> onUpdateField { it.copy(retireToastFrequency = newValue) } } },
        )

        Divider(
            modifier = Modifier.padding(vertical = 8.dp),
        )

        PctyTrailingContent.Label(
            "App Settings: (Current App version: 26.3.5)",
        )

        InputField(
            label = "Due Date",
            value = state.upgradeDueDate,
            enabled = !state.isSubmitting,
            onValueChange = remember(onUpdateField) { { newValue -> onUpdateField { it.copy(upgradeDueDate = newValue) } } },
        )

        InputField(
            label = "Qualifying Version",
            value = state.upgradeQualifyingVersion,
            enabled = !state.isSubmitting,
            onValueChange = remember(onUpdateField) { { newValue -> onUpdateField { it.copy(upgradeQualifyingVersion = newValue) } } },
        )

        // This is the last field, so it uses ImeAction.Done and passes onSubmitClick. Pressing
        // Done submits the same way as the bottom button, by clearing focus and then submitting.
        InputField(
            label = "Toast Frequency",
            value = state.upgradeToastFrequency,
            enabled = !state.isSubmitting,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
            onValueChange = remember(onUpdateField) { { newValue -> onUpdateField { it.copy(upgradeToastFrequency = newValue) } } },
            onDoneClick = onSubmitClick,
        )

        // The spacer leaves a gap below the last field inside the scrolled column.
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * Wraps PctyInputText with horizontal padding and a text keyboard with a Next action by default.
 * onDone fires only when the field's IME action is Done, so on this screen only the last field
 * reaches onDoneClick. For the others the empty default applies.
 */
@Composable
private fun InputField(
    label: String,
    value: String,
    enabled: Boolean,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
    onDoneClick: () -> Unit = {},
) {
    val focusManager = LocalFocusManager.current
    PctyInputText(
        label = label,
        text = value,
        onValueChange = onValueChange,
        modifier = Modifier.padding(horizontal = spacing.space_xl),
        isEnabled = enabled,
        options = keyboardOptions,
        actions = KeyboardActions(
            onDone = remember(focusManager, onDoneClick) {
                {
                    // Focus is cleared before the callback, so the keyboard is dismissed before
                    // any submit work starts.
                    focusManager.clearFocus()
                    onDoneClick()
                }
            },
        ),
    )
}

/**
 * The preview renders the screen with a default UiState and stub callbacks, so no view model or
 * navigator is needed.
 */
@Preview
@Composable
private fun ForceUpgradeSettingsPreview() {
    LegacyBrivivioTheme {
        Screen(
            state = UiState(),
            onTopBarBackClick = {},
            onUpdateField = {},
            onSubmitClick = {},
            getDeviceInfo = { "" },
        )
    }
}
