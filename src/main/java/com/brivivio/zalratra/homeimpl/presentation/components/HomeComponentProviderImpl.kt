/*
 * Implements HomeComponentProvider by forwarding each composable call, with every argument passed
 * by name, to a top-level composable of the same name. TasksCard and CollapsingToolbar resolve to
 * this components package, and HomeScreenShimmer to the screens package. Code that holds only the
 * provider interface can still render the tasks card, the collapsing toolbar and the loading
 * shimmer. All layout and behaviour lives in the target functions, and this class keeps no state
 * of its own.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.homeapi.presentation.HomeComponentProvider
import com.brivivio.zalratra.homeapi.presentation.QuickActionItemUiState
import com.brivivio.zalratra.homeapi.presentation.TaskCardUiState

@IgnoreByKover
internal class HomeComponentProviderImpl : HomeComponentProvider {

    // Delegates to the top-level composables; qualified names keep the members from calling themselves.
    @Composable
    override fun TasksCard(
        data: TaskCardUiState,
        onButtonClick: () -> Unit,
        modifier: Modifier
    ) = com.brivivio.zalratra.homeimpl.presentation.components.TasksCard(
        data = data,
        onButtonClick = onButtonClick,
        modifier = modifier,
    )

    /**
     * Every parameter, including the nullable title and the cutout flag, reaches the toolbar
     * unchanged, so new toolbar parameters must be added both to the interface and to this
     * forwarding call.
     */
    @Composable
    override fun CollapsingToolbar(
        title: String?,
        showEditChips: Boolean,
        onChipClick: (QuickActionItemUiState) -> Unit,
        onEditChipsClick: () -> Unit,
        modifier: Modifier,
        chips: List<QuickActionItemUiState>,
        backgroundColor: Color,
        isCutoutEnabled: Boolean
    ) = com.brivivio.zalratra.homeimpl.presentation.components.CollapsingToolbar(
        title = title,
        showEditChips = showEditChips,
        onChipClick = onChipClick,
        onEditChipsClick = onEditChipsClick,
        modifier = modifier,
        chips = chips,
        backgroundColor = backgroundColor,
        isCutoutEnabled = isCutoutEnabled,
    )

    /**
     * The only delegate taken from the screens package rather than components; moving that
     * function means updating this qualified name.
     */
    @Composable
    override fun HomeScreenShimmer(
        animate: Boolean,
        modifier: Modifier
    ) = com.brivivio.zalratra.homeimpl.presentation.screens.HomeScreenShimmer(
        animate = animate,
        modifier = modifier,
    )
}
