package com.brivivio.zalratra.homeapi.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Every composable here takes a modifier with no default, so callers must always pass one.
 */
interface HomeComponentProvider {
    @Composable
    fun CollapsingToolbar_RFMEUTM(
        title: String,
        isExpanded: Boolean,
        onChipClick: (QuickActionItemUiState) -> Unit,
        onClick: () -> Unit,
        modifier: Modifier,
        chips: List<QuickActionItemUiState>,
        color: Long,
        isEnabled: Boolean,
    )

    @Composable
    fun HomeScreenShimmer(
        isLoading: Boolean,
        modifier: Modifier,
    )

    @Composable
    fun TasksCard(
        task: TaskCardUiState,
        onClick: () -> Unit,
        modifier: Modifier,
    )
}
