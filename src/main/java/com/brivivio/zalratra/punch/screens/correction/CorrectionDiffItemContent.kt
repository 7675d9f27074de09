/*
 * Produces the row renderer for a lazy list of correction differences. For a given index it reads
 * the matching item from the supplied list and renders it as a before/after ChangeItem.
 * Type-or-time changes pair string-resource labels with optional formatted date-times, and note
 * changes show the note text under the same label on both sides.
 */
package com.brivivio.zalratra.punch.screens.correction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.base.formatAsFullDateTime
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.screens.model.CorrectionDiffItemUi

/**
 * The index is used directly on items, so the list count handed to the lazy list must come from
 * this same list, or the lookup throws.
 */
internal fun correctionDiffItemContent(
    items: List<CorrectionDiffItemUi>,
    uiState: PunchCorrectionViewModel.UiState,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    with(items[index]) {
        // Only PunchTypeOrTime and Note draw anything; any other subtype leaves the slot empty.
        // For a null or blank original note the "none" string is shown, but a null or blank
        // corrected note is passed on as null.
        when (this) {
            is CorrectionDiffItemUi.PunchTypeOrTime -> ChangeItem(
                originalLabel = stringResource(originalType),
                original = originalTime?.let {
                    // A null original or corrected time gives ChangeItem null instead of text;
                    // when present, formatting follows the UI state's 24-hour flag.
                    formatAsFullDateTime(it, uiState.is24HoursFormat, true)
                },
                correctedLabel = stringResource(correctedType),
                corrected = correctedTime?.let {
                    formatAsFullDateTime(it, uiState.is24HoursFormat, true)
                },
            )

            is CorrectionDiffItemUi.Note -> ChangeItem(
                originalLabel = stringResource(R.string.punch_view_correction_changes_note),
                original = originalValue
                    ?.takeIf { it.isNotBlank() }
                    ?: stringResource(R.string.punch_view_correction_value_none),
                correctedLabel = stringResource(R.string.punch_view_correction_changes_note),
                corrected = correctedValue?.takeIf { it.isNotBlank() }
            )

            else -> {}
        }
    }
}
