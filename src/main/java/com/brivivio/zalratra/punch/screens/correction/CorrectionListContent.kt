/*
 * Builds the rows of the punch correction screen's lazy list from one UiState snapshot. The class
 * is a function from LazyListScope to Unit, so an instance can be passed where a list content
 * lambda is expected. invoke appends items in a fixed order: the time display, an optional type
 * header, an optional punch time card, the summary card, the action buttons, and then the detail
 * sections only when changes exist. All data and callbacks come from the UiState given at
 * construction.
 */
package com.brivivio.zalratra.punch.screens.correction

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight

internal class CorrectionListContent(private val uiState: PunchCorrectionViewModel.UiState) :
    (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { TimeDisplay() }

        // Correction type header
        uiState.correctionType?.let { type ->
            lazyColumn.item { correctionTypeHeader(type) }
        }

        // The card appears only when an original punch time exists. Editing is enabled exactly
        // when the picker callback is non-null, and that same callback is the click handler.
        uiState.punchEventTime?.let { time ->
            lazyColumn.item {
                EditablePunchEventTimeCard(
                    originalTime = time,
                    correctedTime = uiState.correctedPunchEventTime,
                    isCorrected = uiState.isPunchEventCorrected,
                    isEditable = uiState.onShowPunchTimePicker != null,
                    onEditClick = uiState.onShowPunchTimePicker
                )
            }
        }

        // The count combines both change lists, so 2 time changes and 1 cost center change show 3.
        lazyColumn.item { CorrectionSummaryCard(changeCount = uiState.changes.size + uiState.costCenterChanges.size) }

        lazyColumn.item {
            ActionButtonsRow(
                onFieldSelectionClick = uiState.onOpenFieldSelection,
                onCostCenterClick = uiState.onAddCostCenter,
                onResetClick = uiState.onResetChanges
            )
        }

        // When both lists are empty, the header and both subsections are skipped, and each
        // subsection is also gated on its own list.
        if (uiState.changes.isNotEmpty() || uiState.costCenterChanges.isNotEmpty()) {
            lazyColumn.item {
                Text(
                    text = "Correction Details",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.primary
                )
            }

            if (uiState.changes.isNotEmpty()) {
                lazyColumn.item {
                    Text(
                        text = "Time Changes",
                        style = MaterialTheme.typography.labelLarge,
                        fontWeight = FontWeight.Bold
                    )
                }

                lazyColumn.items(uiState.changes) { change ->
                    CorrectionChangeItem(change = change, uiState = uiState)
                }
            }

            if (uiState.costCenterChanges.isNotEmpty()) {
                lazyColumn.item {
                    Text(
                        text = "Cost Center Changes",
                        style = MaterialTheme.typography.labelLarge,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The cost center name is passed in both the first and third positions, so only
                // the original and corrected values differ between the two sides.
                lazyColumn.items(uiState.costCenterChanges) { costCenterUi ->
                    ChangeItem(
                        costCenterUi.name,
                        costCenterUi.originalValue,
                        costCenterUi.name,
                        costCenterUi.correctedValue
                    )
                }
            }
        }
    }
}
