/*
 * Previews PctyListCell with a header and a long subtitle, once alone and once with a second,
 * short subtitle, both under the PreviewComponents annotation.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@PreviewComponents
@Composable
private fun PctyListCellPreview() {
    LegacyBrivivioTheme {
        // The long subtitle shows how the cell handles body text that runs over several lines.
        PctyListCell(
            header = "Subject",
            subtitle = "This is the body of the cell in four lines or less which is used to describe relevant details about the list item."
        )
    }
}

@PreviewComponents
@Composable
private fun PctyListCellWithSubtitle2Preview() {
    LegacyBrivivioTheme {
        // Adds subtitle2 with a short date-like string; everything else matches the first preview,
        // so the extra line is the only difference.
        PctyListCell(
            header = "Subject",
            subtitle = "This is the body of the cell in four lines or less which is used to describe relevant details about the list item.",
            subtitle2 = "3/7/2021"
        )
    }
}
