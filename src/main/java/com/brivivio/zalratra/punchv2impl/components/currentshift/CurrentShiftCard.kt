/*
 * Draws the punch screen's current-shift card from a CurrentShiftCardUiState: a title, the elapsed
 * hours and minutes with their captions, a bar made of proportional colored segments, and a fixed
 * 0 to 12 scale under it. The composable keeps no state of its own. Visibility, the time strings,
 * the captions and the segment list all come from the caller's state. A preview at the end shows
 * it inside the legacy theme with sample values and no segments.
 */
package com.brivivio.zalratra.punchv2impl.components.currentshift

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
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyDividerThickness
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.color
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.CurrentShiftCardUiState

@Composable
internal fun CurrentShiftCard(uiState: CurrentShiftCardUiState, modifier: Modifier = Modifier) {
    // When isVisible is false nothing is emitted, so the caller's modifier is never applied and
    // the card takes no space in the parent layout.
    if (!uiState.isVisible) {
        return
    }

    // Only the Card receives the caller's modifier. Every inner element starts from a fresh
    // Modifier, so outer padding or sizing never leaks into the inner layout.
    Card(modifier = modifier) {
        Column(
            modifier = Modifier
                .padding(spacing.space_xl)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.padding(bottom = spacing.space_xl),
                text = stringResource(R.string.punch_punch_tab_current_shift_title),
                style = MaterialTheme.typography.subtitle1,
                color = legacyTextDark,
                fontWeight = FontWeight.W500,
            )

            // Each Text here uses alignByBaseline, so the large h5 numbers and the smaller body1
            // captions share one text baseline; for these children that alignment takes the place
            // of the Row's Bottom alignment.
            Row(
                modifier = Modifier.padding(bottom = spacing.space_lg),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                Text(
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(end = spacing.space_xs),
                    text = uiState.hours,
                    style = MaterialTheme.typography.h5,
                    color = legacyGreen1000,
                )

                // The captions are UiText values that are turned into strings with asString()
                // during composition, while hours and minutes arrive as ready-made strings.
                Text(
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(end = spacing.space_md),
                    text = uiState.hoursCaption.asString(),
                    style = MaterialTheme.typography.body1,
                    color = legacyGreen1000,
                )

                Text(
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(end = spacing.space_xs),
                    text = uiState.minutes,
                    style = MaterialTheme.typography.h5,
                    color = legacyGreen1000,
                )

                Text(
                    modifier = Modifier.alignByBaseline(),
                    text = uiState.minutesCaption.asString(),
                    style = MaterialTheme.typography.body1,
                    color = legacyGreen1000,
                )
            }

            Row(
                modifier = Modifier.padding(bottom = spacing.space_xs),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Each segment's percentage is used as its weight, so the segments split the row
                // in proportion to one another rather than to a fixed total. For example, segments
                // of 0.3 and 0.1 divide the width 3:1, taking 75% and 25% of it.
                uiState.segments.forEach { segment ->
                    if (segment.percentage > 0F) {
                        Divider(
                            modifier = Modifier.weight(segment.percentage),
                            thickness = LegacyDividerThickness.xl4,
                            color = segment.type.color,
                        )
                    }
                }
            }

            // Hour scale labels under the shift timeline
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = "0",
                    style = MaterialTheme.typography.caption,
                    color = legacyTextDisabled,
                )
                // The three spacers each have weight 1, so they split the leftover width equally.
                // That puts "0" at the start, "12" at the end and "4" and "8" at evenly spaced
                // points between, whatever the segment data.
                Spacer(Modifier.weight(1f))

                Text(
                    text = "4",
                    style = MaterialTheme.typography.caption,
                    color = legacyTextDisabled,
                )
                Spacer(Modifier.weight(1f))

                Text(
                    text = "8",
                    style = MaterialTheme.typography.caption,
                    color = legacyTextDisabled,
                )
                Spacer(Modifier.weight(1f))

                Text(
                    text = "12",
                    style = MaterialTheme.typography.caption,
                    color = legacyTextDisabled,
                )
            }
        }
    }
}

/**
 * The empty segment list leaves the bar row with no children. Any field not passed here, isVisible
 * included, takes its default from CurrentShiftCardUiState.
 */
@Preview
@Composable
private fun CurrentShiftCardPreview() {
    LegacyBrivivioTheme {
        CurrentShiftCard(
            uiState = CurrentShiftCardUiState(
                hours = "4",
                hoursCaption = UiText.DynamicString("hrs"),
                minutes = "15",
                minutesCaption = UiText.DynamicString("mins"),
                segments = listOf()
            ),
        )
    }
}
