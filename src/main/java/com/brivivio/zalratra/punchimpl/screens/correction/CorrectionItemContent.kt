/*
 * Draws one correction diff entry as a ChangeItem that sets the original value beside the
 * corrected one. The list and the UI state are fixed when the object is built, and each call picks
 * its entry by position.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.screens.model.CorrectionDiffItemUi

internal class CorrectionItemContent(
    private val items: List<CorrectionDiffItemUi>,
    private val uiState: PunchCorrectionViewModel.UiState
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Indexing throws when index falls outside items, so callers must pass a position inside
        // the list.
        val item = items[index]
        // Both sides of a punch entry take their headers from resource ids, and a null time gives
        // a null body. Both sides of a note entry share one header. A null or blank original note
        // shows the "none" text, while a blank corrected note becomes null.
        when (item) {
            is CorrectionDiffItemUi.PunchTypeOrTime -> ChangeItem(
                originalHeader = stringResource(id = item.originalType),
                originalBody = item.originalTime
                    ?.format(uiState.is24HoursFormat),
                newHeader = stringResource(id = item.correctedType),
                newBody = item.correctedTime
                    ?.format(uiState.is24HoursFormat),
            )
            is CorrectionDiffItemUi.Note -> ChangeItem(
                originalHeader = stringResource(id = R.string.punch_view_correction_changes_note),
                originalBody = item.originalValue
                    ?.takeIf { it.isNotBlank() }
                    ?: stringResource(id = R.string.punch_view_correction_value_none),
                newHeader = stringResource(id = R.string.punch_view_correction_changes_note),
                newBody = item.correctedValue
                    ?.takeIf { it.isNotBlank() },
            )
        }
    }
}
