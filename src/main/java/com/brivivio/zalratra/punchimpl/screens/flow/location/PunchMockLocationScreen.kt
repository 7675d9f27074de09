/*
 * Shows a screen that asks the user to continue with a mock location, then shows a waiting state,
 * and passes the obtained location to the caller. The view model is resolved through Koin in the
 * current ViewModelStore. Its state flow picks which content is drawn. Its one-shot event flow is
 * collected only while the lifecycle is at least STARTED, and each Obtained event is forwarded to
 * onLocationObtained. The continue click is the only input sent back to the view model.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.presentation.model.PunchInfoHeader
import com.brivivio.zalratra.punchimpl.components.PunchInfoButton
import com.brivivio.zalratra.punchimpl.components.PunchInfoScreenContent
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchMockLocationViewModel.UiState
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
public fun PunchMockLocationScreen(onLocationObtained: (LocationData.Available) -> Unit) {
    // Global view models are resolved from the global scope, the others from the user session scope
    val scope = if (PunchMockLocationViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // If no owner is provided, this throws IllegalStateException with the given message instead of
    // going on without a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is kept in the owner's ViewModelStore, so every recomposition gets the same
    // instance for as long as that store lives.
    val viewModel: PunchMockLocationViewModel = resolveViewModel(
        PunchMockLocationViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )

    // Collection pauses while the lifecycle is below STARTED, and each new state triggers a
    // recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // This is keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the lifecycle drops below STARTED and starts again when it
        // returns to STARTED.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Listen for UI events
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is PunchMockLocationViewModel.UiEvent.Obtained -> {
                            onLocationObtained(event.locationData)
                        }
                    }
                }
            }
        }
    }

    // Remembering the method reference keeps the same lambda across recompositions, and a new one
    // is made only when the view model changes.
    val onContinueButtonClick: () -> Unit =
        remember(viewModel) { viewModel::onContinueButtonClick }

    PunchMockLocationContent(uiState, onContinueButtonClick)
}

@Composable
private fun PunchMockLocationContent(
    uiState: UiState,
    onContinueButtonClick: () -> Unit
) {
    // The column fills the screen with horizontal spacing_xl padding and centres its content on
    // both axes.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = spacing.space_xl),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Prompt shows the pin icon, the text and a button that calls onContinueButtonClick.
        // Waiting shows a loading header and a title with no button.
        when (uiState) {
            UiState.Prompt -> {
                PunchInfoScreenContent(
                    header = PunchInfoHeader.Icon(DesignSystemR.drawable.ic_location_pin),
                    title = UiText.StringResource(R.string.punch_location_mock_title),
                    description = UiText.StringResource(R.string.punch_location_mock_label),
                    button = PunchInfoButton.PrimaryButton(
                        UiText.StringResource(R.string.punch_location_mock_button),
                        onContinueButtonClick
                    )
                )
            }
            UiState.Waiting -> {
                PunchInfoScreenContent(
                    header = PunchInfoHeader.Loading,
                    title = UiText.StringResource(R.string.punch_location_processing_waiting_subtitle)
                )
            }
        }
    }
}

/**
 * Draws the content once for each state supplied by PreviewParamProvider, with a click handler
 * that does nothing.
 */
@Composable
private fun PunchMockLocationContentPreview(
    @PreviewParameter(PreviewParamProvider::class) uiState: UiState
) {
    LegacyBrivivioTheme {
        PunchMockLocationContent(uiState) {}
    }
}
