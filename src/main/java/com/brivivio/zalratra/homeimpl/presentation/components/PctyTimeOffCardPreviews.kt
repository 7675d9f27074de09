/*
 * Builds a time-off card by hand for a single static preview. A HomeCardContainer holds one padded
 * column with a title, a tinted rounded panel listing two TimeOffItemRow entries, and a row of two
 * equal-width buttons. Every value is a literal string and every click handler is empty, so the
 * preview needs no view model and no state type beyond TimeOffItemUiState.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.home.R
import com.brivivio.zalratra.homeapi.presentation.HomeTestIds
import com.brivivio.zalratra.homeimpl.domain.model.TimeOffItemUiState
import com.brivivio.zalratra.homeimpl.domain.model.TimeOffUiState

/**
 * The preview rebuilds the TimeOffState layout inline with fixed strings and no test tags, so
 * layout changes above have to be copied here to keep it in step.
 */
@Composable
@Preview(showBackground = true)
private fun TimeOffCardPreview() {
    LegacyBrivivioTheme {
        HomeCardContainer {
            // Top padding uses space_lg while the start, end and bottom sides use space_xl.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = spacing.space_xl,
                        top = spacing.space_lg,
                        end = spacing.space_xl,
                        bottom = spacing.space_xl,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // This call uses HomeCardTitle's default padding, unlike the zero padding passed
                // in the real card.
                HomeCardTitle(title = "Time Off")
                // The outer column uses Arrangement.Top with no spacing, so Spacers supply the
                // vertical gaps: space_lg under the title and space_xl above the buttons.
                Spacer(modifier = Modifier.height(spacing.space_lg))
                // The panel's shape is read from MaterialTheme.shapes.large, so it follows
                // whatever shapes the enclosing theme supplies, and its fill is legacyGraphite100.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.large,
                    color = legacyGraphite100,
                ) {
                    // spacedBy(space_md) puts the gap only between rows, so two rows get exactly
                    // one space_md gap and no extra space at the top or bottom of the panel.
                    Column(
                        modifier = Modifier.padding(spacing.space_xl),
                        verticalArrangement = Arrangement.spacedBy(spacing.space_md)
                    ) {
                        // Each row gets a description plus available and actual amounts, all given
                        // here as literal strings rather than values from resources.
                        TimeOffItemRow(
                            TimeOffItemUiState(
                                description = "Annual Leave",
                                available = UiText.String("10days 2 hours"),
                                actual = UiText.String("3days"),
                            )
                        )
                        TimeOffItemRow(
                            TimeOffItemUiState(
                                description = "Sick Leave",
                                available = UiText.String("11months"),
                                actual = UiText.String("4days"),
                            )
                        )
                    }
                }

                Spacer(modifier = Modifier.height(spacing.space_xl))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Both buttons take weight(1f), so the row's width left after the single
                    // space_xl gap is split evenly. With 300 dp of width, each button gets (300 dp
                    // − space_xl) / 2.
                    PctyButton(
                        modifier = Modifier.weight(1f),
                        label = "Request Time Off",
                        type = PctyButtonType.Common.Default,
                        width = PctyButtonWidth.Fill,
                        size = PctyButtonSize.Small,
                        onClick = {},
                    )
                    // The second action uses the Tertiary type but shares the Small size and Fill
                    // width, so only the button style separates the two.
                    PctyButton(
                        modifier = Modifier.weight(1f),
                        label = "View More",
                        type = PctyButtonType.Common.Tertiary,
                        width = PctyButtonWidth.Fill,
                        size = PctyButtonSize.Small,
                        onClick = {},
                    )
                }
            }
        }
    }
}
