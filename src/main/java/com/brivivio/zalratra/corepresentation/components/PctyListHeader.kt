package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders

/**
 * Header for lists or tables.
 *
 * @param startText String representing the text contained in the header.
 * @param modifier optional [Modifier] for this component.
 * @param endText nullable String representing the text contained in the header in alignment to the
 * text contained via [startText].
 */
@Composable
fun PctyListHeader(
    startText: String,
    modifier: Modifier = Modifier,
    endText: String? = null
) {
    // The caller's modifier comes first, so its settings sit outside the fixed 40.dp height,
    // border, background and full width set here. SpaceBetween pins startText to the start and
    // endText to the end edge.
    Row(
        modifier = modifier
            .bottomBorder(borders.weight.default, legacyDividerColor)
            .background(legacyGraphite100)
            .height(40.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        PctyListHeaderText(text = startText)

        // A null endText leaves only the start text, still at the start edge.
        if (endText.isNotNull()) {
            PctyListHeaderText(text = endText)
        }
    }
}
