/*
 * A QA screen for entering the app version that should trigger a force upgrade. The ViewModel owns
 * the state and the one-off events. The route composable collects the state with lifecycle
 * awareness, sends text edits and submit requests to the ViewModel, and navigates up when the
 * ViewModel emits NavigateUp. Rendering lives in the stateless Screen and Content, which receive
 * only state and callbacks. Submit can start from the Confirm button or from the keyboard's Done
 * action, and both clear focus first.
 */
package com.brivivio.zalratra.qaimpl.presentation.forceupgradesettings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.forceupgradesettings.ForceUpgradeSettingsViewModel.UiState
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph

import kotlinx.coroutines.launch

/**
 * start = true makes this the first destination of the root navigation graph, so it opens when
 * that graph is entered.
 */
@RootNavGraph(start = true)
@Destination
@Composable
fun ForceUpgradeSettingsScreen(
    navigator: ScreenNavigator,
) {
    val viewModel = scopedKoinViewModel<ForceUpgradeSettingsViewModel>()
    // Collection pauses while the lifecycle is below STARTED, and each new UiState recomposes the
    // screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on the event flow instance, so it restarts only if the ViewModel hands
    // out a different flow. repeatOnLifecycle cancels collection when the screen leaves STARTED
    // and restarts it on return.
    LaunchedEffect(key1 = uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event is handled in its own child coroutine, so a slow handler does not
                // hold up the collector for the next event.
                launch {
                    when (it) {
                        is ForceUpgradeSettingsViewModel.UiEvent.NavigateUp -> {
                            navigator.navigateUp()
                        }
                    }
                }
            }
        }
    }

    // Screen gets plain state and lambdas rather than the ViewModel, which lets the preview below
    // render it with no dependencies.
    Screen(
        state = uiState,
        onBackClick = { navigator.navigateUp() },
        onBadVersionChange = { viewModel.onBadVersionChange(it) },
        onSubmitClick = { viewModel.onSubmitClick() }
    )
}

@Composable
internal fun Screen(
    state: UiState,
    onBackClick: () -> Unit,
    onBadVersionChange: (String) -> Unit,
    onSubmitClick: () -> Unit
) {
    // Clearing focus before submitting dismisses the keyboard and takes focus off the input field.
    val localFocusManager = LocalFocusManager.current

    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    Text(text = "Force upgrade settings")
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onBackClick,
                        tint = legacyWhite,
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The button shows its loading state for as long as isSubmitting is true. The same
                // flag also disables the input field in Content.
                OneButtonContent(
                    buttonText = "Confirm",
                    onClick = {
                        localFocusManager.clearFocus()
                        onSubmitClick()
                    },
                    isLoading = state.isSubmitting
                )
            }
        },
        backgroundColor = legacyBackgroundWhite,
        content = {
            Content(state = state, onBadVersionChange = onBadVersionChange, onSubmitClick = onSubmitClick)
        }
    )
}

/**
 * onSubmitClick is passed down so the keyboard's Done action triggers the same submit as the
 * Confirm button.
 */
@Composable
private fun Content(
    state: UiState,
    onBadVersionChange: (String) -> Unit,
    onSubmitClick: () -> Unit
){
    val localFocusManager = LocalFocusManager.current

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The error block is composed only while state.error is non-null, and it animates in and
        // out as that value changes. The error is turned into text with the current Context.
        PctyAnimatedNullableVisibility(state.error) { error ->
            Text(
                text = error.asString(LocalContext.current)
            )
        }

        Text(
            text = "Current app version: 26.3.5",
            modifier = Modifier.padding(spacing.space_xl)
        )

        // The field is disabled while a submit is in progress, so the version cannot change
        // mid-request. KeyboardType.Decimal only hints at which keyboard to show and does not
        // filter the characters entered.
        PctyInputText(
            label = "Version that will cause a force upgrade",
            text = state.badVersion,
            onValueChange = { onBadVersionChange(it) },
            modifier = Modifier.padding(horizontal = spacing.space_xl),
            isEnabled = !state.isSubmitting,
            options = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            ),
            actions = KeyboardActions(
                onDone = {
                    localFocusManager.clearFocus()
                    onSubmitClick()
                }
            )
        )
    }
}

/**
 * The preview fills in badVersion as "10.0.0" and leaves every other UiState field at its default,
 * with no-op callbacks.
 */
@Preview
@Composable
private fun ForceUpgradeSettingsPreview() {
    LegacyBrivivioTheme {
        Screen(
            state = UiState(badVersion = "10.0.0"),
            onBackClick = { },
            onBadVersionChange = { },
            onSubmitClick = { }
        )
    }
}
