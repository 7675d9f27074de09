/*
 * Draws a placeholder event card while real event data loads, copying the card's shape and spacing
 * so the layout stays put when content arrives. ShimmerProvider is given true and wraps the whole
 * card. Each piece meant to animate is marked with shimmerable(). The two text bars take their
 * height from an empty Text in a given typography style and their width from a fixed fraction of
 * the column.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun EventCardLoading() {
    // The three shimmerable() boxes below all sit inside this provider.
    ShimmerProvider(true) {
        // The enabled and disabled colors are the same, so the placeholder looks the same whatever
        // state Card uses.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardColors(
                containerColor = colors.background.secondary,
                contentColor = colors.text.primary,
                disabledContainerColor = colors.background.secondary,
                disabledContentColor = colors.text.primary
            ),
            shape = MaterialTheme.shapes.small
        ) {
            Row(
                modifier = Modifier
                    .padding(spacing.space_md)
                    .fillMaxWidth()
            ) {

                Box(
                    modifier = Modifier
                        .background(
                            color = colors.background.secondary,
                            shape = MaterialTheme.shapes.extraSmall
                        )
                        .padding(start = 4.dp)
                        .shimmerable()
                )

                VerticalDivider(
                    modifier = Modifier.padding(horizontal = spacing.space_sm),
                    thickness = 3.dp,
                )

                // fillMaxWidth here makes the fraction below measure against the width left after
                // the strip and divider, not the whole card.
                Column(Modifier.fillMaxWidth()) {
                    // fillMaxWidth comes before padding, so the horizontal padding is cut from
                    // inside the half-width. clip comes before shimmerable, so the shimmer stays
                    // inside the rounded shape.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(FRACTION_OF_MAX_CARD_WIDTH)
                            .padding(horizontal = spacing.space_sm)
                            .clip(MaterialTheme.shapes.extraSmall)
                            .shimmerable()
                    ) {
                        // The empty Text gives the bar the line height of bodySmall, so it matches
                        // the text it stands for. Its width comes from the fraction, not from the
                        // text.
                        Text("", style = MaterialTheme.typography.bodySmall)
                    }

                    Spacer(Modifier.height(spacing.space_sm))

                    Box(
                        modifier = Modifier
                            .fillMaxWidth(FRACTION_OF_MAX_CARD_WIDTH)
                            .padding(horizontal = spacing.space_sm)
                            .clip(MaterialTheme.shapes.extraSmall)
                            .shimmerable()
                    ) {
                        // This bar's height follows labelMedium, so it differs from the bodySmall
                        // bar above.
                        Text("", style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
        }
    }
}

/**
 * With a 300.dp column, each bar measures 150.dp, padding included.
 */
private const val FRACTION_OF_MAX_CARD_WIDTH = 0.5f

@Preview
@Composable
fun EventCardLoadingPreview() {
    EventCardLoading()
}
