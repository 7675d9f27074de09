package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.corepresentation.components.PctyListCellItem
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds

private class CelebrationItemContent(
    private val items: List<CelebrationUiModel>,
    private val onItemClick: (CelebrationUiModel) -> Unit,
    private val loadedUiState: RecentCelebrationsViewModel.UiState.Loaded
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val model = items[index]
        PctyListCellItem(
            modifier =
            Modifier.testTag(
                RecognitionAndRewardsTestIds.RecentCelebrationsPage.forRecentCelebrationItem(
                    index
                )
            ),
            title = model.title,
            subtitle = model.subtitle,
            onClick = { onItemClick(model) },
            initials = model.initials,
            showBottomDivider = loadedUiState.celebrations.lastIndex != index,
            avatarUrl = model.avatarUrl,
            badgeImageUrl = model.badgeImageUrl,
            badgeImageDescription = model.badgeImageGuid
        )
    }

}
