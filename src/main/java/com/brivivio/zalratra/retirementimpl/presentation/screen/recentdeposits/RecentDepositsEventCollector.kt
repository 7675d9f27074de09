/*
 * Turns recent-deposits UI events from a flow into navigation: either going back or opening a
 * date-filter picker in a bottom sheet. The uiState and callbacks are fixed when the collector is
 * built, so the picker's options come from the state at construction time. Actions in the picker
 * report back through the filter callbacks and then close the sheet with navigateUp.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.picker.PctyPicker
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.retirementapi.domain.RetirementDateFilter
import com.brivivio.zalratra.retirementimpl.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import com.brivivio.zalratra.corepresentation.R as CoreR

// Handles each UI event in its own coroutine launched in the effect's scope.
internal class RecentDepositsEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val onFilterSelectionEnter: () -> Unit,
    private val uiState: RecentDepositsViewModel.UiState,
    private val onFilterSelectionApplyClick: (selection: RetirementDateFilter) -> Unit,
    private val onFilterSelectionCloseClick: () -> Unit
) : FlowCollector<PctyUiEvent> {
    /**
     * Returns as soon as the handler is launched, so the upstream flow does not wait for
     * navigation to finish. Cancelling scope stops any handlers that have not completed.
     */
    override suspend fun emit(event: PctyUiEvent) {
        scope.launch {
            // Events that match neither branch are ignored.
            when (event) {
                is RecentDepositsViewModel.UiEvent.NavigateUp -> {
                    navigator.navigateUp()
                }

                is RecentDepositsViewModel.UiEvent.NavigateToDateFilterPicker -> {
                    // onFilterSelectionEnter fires once, when the sheet content first composes.
                    // Apply and close each run their callback before navigateUp dismisses the
                    // sheet, and apply passes on the chosen option's dateFilter.
                    navigator.openBottomSheet(
                        content = {
                            LaunchedEffect(Unit) { onFilterSelectionEnter() }
                            PctyPicker(
                                title = UiText.StringResource(R.string.retirement_date_filter_title)
                                    .asString(),
                                applyButton = stringResource(CoreR.string.components_filter_apply),
                                onApplyClick = {
                                    onFilterSelectionApplyClick(it.dateFilter)
                                    navigator.navigateUp()
                                },
                                onCloseClick = {
                                    onFilterSelectionCloseClick()
                                    navigator.navigateUp()
                                },
                                options = uiState.filter.options,
                                selected = event.selected,
                                true
                            )
                        }
                    )
                }
            }
        }
    }
}
