/*
 * Shows a punch record's type code as a labeled list cell whose text comes from a string resource
 * chosen for each code.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.stringResource as punchTypeStringResource

internal class PunchRecordPunchTypeItem(private val type: PunchState.PunchTypeCode) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // The resource id comes from the stringResource extension imported as
        // punchTypeStringResource. The alias keeps it apart from Compose's stringResource, which
        // then turns that id into text.
        PctyListCell(
            title = stringResource(R.string.punch_record_detail_label_punch_type),
            description = stringResource(type.punchTypeStringResource),
        )
    }
}
