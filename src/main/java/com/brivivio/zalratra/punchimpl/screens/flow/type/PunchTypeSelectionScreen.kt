/*
 * Shows a list of punch types, lets the user pick one, and moves on once the view model asks for
 * it. The screen composable gets its view model, collects its UI state in a lifecycle-aware way,
 * and hands that state plus the model's handlers to a stateless content composable. Taps on rows
 * and on the Next button go straight to the model. Navigation comes back through the model's event
 * flow, which is collected only while the screen is at least started and is forwarded to onNext.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.type

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.picker.LayoutOrientation
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punch.domain.model.PunchType

import kotlinx.coroutines.launch

@Composable
fun PunchTypeSelectionScreen(
    onNext: (PunchType) -> Unit
) {
    val model = scopedKoinViewModel<PunchTypeSelectionViewModel>()
    // Collection pauses when the lifecycle drops below STARTED, and state keeps the last value
    // emitted.
    val state by model.uiState.collectAsStateWithLifecycle()

    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the flow instance, so collection restarts only if the model exposes a different
    // flow. repeatOnLifecycle cancels the collector when the screen stops and restarts it on
    // return, so onNext is never invoked while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                // Each event is handled in its own coroutine within the lifecycle scope
                launch {
                    when (event) {
                        is PunchTypeSelectionViewModel.UiEvent.Next -> onNext(event.punchType)
                    }
                }
            }
        }
    }

    // Method references keep the content composable free of the view model, so it can be driven by
    // any UiState.
    PunchTypeSelectionContent(
        state = state,
        onItemSelected = model::onItemSelected,
        onNextButtonClick = model::onNextButtonClick
    )
}

@Composable
internal fun PunchTypeSelectionContent(
    state: PunchTypeSelectionViewModel.UiState,
    onItemSelected: (PunchType) -> Unit,
    onNextButtonClick: () -> Unit
) {
    // An empty list counts as loading. For example, isLoading false with no punch types shows the
    // spinner rather than an empty list.
    val isLoading = state.isLoading || state.punchTypes.isEmpty()
    PctyScaffold(
        backgroundColor = MaterialTheme.colors.surface,
        isLoading = isLoading,
        bottomBar = {
            PctyBottomBar {
                // The button is disabled until a type is selected and shows progress while
                // processing, so this UI only triggers onNextButtonClick when a selection exists.
                PctyButton(
                    text = stringResource(id = R.string.punch_button_next),
                    type = PctyButtonType.Common.Primary,
                    onClick = onNextButtonClick,
                    modifier = Modifier.padding(all = spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isDisabled = state.selectedType == null,
                    isLoading = state.isProcessing
                )
            }
        },
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Error text is shown only while errorMessage is non-null and animates in and out as
            // it changes.
            PctyAnimatedNullableVisibility(state.errorMessage) { errorMessage ->
                Text(text = errorMessage.asString())
            }
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag(PunchTestIds.addFlowPunchTypeSelectionRoot),
                contentPadding = PaddingValues(all = spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_lg)
            ) {
                // Rows are keyed by each type's name, so names must be unique; a duplicate key
                // makes the lazy list throw.
                items(
                    key = { it.name },
                    items = state.punchTypes
                ) {
                    // The checked flag is ignored, so tapping the already selected row reports it
                    // again rather than clearing it. Rows are disabled while processing, so the
                    // selection cannot change mid-request.
                    PctyPickerRow(
                        selected = it == state.selectedType,
                        onCheckedChange = { _ -> onItemSelected(it) },
                        title = stringResource(it.stringResource),
                        enabled = !state.isProcessing,
                        layoutOrientation = LayoutOrientation.Vertical
                    )
                }
            }
        }
    }
}

@Composable
private fun PunchTypeBottomSheetScreenContentPreview() {
    LegacyBrivivioTheme {
    }
}

@Composable
private fun ErrorPreview() {
    LegacyBrivivioTheme {
    }
}
