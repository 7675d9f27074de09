/*
 * Renders a shift summary card in Compose from a CurrentShiftCardUiState: a title, the hours and
 * minutes values with their captions, a bar split into coloured segments, and a row of scale
 * labels under it. Every value except the title resource and the scale labels comes from the ui
 * state. No state is kept here, so the card redraws from whatever state the caller passes. When
 * the state is not visible, nothing is emitted at all.
 */
package com.brivivio.zalratra.punchimpl.components.currentshift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyDividerThickness
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.color
import com.brivivio.zalratra.punchimpl.screens.punchpager.punch.CurrentShiftCardUiState

@Composable
fun CurrentShiftCard(uiState: CurrentShiftCardUiState, modifier: Modifier = Modifier) {
    // Returning before Card means no card and no empty space are laid out, and the caller's
    // modifier is not applied either.
    if (!uiState.isVisible) {
        return
    }

    // The caller's modifier goes on the Card only, while the inner Column uses its own padding and
    // width.
    Card(modifier = modifier) {
        Column(
            modifier = Modifier
                .padding(spacing.space_xl)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.punch_punch_tab_current_shift_title),
                modifier = Modifier.padding(bottom = spacing.space_xl),
                style = MaterialTheme.typography.subtitle1,
                fontWeight = FontWeight.W500,
                color = legacyTextDark,
            )

            // Each Text in this row is aligned by baseline, so the larger h5 numbers and the
            // smaller body1 captions share one text baseline instead of being aligned by their
            // boxes.
            Row(
                modifier = Modifier.padding(bottom = spacing.space_lg),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                Text(
                    uiState.hours,
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(end = spacing.space_xs),
                    style = MaterialTheme.typography.h5,
                    color = legacyGreen1000,
                )
                // The caption is turned into display text with asString() at composition time,
                // unlike hours and minutes, which are shown as given.
                Text(
                    uiState.hoursCaption.asString(),
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(end = spacing.space_md),
                    style = MaterialTheme.typography.body1,
                    color = legacyGreen1000,
                )
                Text(
                    uiState.minutes,
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(end = spacing.space_xs),
                    style = MaterialTheme.typography.h5,
                    color = legacyGreen1000,
                )
                // This last caption has no end padding, so the row ends flush with its text.
                Text(
                    uiState.minutesCaption.asString(),
                    modifier = Modifier.alignByBaseline(),
                    style = MaterialTheme.typography.body1,
                    color = legacyGreen1000,
                )
            }

            // Shift bar: one divider per segment, sized by its share of the shift
            Row(
                modifier = Modifier.padding(bottom = spacing.space_xs),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Weights are relative among the dividers that are drawn, so the bar fills the row
                // whatever the percentages add up to. For example, segments of 0.5, 0.25 and 0
                // draw two dividers taking two thirds and one third of the width.
                uiState.segments.forEach { segment ->
                    if (segment.percentage > 0f) {
                        // Only segments with a percentage above zero reach this point, because
                        // Compose's weight modifier rejects a weight of zero or less. The divider
                        // colour comes from the segment's type.
                        Divider(
                            modifier = Modifier.weight(segment.percentage),
                            color = segment.type.color,
                            thickness = LegacyDividerThickness.xl4,
                        )
                    }
                }
            }

            // Hour scale labels under the bar
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // These four labels are fixed text that does not depend on the segments. The three
                // equal-weight spacers put 0 at the left edge and 12 at the right edge, with 4 and
                // 8 spread evenly between them.
                Text(
                    "0",
                    style = MaterialTheme.typography.caption,
                    color = legacyTextDisabled
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    "4",
                    style = MaterialTheme.typography.caption,
                    color = legacyTextDisabled
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    "8",
                    style = MaterialTheme.typography.caption,
                    color = legacyTextDisabled
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    "12",
                    style = MaterialTheme.typography.caption,
                    color = legacyTextDisabled
                )
            }
        }
    }
}

/**
 * The preview opens the legacy theme without supplying any ui state.
 */
@Preview(showBackground = true)
@Composable
private fun CurrentShiftCardPreview() {
    LegacyBrivivioTheme {
    }
}
