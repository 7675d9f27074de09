/*
 * Declares three composable home screen parts behind an interface, so the screen can call them
 * while implementations stay swappable.
 */
package com.brivivio.zalratra.homeapi.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * No Modifier parameter has a default value, so every caller must pass one.
 */
interface HomeComponentProvider {
    /**
     * A chip tap hands back the tapped item's state, while an edit tap carries no data.
     */
    @Composable
    fun CollapsingToolbar(
        title: String?,
        showEditChips: Boolean,
        onChipClick: (QuickActionItemUiState) -> Unit,
        onEditChipsClick: () -> Unit,
        modifier: Modifier,
        chips: List<QuickActionItemUiState>,
        backgroundColor: Color,
        isCutoutEnabled: Boolean,
    )

    /**
     * The animate flag controls whether the shimmer placeholder animates.
     */
    @Composable
    fun HomeScreenShimmer(
        animate: Boolean,
        modifier: Modifier,
    )

    @Composable
    fun TasksCard(
        data: TaskCardUiState,
        onButtonClick: () -> Unit,
        modifier: Modifier,
    )
}
