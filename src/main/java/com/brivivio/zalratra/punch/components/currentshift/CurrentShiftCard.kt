/*
 * Draws a card summarizing the current shift: a title, elapsed hours and minutes with their
 * captions, a horizontal bar split into colored segments, and a fixed 0 to 12 scale beneath it.
 * Every value shown comes from CurrentShiftCardUiState, and nothing is drawn when its isVisible
 * flag is false. Each bar segment takes its width from its percentage, used as a Row weight, and
 * its color from getColor based on the segment's punch type. A preview renders the card inside
 * BrivivioTheme using the state's constructor defaults.
 */
package com.brivivio.zalratra.punch.components.currentshift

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyGray as gray
import com.brivivio.zalratra.designsystem.legacy.color.legacyGreen1000 as green1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled as textDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyYellow800 as yellow800
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.screens.model.CurrentPunchUi
import com.brivivio.zalratra.punch.screens.punchpager.punch.CurrentShiftCardUiState

@Composable
fun CurrentShiftCard(
    uiState: CurrentShiftCardUiState,
    modifier: Modifier = Modifier
) {
    // Returning before the Card emits nothing at all, so a hidden card takes no space and the
    // caller's modifier has no effect.
    if (!uiState.isVisible)
        return

    Card(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .padding(dimensionResource(id = CoreR.dimen.dimen_4))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.punch_punch_tab_current_shift_title),
                modifier = Modifier.padding(
                    bottom = dimensionResource(id = CoreR.dimen.dimen_4)
                ),
                fontWeight = FontWeight.W500,
                color = textDark,
                style = MaterialTheme.typography.subtitle1
            )

            Row(
                modifier = Modifier.padding(
                    bottom = dimensionResource(id = CoreR.dimen.dimen_3)
                ),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start
            ) {
                // All four texts use alignByBaseline, which overrides the Row's Bottom alignment
                // for them, so the larger h5 numbers and the body1 captions share one text
                // baseline.
                Text(
                    text = uiState.hours,
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(end = dimensionResource(id = CoreR.dimen.dimen_1)),
                    color = green1000,
                    style = MaterialTheme.typography.h5
                )

                // Captions are resolved through asString() during composition, while hours and
                // minutes are shown exactly as given.
                Text(
                    text = uiState.hoursCaption.asString(),
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(end = dimensionResource(id = CoreR.dimen.dimen_2)),
                    color = green1000,
                    style = MaterialTheme.typography.body1
                )

                Text(
                    text = uiState.minutes,
                    modifier = Modifier
                        .alignByBaseline()
                        .padding(end = dimensionResource(id = CoreR.dimen.dimen_1)),
                    color = green1000,
                    style = MaterialTheme.typography.h5
                )

                Text(
                    text = uiState.minutesCaption.asString(),
                    modifier = Modifier.alignByBaseline(),
                    color = green1000,
                    style = MaterialTheme.typography.body1
                )
            }

            Row(
                modifier = Modifier.padding(
                    bottom = dimensionResource(id = CoreR.dimen.dimen_1)
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Modifier.weight requires a value above zero, so zero-percentage segments are
                // skipped rather than drawn. Weights are relative, so the segments always fill the
                // whole width: percentages 0.2 and 0.2 each take half the row, not a fifth.
                uiState.segments.forEach { segment ->
                    if (segment.percentage > 0f) {
                        // Divider serves as a solid strip whose thickness sets the bar's height.
                        Divider(
                            modifier = Modifier
                                .weight(segment.percentage),
                            color = getColor(segment.type),
                            thickness = dimensionResource(id = CoreR.dimen.dimen_1)
                        )
                    }
                }
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The scale labels are fixed text. The three equal-weight spacers place "0" at the
                // left edge, "12" at the right edge, and "4" and "8" evenly between them,
                // independent of the segment widths above.
                Text(
                    text = "0",
                    color = textDisabled,
                    style = MaterialTheme.typography.caption
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "4",
                    color = textDisabled,
                    style = MaterialTheme.typography.caption
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "8",
                    color = textDisabled,
                    style = MaterialTheme.typography.caption
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "12",
                    color = textDisabled,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}

/**
 * Working states map to green, break and lunch to yellow, and clocked out and unknown to gray.
 * Because this when is used as a value with no else branch, every CurrentPunchUi case must be
 * listed, so a new case needs a color here before the code compiles.
 */
private fun getColor(currentPunchUi: CurrentPunchUi): Color {
    return when (currentPunchUi) {
        CurrentPunchUi.ClockedIn,
        CurrentPunchUi.TransferredClockedIn -> {
            green1000
        }

        CurrentPunchUi.OnBreak,
        CurrentPunchUi.AtLunch -> {
            yellow800
        }

        CurrentPunchUi.ClockedOut -> {
            gray
        }

        CurrentPunchUi.Unknown -> {
            gray
        }
    }
}

@Preview
@Composable
private fun CurrentShiftCardPreview() {
    BrivivioTheme {
        // The state is built only from its constructor defaults, so whether the preview shows
        // anything depends on the default value of isVisible.
        CurrentShiftCard(
            uiState = CurrentShiftCardUiState(

            )
        )
    }
}
