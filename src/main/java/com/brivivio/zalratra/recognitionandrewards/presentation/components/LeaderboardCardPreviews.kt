/*
 * Previews LeaderboardCard under LegacyBrivivioTheme for each LeaderboardUiState: Loading, Error,
 * Loaded with items and Loaded with an empty list. All four pass ByPersonKudos as the sort type
 * and the same callbacks, so the uiState is the only thing that varies between them.
 * onProfileClick takes one argument, which each preview ignores with an underscore, and the other
 * callbacks are empty.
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

@Preview
@Composable
private fun LeaderboardCardSkeletonPreview() {
    LegacyBrivivioTheme {
        // LeaderboardUiState.Loading is referenced without arguments, so this preview supplies no
        // items and no message. The sort type is still passed, so the card gets a sort value even
        // while loading.
        LeaderboardCard(
            uiState = InsightsViewModel.UiState.LeaderboardUiState.Loading,
            sortType = LeaderboardSortUiType.ByPersonKudos,
            onSortClick = {},
            onViewAllButtonClick = {},
            onProfileClick = { _ -> },
        )
    }
}

/**
 * The error text is a literal DynamicString, so this preview needs no string resources.
 */
@Preview
@Composable
private fun LeaderboardCardErrorPreview() {
    LegacyBrivivioTheme {
        LeaderboardCard(
            uiState = InsightsViewModel.UiState.LeaderboardUiState.Error(
                errorMessage = UiText.DynamicString("Error at Leaderboard API")
            ),
            sortType = LeaderboardSortUiType.ByPersonKudos,
            onSortClick = {},
            onViewAllButtonClick = {},
            onProfileClick = { _ -> },
        )
    }
}

@Preview
@Composable
private fun LeaderboardCardPreview() {
    LegacyBrivivioTheme {
        // The rows come from mockItems and are sorted by ByPersonKudos. This is the only preview
        // here whose items list is non-empty.
        LeaderboardCard(
            uiState = InsightsViewModel.UiState.LeaderboardUiState.Loaded(
                items = mockItems()
            ),
            sortType = LeaderboardSortUiType.ByPersonKudos,
            onSortClick = {},
            onViewAllButtonClick = {},
            onProfileClick = { _ -> },
        )
    }
}

/**
 * Covers the Loaded branch with an empty list, which shows the placeholder and no View all button.
 */
@Preview
@Composable
private fun LeaderboardCardEmptyPreview() {
    LegacyBrivivioTheme {
        LeaderboardCard(
            uiState = InsightsViewModel.UiState.LeaderboardUiState.Loaded(
                items = listOf(),
            ),
            sortType = LeaderboardSortUiType.ByPersonKudos,
            onSortClick = {},
            onViewAllButtonClick = {},
            onProfileClick = { _ -> },
        )
    }
}
