/*
 * Renders the recognition leaderboard card by mapping a leaderboard UI state onto a shared card
 * container with a sort chip header, a state-dependent body and an optional footer button.
 * LeaderboardCard picks the body from the state: skeleton rows while loading, an error banner on
 * error, and LoadedContent once items arrive. LoadedContent then chooses between an empty-state
 * placeholder and the item list. Every user action goes out through callbacks and nothing is
 * remembered here, so the sort order and the loading state both come from the caller.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.R as CoreRes
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChip
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsErrorBanner
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.InsightsViewModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardItemUiModel
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.toggled

@Composable
fun LeaderboardCard(
    uiState: InsightsViewModel.UiState.LeaderboardUiState,
    sortType: LeaderboardSortUiType,
    onSortClick: (LeaderboardSortUiType) -> Unit,
    onViewAllButtonClick: () -> Unit,
    onProfileClick: (Person) -> Unit,
    title: String = stringResource(R.string.rnr_insights_card_leaderboard_title),
    emptyMessage: String = stringResource(R.string.rnr_insights_card_leaderboard_empty_message),
) {
    // The chip's label names the toggled sort, but its click hands back the current sortType, so
    // the caller derives the next order. The chip is disabled only while the state is Loading.
    RnRCardContainer(
        title = title,
        headerContent = {
            PctyFilterChip(
                text = stringResource(sortType.toggled.stringResourceValue),
                selected = false,
                enabled = uiState !is InsightsViewModel.UiState.LeaderboardUiState.Loading,
                onClick = { onSortClick(sortType) },
            )
        },
        content = {
            when (uiState) {
                is InsightsViewModel.UiState.LeaderboardUiState.Loading -> {
                    LoadingSkeletonContent()
                }
                is InsightsViewModel.UiState.LeaderboardUiState.Error -> {
                    // The error text is resolved from UiText during composition, and the banner is
                    // padded by the xl spacing on all sides.
                    InsightsErrorBanner(
                        message = uiState.errorMessage.asString(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(spacing.space_xl),
                    )
                }
                is InsightsViewModel.UiState.LeaderboardUiState.Loaded -> {
                    // Items and the sort type are passed through unchanged, and LoadedContent
                    // handles the empty case.
                    LoadedContent(uiState.items, sortType, emptyMessage, onProfileClick)
                }
            }
        },
        footer = {
            if (uiState is InsightsViewModel.UiState.LeaderboardUiState.Loaded && !uiState.items.isEmpty()) {
                // View all appears only for a Loaded state with at least one item, so Loading,
                // Error and an empty list all render no footer.
                PctyButton(
                    text = stringResource(R.string.rnr_component_button_view_all),
                    onClick = onViewAllButtonClick,
                    type = PctyButtonType.Common.Tertiary,
                )
            }
        }
    )
}

@Composable
private fun LoadedContent(
    list: List<LeaderboardItemUiModel>,
    type: LeaderboardSortUiType,
    emptyMessage: String,
    onProfileClick: (Person) -> Unit
) {
    Column {
        // An empty list shows the small illustrated placeholder with the caller's message instead
        // of any rows.
        if (list.isEmpty()) {
            PctyEmptyStatePlaceholder(
                modifier = Modifier.padding(spacing.space_xl),
                message = emptyMessage,
                messagePaddingValues = PaddingValues(vertical = spacing.space_md),
                type = EmptyStateType.Small(
                    imageResourceId = CoreRes.drawable.img_illustration_5,
                )
            )
        } else {
            InsightsItems(list, type, onProfileClick)
        }
    }
}

@Composable
private fun LoadingSkeletonContent() {
    // While loading, two placeholder rows 112 dp and 152 dp wide take the place of list items,
    // with fixed 8 dp top and 24 dp bottom padding rather than theme spacing.
    Column(modifier = Modifier.padding(top = 8.dp, bottom = 24.dp)) {
        InsightsListItemSkeleton(width = 112.dp)
        InsightsListItemSkeleton(width = 152.dp)
    }
}
