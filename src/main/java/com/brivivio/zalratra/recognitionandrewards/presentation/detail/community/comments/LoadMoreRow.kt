/*
 * Draws the footer of a comment list that offers to fetch more items, picking one of three layouts
 * from the given LoadMoreState. Idle shows a small tertiary button labelled with the remaining
 * count, which calls onLoadMoreClick. Loading shows a shimmer skeleton shaped like a single
 * comment. Error shows an error callout whose Retry button calls onRetryClick. The composable
 * keeps no state of its own, so the layout changes only when the caller passes a new state,
 * typically in reaction to those two callbacks.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * Both callbacks are passed straight to the buttons and never invoked here. The modifier is
 * applied to the Loading and Error layouts, not to the Idle button.
 */
@Composable
fun LoadMoreRow(
    onLoadMoreClick: () -> Unit,
    onRetryClick: () -> Unit,
    state: LoadMoreState,
    modifier: Modifier = Modifier
) {
    // The when has one branch for each LoadMoreState case, so only the branch for the current case
    // is composed and the others leave no UI behind.
    when (state) {
        is LoadMoreState.Idle -> PctyButton(
            text = pluralStringResource(
                R.plurals.rnr_recognition_detail_feed_items_load_more_count,
                state.remainingCount,
                state.remainingCount
            ),
            onClick = onLoadMoreClick,
            type = PctyButtonType.Common.Tertiary,
            size = PctyButtonSize.Small,
        )
        // Shimmer placeholder shaped like a comment row while more items load
        is LoadMoreState.Loading -> Row(
            modifier = modifier
                .padding(vertical = spacing.space_xl)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
            verticalAlignment = Alignment.Top
        ) {
            // The avatar stands in for the commenter's picture. Its shimmer uses the content shape
            // on the lighter graphite background, so the real image does not show through.
            PctyAvatar(
                modifier = Modifier.shimmer(
                    shape = PctyShimmerShape.Content,
                    background = legacyGraphite200
                ),
                size = AvatarSize.Default
            )
            // The bubble and the reply line are stacked with medium spacing and aligned to the
            // start, which mirrors the layout of a loaded comment.
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md),
                horizontalAlignment = Alignment.Start
            ) {
                // The Box layers the name placeholder over the bubble placeholder, both anchored
                // at the top start, so together they read as a name inside a comment bubble.
                Box(contentAlignment = Alignment.TopStart) {
                    // A fixed height of 54dp and full width give the skeleton bubble a stable
                    // size, whatever the real comment length turns out to be.
                    PctyShimmerBox(
                        shape = RoundedCornerShape(borders.radius.sm),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(54.dp),
                        background = legacyGraphite200
                    )
                    // The padded trailing spaces widen the text layout, and that width sets the
                    // size of the rounded shimmer bar. The darker graphite300 keeps the bar
                    // visible against the graphite200 bubble underneath it.
                    Text(
                        text = "Originator name                        ",
                        modifier = Modifier
                            .padding(horizontal = spacing.space_xl, vertical = spacing.space_lg)
                            .shimmer(
                                shape = PctyShimmerShape.Rounded,
                                background = legacyGraphite300
                            ),
                        style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.SemiBold)
                    )
                }
                // The short placeholder text sizes a small rounded shimmer bar where the reply
                // action would sit. It uses body2 semibold so its height matches the real line.
                Text(
                    text = "Reply    ",
                    modifier = Modifier.shimmer(
                        shape = PctyShimmerShape.Rounded,
                        background = legacyGraphite200
                    ),
                    style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.SemiBold)
                )
            }
        }
        is LoadMoreState.Error -> PctyCallout(
            text = stringResource(R.string.rnr_recognition_detail_feed_items_load_error),
            modifier = modifier.padding(top = spacing.space_lg),
            type = CalloutType.Error(),
            layout = CalloutLayout.SingleLine,
            action = {
                LegacyPctyOutlinedButton(
                    text = stringResource(com.brivivio.zalratra.corepresentation.R.string.components_button_retry),
                    onClick = onRetryClick,
                    backgroundColor = Color.Transparent,
                    shape = MaterialTheme.shapes.small
                )
            },
        )
    }
}

/**
 * Shows the Idle state with remainingCount = 5, so the plural lookup picks the form for 5 and
 * writes 5 into the label.
 */
@Preview
@Composable
private fun LoadMoreRowIdlePreview() {
    // The legacy theme provides the MaterialTheme typography and shapes that the row reads.
    LegacyBrivivioTheme {
        LoadMoreRow(
            onLoadMoreClick = {},
            onRetryClick = {},
            state = LoadMoreState.Idle(remainingCount = 5),
        )
    }
}

/**
 * Shows the shimmer skeleton. Loading carries no data, so nothing else needs to be set up.
 */
@Preview
@Composable
private fun LoadMoreRowLoadingPreview() {
    LegacyBrivivioTheme {
        LoadMoreRow(
            onLoadMoreClick = {},
            onRetryClick = {},
            state = LoadMoreState.Loading,
        )
    }
}

/**
 * Shows the error callout with its Retry button. The empty lambdas mean tapping the button does
 * nothing in the preview.
 */
@Preview
@Composable
private fun LoadMoreRowErrorPreview() {
    LegacyBrivivioTheme {
        LoadMoreRow(
            onLoadMoreClick = {},
            onRetryClick = {},
            state = LoadMoreState.Error,
        )
    }
}
