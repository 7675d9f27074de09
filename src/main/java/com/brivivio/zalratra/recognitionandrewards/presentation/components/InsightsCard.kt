/*
 * Renders the leaderboard insights card by filling the slots of RnRCardContainer: a sort chip, a
 * body chosen from the leaderboard UI state, and a view-all button. The body shows an error
 * banner, a loading skeleton, or the loaded list or its empty placeholder. The caller owns the
 * sort type and the click callbacks, so the card keeps no state of its own. The previews show the
 * skeleton, the error banner, a filled card and an empty card.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyTextButton
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChip
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.SocialProfile
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsErrorBanner
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardItemUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.toggled
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * The title and emptyMessage defaults are resolved from string resources during composition, so
 * callers can override them with any text.
 */
@Composable
fun LeaderboardCard(
    uiState: InsightsViewModel.UiState.LeaderboardUiState,
    sortType: LeaderboardSortUiType,
    onSortClick: (LeaderboardSortUiType) -> Unit,
    onViewAllButtonClick: () -> Unit,
    onProfileClick: (SocialProfile) -> Unit,
    title: String = stringResource(id = R.string.rnr_insights_card_leaderboard_title),
    emptyMessage: String = stringResource(id = R.string.rnr_insights_card_leaderboard_empty_message),
) {
    // The chip is disabled while Loading. Its label comes from sortType.toggled, not from sortType
    // itself. On click it sends back the current sortType, so the caller works out the next value.
    // It is always drawn unselected.
    RnRCardContainer(
        title = title,
        filterSlot = {
            val chipEnabled = uiState !is InsightsViewModel.UiState.LeaderboardUiState.Loading
            PctyFilterChip(
                title = stringResource(id = sortType.toggled.stringResourceValue),
                selected = false,
                enabled = chipEnabled,
                onClick = { onSortClick(sortType) },
            )
        },
        content = {
            when (uiState) {
                is InsightsViewModel.UiState.LeaderboardUiState.Error -> InsightsErrorBanner(
                    message = uiState.errorMessage.asString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(MaterialTheme.spacing.m),
                )

                is InsightsViewModel.UiState.LeaderboardUiState.Loaded -> LoadedContent(
                    items = uiState.items,
                    sortType = sortType,
                    emptyMessage = emptyMessage,
                    onProfileClick = onProfileClick,
                )

                // Loading is matched by equality rather than with is, unlike the Error and Loaded
                // branches.
                InsightsViewModel.UiState.LeaderboardUiState.Loading -> LoadingSkeletonContent()
            }
        },
        buttonSlot = {
            if (uiState is InsightsViewModel.UiState.LeaderboardUiState.Loaded && uiState.items.isNotEmpty()) {
                // The view-all button shows only for Loaded with at least one item. In the Error,
                // Loading and empty Loaded cases the button slot stays empty.
                PctyTextButton(
                    title = stringResource(id = R.string.rnr_component_button_view_all),
                    onClick = onViewAllButtonClick,
                    modifier = Modifier.padding(
                        start = MaterialTheme.spacing.xs,
                    )
                )
            }
        },
    )
}

/**
 * Shows two skeleton rows, given 112.dp and 152.dp, with extra padding at the bottom. The Loading
 * branch of LeaderboardCard uses it in place of real rows.
 */
@Composable
private fun LoadingSkeletonContent() {
    Column(
        modifier = Modifier.padding(
            top = 8.dp,
            bottom = 24.dp,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        InsightsListItemSkeleton(112.dp)
        InsightsListItemSkeleton(152.dp)
    }
}

/**
 * Picks between the empty placeholder and the item list for a Loaded state. The sortType is passed
 * on to InsightsItems along with the items.
 */
@Composable
private fun LoadedContent(
    items: List<LeaderboardItemUiModel>,
    sortType: LeaderboardSortUiType,
    emptyMessage: String,
    onProfileClick: (SocialProfile) -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty list shows the small illustrated placeholder with the caller's emptyMessage.
        // LeaderboardCard hides the view-all button in this same case.
        if (items.isEmpty()) {
            PctyEmptyStatePlaceholder(
                title = emptyMessage,
                modifier = Modifier.padding(MaterialTheme.spacing.m),
                contentPadding = PaddingValues(vertical = MaterialTheme.spacing.xs),
                emptyStateType = EmptyStateType.Small(
                    illustrationRes = CoreR.drawable.ic_illustration_5
                ),
            )
        } else {
            // Rows are built by InsightsItems, which gets the same onProfileClick handler, so
            // profile taps reach the card's caller unchanged.
            InsightsItems(
                items = items,
                sortType = sortType,
                onProfileClick = onProfileClick,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun InsightsCardSkeletonPreview() {
    BrivivioTheme {
        LoadingSkeletonContent()
    }
}

/**
 * Shows the banner alone with fixed text, outside the card container and its slots.
 */
@Preview(showBackground = true)
@Composable
private fun InsightsCardErrorPreview() {
    BrivivioTheme {
        InsightsErrorBanner(
            message = "Failed to load insights",
        )
    }
}

/**
 * Uses the first value from InsightsLeaderboardUiStatePreviewProvider. first() throws
 * NoSuchElementException if that sequence is empty.
 */
@Preview(showBackground = true)
@Composable
private fun InsightsLeaderboardCardPreview() {
    BrivivioTheme {
        LeaderboardCard(
            uiState = InsightsLeaderboardUiStatePreviewProvider().values.first(),
            sortType = LeaderboardSortUiType.MOST_USED,
            onSortClick = {},
            onViewAllButtonClick = {},
            onProfileClick = {},
        )
    }
}

/**
 * A Loaded state with no items shows the empty placeholder and no view-all button, while the sort
 * chip stays enabled.
 */
@Preview(showBackground = true)
@Composable
private fun InsightsLeaderboardCardEmptyPreview() {
    BrivivioTheme {
        LeaderboardCard(
            uiState = InsightsViewModel.UiState.LeaderboardUiState.Loaded(
                items = emptyList(),
            ),
            sortType = LeaderboardSortUiType.MOST_USED,
            onSortClick = {},
            onViewAllButtonClick = {},
            onProfileClick = {},
        )
    }
}
