/*
 * Renders a list cell with a fixed approvers title and a subtitle built from the given text, which
 * falls back to a "none" string resource when the text is null.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyListCellDefaults
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.workflows.R

@Composable
fun ApproversListCell(approverTxt: String?) {
    PctyListCell(
        stringResource(R.string.approvers),
        subtitle = approverTxt ?: stringResource(R.string.none),
        style = if (approverTxt == null) {
            PctyListCellDefaults.SubtitleTextStyle.copy(color = legacyTextDisabled)
        } else {
            PctyListCellDefaults.SubtitleTextStyle
        }
    )
}
