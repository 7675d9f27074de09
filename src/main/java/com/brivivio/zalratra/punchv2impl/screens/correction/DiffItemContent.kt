/*
 * Renders one row of the correction diff list by index, branching on the item's kind. Notes get
 * the same fixed label on both sides, while punch rows take each side's label from its type
 * resource and format times using the UI state.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.model.CorrectionDiffItemUi

/**
 * The UI state is read only for its 24-hour flag when formatting times.
 */
internal class DiffItemContent(
    private val items: List<CorrectionDiffItemUi>,
    private val uiState: PunchCorrectionViewModel.UiState,
) : @Composable LazyItemScope.(
    index: Int
) -> Unit {
        @Composable
        override fun invoke(scope: LazyItemScope, index: Int) {
            val item = items[index]
            when (item) {
                is CorrectionDiffItemUi.Note -> {
                    // A null or blank original note shows the none text, while a blank corrected
                    // note is passed on as null.
                    ChangeItem(
                        originalKey = stringResource(R.string.punch_view_correction_changes_note),
                        originalValue = item.originalValue.takeIf { !it.isNullOrBlank() }
                            ?: stringResource(R.string.punch_view_correction_value_none),
                        correctedKey = stringResource(R.string.punch_view_correction_changes_note),
                        correctedValue = item.correctedValue.takeIf { !it.isNullOrBlank() },
                    )
                }
                is CorrectionDiffItemUi.PunchTypeOrTime -> {
                    // A null time on either side is passed on as null rather than formatted.
                    ChangeItem(
                        originalKey = stringResource(item.originalType),
                        originalValue = item.originalTime?.format(
                            uiState.is24HoursFormat
                        ),
                        correctedKey = stringResource(item.correctedType),
                        correctedValue = item.correctedTime?.format(
                            uiState.is24HoursFormat
                        ),
                    )
                }
            }
        }
}
