package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider

/**
 * Content of a single team member row: the list item followed by a divider,
 * shimmering while the content is not idle or a search is in progress.
 */
class LoadedContentItem(
    private val items: List<Any?>,
    private val isContentIdle: Boolean,
    private val uiState: SingleEmployeeRecordTeamViewModel.UiState.Loaded,
    private val onViewPersonRecordClick: (SingleEmployeeRecordTeamViewModel.UiState.Loaded.MyTeamMemberUiState) -> Unit,
    private val onGiveRecognitionClick: (SingleEmployeeRecordTeamViewModel.UiState.Loaded.MyTeamMemberUiState) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at this index is not a MyTeamMemberUiState.
        val item = items[index] as SingleEmployeeRecordTeamViewModel.UiState.Loaded.MyTeamMemberUiState


        // The row keeps shimmering until content is idle and no search is running. The divider
        // sits inside the provider, so it shimmers along with the row.
        ShimmerProvider(!isContentIdle || uiState.searchInProgress) { _ ->
            TeamMemberListItem(
                item,
                onViewPersonRecordClick,
                onGiveRecognitionClick,
            )
            PctyDivider(PctyDividerType.Cell())
        }
    }
}
