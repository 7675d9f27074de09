/*
 * Shows a list of punch actions for the user to pick one, then passes the chosen action to the
 * caller once the view model emits a Next event. PunchTypeSelectionScreen resolves
 * PunchTypeSelectionViewModel through Koin. It collects the view model's UI state and one-off
 * events in a lifecycle-aware way, and hands both the state and the view-model callbacks to the
 * stateless PunchTypeSelectionContent. Row taps and the Next click go only to the view model;
 * navigation happens only when its uiEvent flow emits. Two previews render the content, one with a
 * default state and one with an error message.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.type

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.picker.LayoutOrientation
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import com.brivivio.zalratra.punchv2impl.screens.stringResource

import kotlinx.coroutines.launch

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

@OptIn(KoinInternalApi::class)
@Composable
fun PunchTypeSelectionScreen(onNext: (action: PunchAction) -> Unit) {
    // Resolves the view model either in the global scope or in the user session scope
    val koinScope: Scope = if (PunchTypeSelectionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // checkNotNull throws IllegalStateException with this message when the composition provides no
    // ViewModelStoreOwner, so the screen cannot be hosted outside one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is tied to the owner's viewModelStore, so recompositions get the same view
    // model back instead of creating a new one.
    val viewModel: PunchTypeSelectionViewModel = resolveViewModel(
        PunchTypeSelectionViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        null
    )
    // The delegate recomposes the screen on each new state value, and collection pauses while the
    // lifecycle is below STARTED.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Events are collected only while the screen is at least started
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is PunchTypeSelectionViewModel.UiEvent.Next -> onNext(event.punchAction)
                    }
                }
            }
        }
    }

    PunchTypeSelectionContent(
        state = state,
        onItemSelected = viewModel::onItemSelected,
        onNextButtonClick = viewModel::onNextButtonClick
    )
}

@Composable
private fun PunchTypeSelectionContent(
    state: PunchTypeSelectionViewModel.UiState,
    onItemSelected: (PunchAction) -> Unit,
    onNextButtonClick: () -> Unit
) {
    PctyScaffold(
        backgroundColor = MaterialTheme.colors.surface,
        isLoading = state.isLoading || state.punchActions.isEmpty(),
        bottomBar = {
            PctyBottomBar {
                // Next stays disabled until an action is selected, and shows progress while the
                // view model is processing.
                PctyButton(
                    text = stringResource(R.string.punch_button_next),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = onNextButtonClick,
                    isDisabled = state.selectedAction == null,
                    isLoading = state.isProcessing,
                    modifier = Modifier.padding(spacing.space_xl),
                )
            }
        }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The alert is composed only while errorMessage is non-null and is animated in and
            // out, so `it` is always a present message.
            PctyAnimatedNullableVisibility(target = state.errorMessage) {
                PunchProcessAlertItem(
                    alertMessage = it,
                )
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_lg)
            ) {
                items(
                    items = state.punchActions,
                    key = { it.type.name }
                ) { item ->
                    val label = stringResource(item.type.stringResource)
                    // Selection is matched with ==, so any action equal to selectedAction is drawn
                    // as selected, not only the same instance.
                    val isSelected = item == state.selectedAction
                    PctyPickerRow(
                        selected = isSelected,
                        onClick = { onItemSelected(item) },
                        title = label,
                        enabled = !state.isProcessing,
                        layoutOrientation = LayoutOrientation.Vertical
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun PunchTypeBottomSheetScreenContentPreview() {
    LegacyBrivivioTheme {
        // Renders the content with UiState's default values and no-op callbacks.
        PunchTypeSelectionContent(
            state = PunchTypeSelectionViewModel.UiState(),
            onItemSelected = {},
            onNextButtonClick = {},
        )
    }
}


@Preview
@Composable
private fun ErrorPreview() {
    LegacyBrivivioTheme {
        // Supplies only an error message, so the preview shows the alert above whatever the
        // default list state renders.
        PunchTypeSelectionContent(
            state = PunchTypeSelectionViewModel.UiState(
                errorMessage = UiText.DynamicString("Error message")
            ),
            onItemSelected = {},
            onNextButtonClick = {},
        )
    }
}
