/*
 * Builds a lazy-list cell showing the punch note from the UI state. A null or empty note shows the
 * bracketed "none" string, while a note of only spaces is not empty and so is shown as it stands.
 */
package com.brivivio.zalratra.punch.screens.correction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.punch.R

internal fun punchNoteLazyItem(uiState: PunchCorrectionViewModel.UiState): @Composable LazyItemScope.() -> Unit = {
    PctyListCell(
        title = stringResource(R.string.punch_view_correction_details_punch_note),
        body = uiState.note
            .takeIf { it.isNullOrEmpty().not() }
            ?: stringResource(R.string.punch_view_correction_value_none_brackets),
    )
}
