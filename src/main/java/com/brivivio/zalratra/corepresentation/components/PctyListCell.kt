/*
 * Renders a white, full-width vertical cell with a header, a subtitle line, an optional second
 * subtitle and an optional divider at the bottom. The first subtitle's bottom padding depends on
 * whether a second subtitle exists, so the last text line is the one that carries the extra-large
 * bottom spacing. Test tags on the column and on each subtitle let UI tests find them.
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

/**
 * The style parameter applies only to the first subtitle.
 */
@Composable
fun PctyListCell(
    header: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    subtitle2: String? = null,
    style: TextStyle = PctyListCellDefaults.SubtitleTextStyle,
    showDivider: Boolean = true
) {
    Column(
        modifier = modifier
            .background(legacyBackgroundWhite)
            .fillMaxWidth()
            .testTag(ComponentsTestIds.listCell),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PctyListCellHeader(text = header)
        // Drawn even when subtitle is null, as empty text, so the header is always followed by the
        // same padded row. Its bottom padding is space_xl only when subtitle2 is null; passing
        // subtitle2 "B" moves that space_xl spacing below the second line.
        Text(
            modifier = Modifier
                .padding(
                    start = spacing.space_xl,
                    end = spacing.space_xl,
                    top = spacing.space_xxs,
                    bottom = if (subtitle2 == null) spacing.space_xl else spacing.space_none
                )
                .testTag(ComponentsTestIds.listCellSubtitle),
            text = subtitle ?: "",
            style = style
        )
        subtitle2?.let {
            // Uses the fixed legacyBody1Regular style, not the style parameter.
            Text(
                modifier = Modifier
                    .padding(
                        start = spacing.space_xl,
                        end = spacing.space_xl,
                        top = spacing.space_xxs,
                        bottom = spacing.space_xl
                    )
                    .testTag(ComponentsTestIds.listCellSubtitle2),
                text = subtitle2,
                style = legacyBody1Regular
            )
        }
        // The divider comes after all padding, so it sits at the very bottom edge of the cell.
        if (showDivider) {
            Divider(color = legacyDividerColor)
        }
    }
}
