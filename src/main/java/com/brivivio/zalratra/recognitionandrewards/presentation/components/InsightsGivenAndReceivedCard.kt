/*
 * Shows how much recognition a user has given and received, choosing what to draw from the view
 * model's UI state: an error banner, a shimmer skeleton while loading, or the loaded counts.
 * Loaded counts are drawn as one rounded bar split into coloured segments sized by each count,
 * with a legend row for each nonzero count below it. When both counts are zero, an illustrated
 * empty-state placeholder replaces the bar. The title and empty message default to string
 * resources resolved during composition, and the previews at the end show each branch on its own.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyInsightsGiven
import com.brivivio.zalratra.designsystem.legacy.color.legacyInsightsReceived
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsErrorBanner
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel

import java.text.NumberFormat

@Composable
fun InsightsGivenAndReceivedCard(
    state: InsightsViewModel.UiState.GivenAndReceivedUiState,
    title: String = stringResource(id = R.string.rnr_insights_card_given_and_received_title),
    emptyMessage: String = stringResource(id = R.string.rnr_insights_card_given_and_received_empty_message),
) {
    // Every state shares the same card frame and title. Error and Loaded are matched with `is`
    // because they carry data (errorMessage, data). Loading is matched by equality, so it is
    // compared as a single instance.
    RnRCardContainer(
        title = title,
        content = {
            when (state) {
                is InsightsViewModel.UiState.GivenAndReceivedUiState.Error ->
                    InsightsErrorBanner(
                        message = state.errorMessage.asString(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(spacing.space_xl)
                    )
                InsightsViewModel.UiState.GivenAndReceivedUiState.Loading -> LoadingSkeletonContent()
                is InsightsViewModel.UiState.GivenAndReceivedUiState.Loaded -> LoadedContent(
                    emptyMessage,
                    received = state.data.receivedCount,
                    given = state.data.givenCount
                )
            }
        }
    )
}

/**
 * The parameter order is message, received, given, which differs from the order of the named
 * arguments at the call site, so callers passing all three positionally must keep received before
 * given.
 */
@Composable
private fun LoadedContent(message: String, received: Long, given: Long) {
    // Both zero falls back to the placeholder. Without this check the bar Row would have no
    // children and the legend would be empty.
    if (received == 0L && given == 0L) {
        PctyEmptyStatePlaceholder(
            message = message,
            type = EmptyStateType.Small(
                imageResourceId = com.brivivio.zalratra.corepresentation.R.drawable.img_illustration_4
            ),
            messagePaddingValues = PaddingValues(vertical = spacing.space_md),
            modifier = Modifier.padding(spacing.space_xl)
        )
    } else {
        Column(
            modifier = Modifier.padding(spacing.space_xl)
        ) {
            // Clipping the whole Row rounds only the outer ends, so adjacent segments meet flush
            // inside one 10dp pill.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .clip(RoundedCornerShape(4.dp))
            ) {
                // Compose's weight modifier rejects values that are not greater than zero, so a
                // zero count must skip its segment entirely rather than get weight 0. With given =
                // 20 and received = 80, the weights split the width 20:80, so the given segment
                // takes a fifth of the bar.
                if (given > 0) {
                    Box(
                        modifier = Modifier
                            .weight(given.toFloat())
                            .fillMaxHeight()
                            .background(legacyInsightsGiven)
                    )
                }
                if (received > 0) {
                    Box(
                        modifier = Modifier
                            .weight(received.toFloat())
                            .fillMaxHeight()
                            .background(legacyInsightsReceived)
                    )
                }
            }
            // The legend below uses the same order and colours as the bar segments, given first,
            // so each swatch matches its segment.
            Spacer(modifier = Modifier.height(spacing.space_lg))
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_md)
            ) {
                // Each legend row uses the same positive-count check as its segment, so a legend
                // row appears only when its segment is drawn.
                if (given > 0) {
                    RowItem(
                        text = stringResource(R.string.rnr_insights_card_given_and_received_recognition_given),
                        count = given,
                        color = legacyInsightsGiven
                    )
                }
                if (received > 0) {
                    RowItem(
                        text = stringResource(R.string.rnr_insights_card_given_and_received_recognition_received),
                        count = received,
                        color = legacyInsightsReceived
                    )
                }
            }
        }
    }
}

@Composable
private fun RowItem(text: String, count: Long, color: Color) {
    // A small rounded swatch, a label that takes all leftover width through weight(1f), and the
    // count pushed to the end of the row.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(3.dp))
                .size(12.dp)
                .background(color = color)
        )
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = spacing.space_md),
            style = legacyBody1Regular
        )
        // NumberFormat.getInstance() uses the default locale, so 12345 shows as "12,345" under a
        // US locale. A new formatter is obtained on every recomposition.
        Text(text = NumberFormat.getInstance().format(count), style = legacyBody1Bold)
    }
}

/**
 * Follows the shape of the loaded layout so the card keeps roughly the same footprint while
 * loading: a full-width bar placeholder, then two legend-like rows.
 */
@Composable
private fun LoadingSkeletonContent() {
    val shimmerInset = 3.dp
    Column(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .padding(top = spacing.space_xl, bottom = spacing.space_2xl)
    ) {
        PctyShimmerBox(
            50,
            modifier = Modifier
                .height(spacing.space_lg)
                .fillMaxWidth()
        )

        // Two passes, one per legend row. The i % 2 check gives the first label placeholder 100dp
        // and the second 150dp, so the rows look uneven like real text.
        for (i in 0..1) {
            Spacer(modifier = Modifier.height(spacing.space_xl))
            Row {
                PctyShimmerBox(
                    cornerRadius = shimmerInset,
                    modifier = Modifier.size(spacing.space_lg)
                )
                Spacer(modifier = Modifier.width(spacing.space_md))
                PctyShimmerBox(
                    cornerRadius = shimmerInset,
                    background = legacyGraphite200,
                    modifier = Modifier
                        .height(spacing.space_lg)
                        .width(
                            when {
                                i % 2 == 0 -> 100.dp
                                else -> 150.dp
                            }
                        )
                )
                // The weighted spacer pushes the count placeholder to the row's end, matching
                // where RowItem places the number.
                Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
                PctyShimmerBox(
                    cornerRadius = shimmerInset,
                    background = legacyGraphite200,
                    modifier = Modifier.size(spacing.space_lg)
                )
            }
        }
    }
}

// region Previews

@Preview
@Composable
private fun InsightsGivenAndReceivedEmptyPreview() {
    LegacyBrivivioTheme {
        Column {
            // Both counts are zero, so this renders the empty-state placeholder branch of
            // LoadedContent.
            LoadedContent(
                message = stringResource(id = R.string.rnr_insights_card_given_and_received_empty_message),
                given = 0,
                received = 0
            )
        }
    }
}

@Preview
@Composable
private fun InsightsGivenAndReceivedErrorPreview() {
    LegacyBrivivioTheme {
        Column {
            // Calls the banner directly with a literal message, which skips building an Error
            // state and its errorMessage.
            InsightsErrorBanner(
                message = "Unable to load given and received visualization data",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(spacing.space_xl)
            )
        }
    }
}

@Preview
@Composable
private fun InsightsGivenAndReceivedCardPreview() {
    LegacyBrivivioTheme {
        // Counts of 20 and 80 give a bar split 1:4 and both legend rows.
        LoadedContent(
            message = stringResource(id = R.string.rnr_insights_card_given_and_received_empty_message),
            given = 20,
            received = 80
        )
    }
}

@Preview
@Composable
private fun InsightsGivenAndReceived0GivenCardPreview() {
    LegacyBrivivioTheme {
        // A zero given count drops the given segment and row, leaving the received segment to fill
        // the whole bar.
        LoadedContent(
            message = stringResource(id = R.string.rnr_insights_card_given_and_received_empty_message),
            given = 0,
            received = 10
        )
    }
}

@Preview
@Composable
private fun InsightsGivenAndReceivedCardSkeletonPreview() {
    LegacyBrivivioTheme {
        LoadingSkeletonContent()
    }
}

// endregion
