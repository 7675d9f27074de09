/*
 * Renders a list cell headed by the participants label. It shows the given subtitle, or a "none"
 * string when the subtitle is null, and in that case dims it with the disabled text color.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyListCell
import com.brivivio.zalratra.corepresentation.components.PctyListCellDefaults
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.workflows.R

@Composable
fun ParticipantsListCell(subtitle: String?) {
    val title = stringResource(id = R.string.participants)
    val text = subtitle ?: stringResource(id = R.string.none)
    // Only the color differs between the two branches, because copy keeps the rest of the default
    // subtitle style.
    val subtitleTextStyle = if (subtitle != null) {
        PctyListCellDefaults.SubtitleTextStyle
    } else {
        PctyListCellDefaults.SubtitleTextStyle.copy(color = legacyTextDisabled)
    }

    PctyListCell(
        header = title,
        subtitle = text,
        style = subtitleTextStyle,
    )
}
