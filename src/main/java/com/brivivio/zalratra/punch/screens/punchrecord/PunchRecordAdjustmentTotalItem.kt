package com.brivivio.zalratra.punch.screens.punchrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.punch.R

internal class PunchRecordAdjustmentTotalItem(private val uiState: PunchRecordViewModel.UiState) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val title = stringResource(R.string.punch_record_detail_label_adjustment_total)
        val desc = if (uiState.adjustmentTotal.isNotNull()) {
            "$${uiState.adjustmentTotal}"
        } else stringResource(R.string.punch_view_correction_value_none_brackets)
        PctyListCell(
            title = title,
            description = desc,
        )
    }
}
