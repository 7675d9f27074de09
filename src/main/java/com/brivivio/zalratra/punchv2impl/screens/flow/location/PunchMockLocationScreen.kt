/*
 * Shows a location prompt in the punch flow and hands the obtained location back to the caller.
 * PunchMockLocationScreen resolves its view model from a Koin scope in the current ViewModelStore,
 * passes the view model's collected UI state to PunchMockLocationContent, and forwards each
 * Obtained event to onLocationObtained. The content shows either a prompt whose button calls
 * onContinueButtonClick, or a loading view while waiting. A preview renders the content for each
 * state supplied by PreviewParamProvider.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.presentation.model.PunchInfoHeader
import com.brivivio.zalratra.punchv2impl.components.PunchInfoButton
import com.brivivio.zalratra.punchv2impl.components.PunchInfoScreenContent
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun PunchMockLocationScreen(
    onLocationObtained: (LocationData.Available) -> Unit
) {
    // Picks the Koin scope the view model is resolved from
    val scope: Scope = if (PunchMockLocationViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with IllegalStateException when no owner is provided, because the view model must live
    // in an owner's ViewModelStore to survive recomposition.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Passes null for the qualifier, key and parameters. A repeated call with the same class and
    // store reuses the stored instance rather than creating a new one.
    val viewModel: PunchMockLocationViewModel = resolveViewModel(
        PunchMockLocationViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )

    // Recomposes on each new state and stops collecting while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Collects one-off events only while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if a different flow instance is
    // returned.
    LaunchedEffect(uiEvent) {
        // Cancels the collection when the lifecycle drops below STARTED and restarts it on
        // re-entry, suspending until the lifecycle is destroyed.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Each event runs in a child coroutine of the repeatOnLifecycle scope, so a
                    // pending callback is cancelled with that scope.
                    when (event) {
                        is PunchMockLocationViewModel.UiEvent.Obtained -> onLocationObtained(event.locationData)
                    }
                }
            }
        }
    }

    PunchMockLocationContent(
        state = uiState,
        onContinueClick = viewModel::onContinueButtonClick
    )
}

@Composable
private fun PunchMockLocationContent(
    state: PunchMockLocationViewModel.UiState,
    onContinueClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = spacing.space_xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Waiting shows a loading header with no button, so onContinueClick can only be reached
        // from the Prompt state.
        when (state) {
            PunchMockLocationViewModel.UiState.Prompt -> {
                PunchInfoScreenContent(
                    header = PunchInfoHeader.Icon(DesignSystemR.drawable.ic_location_pin),
                    title = UiText.StringResource(R.string.punch_location_mock_title),
                    note = UiText.StringResource(R.string.punch_location_mock_label),
                    button = PunchInfoButton.PrimaryButton(
                        text = UiText.StringResource(R.string.punch_location_mock_button),
                        onClick = onContinueClick
                    )
                )
            }
            PunchMockLocationViewModel.UiState.Waiting -> {
                PunchInfoScreenContent(
                    header = PunchInfoHeader.Loading,
                    title = UiText.StringResource(
                        R.string.punch_location_processing_waiting_subtitle
                    )
                )
            }
        }
    }
}

/**
 * Renders the content once for each state from PreviewParamProvider, inside the legacy theme, with
 * a no-op click handler.
 */
@Composable
private fun PunchMockLocationContentPreview(
    @PreviewParameter(PreviewParamProvider::class) state: PunchMockLocationViewModel.UiState
) {
    LegacyBrivivioTheme {
        PunchMockLocationContent(
            state = state,
            onContinueClick = {}
        )
    }
}
