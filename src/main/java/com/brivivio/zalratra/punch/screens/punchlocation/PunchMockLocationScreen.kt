/*
 * Shows a full-screen prompt in the punch location flow, backed by PunchMockLocationViewModel.
 * PunchMockLocationScreen registers and resolves the view model, forwards lifecycle changes and
 * button clicks to it, and turns its Back and Close events into the caller's navigation callbacks.
 * PunchMockLocationScreenContent draws the UI state: a prompt with a continue button, or a loading
 * view while waiting.
 */
package com.brivivio.zalratra.punch.screens.punchlocation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.components.PunchInfoButton
import com.brivivio.zalratra.punch.components.PunchInfoHeader
import com.brivivio.zalratra.punch.components.PunchInfoScreenContent
import com.brivivio.zalratra.corepresentation.R as CoreR

import kotlinx.coroutines.launch

import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

@Composable
fun PunchMockLocationScreen(
    injector: Injector,
    onNavigateUp: () -> Unit,
    onCloseClick: () -> Unit,
) {
    // Register the view model definition lazily, only if it is not known yet
    if (!injector.koinApp.koin.containsDefinition(PunchMockLocationViewModel::class)) {
        // Registration has to happen before koinViewModel below resolves the type. The
        // containsDefinition check keeps recompositions and repeat visits from adding the same
        // definition again.
        injector.modules(
            module {
                InjectorModuleDefinition(module.viewModel { PunchMockLocationViewModel(get()) })
            }
        )
    }

    // The view model is resolved from the injector's global scope if this check passes, and from
    // the user-session scope otherwise.
    val scope = if (PunchMockLocationViewModel::class is GlobalViewModel) injector.globalScope else injector.userSessionScope
    val viewModel = koinViewModel<PunchMockLocationViewModel>(scope = scope)
    val uiState by viewModel.uiState.collectAsState()

    // onScreenEnterOrReenter is bound to both start and resume, so it can run twice when the
    // screen first appears. It must therefore tolerate being called more than once.
    ScreenLifecycleObserver(
        onStart = viewModel::onScreenEnterOrReenter,
        onResume = viewModel::onScreenEnterOrReenter,
        onPause = viewModel::onScreenExit,
    )

    val uiEvent = viewModel.uiEvent
    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow. Collection is cancelled when the screen leaves composition.
    LaunchedEffect(uiEvent) {
        uiEvent.collect { event ->
            launch {
                when (event) {
                    PunchMockLocationViewModel.UiEvent.Back -> onNavigateUp()
                    // The caller's close callback fires only here, after the view model emits
                    // Close. The top bar's close icon calls the view model, not onCloseClick.
                    PunchMockLocationViewModel.UiEvent.Close -> onCloseClick()
                    else -> {}
                }
            }
        }
    }

    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                title = {},
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = CoreR.drawable.ic_close),
                        onClick = viewModel::onCloseButtonClick,
                        contentDescription = null
                    )
                }
            )
        },
    ) {
        PunchMockLocationScreenContent(
            state = uiState,
            onContinueButtonClick = viewModel::onContinueButtonClick
        )
    }
}

@Composable
private fun PunchMockLocationScreenContent(
    state: PunchMockLocationViewModel.UiState,
    onContinueButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = MaterialTheme.spacing.m),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Both Init and Prompt show the same prompt with a continue button. Waiting shows a
        // loading header and no button. Any other mode leaves the column empty.
        when (state.contentMode) {
            PunchMockLocationViewModel.UiState.ContentMode.Init,
            PunchMockLocationViewModel.UiState.ContentMode.Prompt -> {
                PunchInfoScreenContent(
                    header = PunchInfoHeader.Icon(iconResId = CoreR.drawable.ic_location_pin),
                    title = UiText.StringResource(R.string.punch_location_mock_title),
                    subtitle = UiText.StringResource(R.string.punch_location_mock_label),
                    button = PunchInfoButton.PrimaryButton(
                        text = UiText.StringResource(R.string.punch_location_mock_button),
                        onClick = onContinueButtonClick
                    )
                )
            }

            PunchMockLocationViewModel.UiState.ContentMode.Waiting -> {
                PunchInfoScreenContent(
                    header = PunchInfoHeader.Loading,
                    title = UiText.StringResource(R.string.punch_location_processing_waiting_subtitle)
                )
            }

            else -> {}
        }

    }
}
