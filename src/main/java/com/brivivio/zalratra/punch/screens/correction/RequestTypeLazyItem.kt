/*
 * Builds a lazy-list cell titled as the request type, whose body is the text of the string
 * resource id carried by the given correction type.
 */
package com.brivivio.zalratra.punch.screens.correction

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.screens.model.PunchCorrectionTypeUi

internal fun requestTypeLazyItem(type: PunchCorrectionTypeUi): @Composable LazyItemScope.() -> Unit = {
    PctyListCell(
        title = stringResource(R.string.punch_view_correction_details_request_type),
        body = stringResource(type.stringResource),
    )
}
