/*
 * Renders a punch record's activity date as one labeled list cell, used inside a lazy list item
 * scope.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.punch.R

internal class PunchRecordActivityDateItem(private val activityDate: String) {

    @Composable
    operator fun LazyItemScope.invoke() {
        PctyListCell(
            title = stringResource(R.string.punch_record_detail_label_date),
            description = activityDate,
        )
    }
}
