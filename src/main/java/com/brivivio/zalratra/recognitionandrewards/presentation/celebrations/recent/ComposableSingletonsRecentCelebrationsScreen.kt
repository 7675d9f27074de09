/*
 * Holds ready-made composable lambdas for the recent celebrations screen. Five of them render
 * RecentCelebrationsScreen with fixed UiState values and five empty callbacks, covering the paging
 * error, paging loading, full error, initial loading and empty-list cases. The rest supply pieces
 * the screen can plug into its top bar and lazy list: the title label, an empty placeholder, a
 * centred spinner and a skeleton row. Each lambda is a val, so one instance is shared by every
 * reference.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing.PctySpacing.Spacing
import com.brivivio.zalratra.recognitionandrewards.R

/**
 * As an object, its lambdas are built once when the object is first used and are then shared by
 * all callers.
 */
internal object ComposableSingletonsRecentCelebrationsScreen {
    // Preview content: loaded list whose next page failed to load
    internal val lambda_1214650639: @Composable () -> Unit = {
        RecentCelebrationsScreen(
            RecentCelebrationsViewModel.UiState.Loaded(
                getDummyItems(),
                null,
                RecentCelebrationsViewModel.UiState.Loaded.Pagination.Error(UiText.StringResource(R.string.rnr_common_error))
            ),
            {},
            {},
            {},
            {},
            {}
        )
    }
    // Preview content: loaded list while the next page is loading
    internal val lambda595874621: @Composable () -> Unit = {
        RecentCelebrationsScreen(
            RecentCelebrationsViewModel.UiState.Loaded(
                getDummyItems(),
                null,
                RecentCelebrationsViewModel.UiState.Loaded.Pagination.Loading
            ),
            {},
            {},
            {},
            {},
            {}
        )
    }
    /**
     * Full-screen error state built from its default constructor arguments, and every callback is
     * a no-op.
     */
    internal val lambda_1973487150: @Composable () -> Unit = {
        RecentCelebrationsScreen(
            RecentCelebrationsViewModel.UiState.Error(),
            {},
            {},
            {},
            {},
            {}
        )
    }
    /**
     * Initial loading state, before any list exists.
     */
    internal val lambda1498427870: @Composable () -> Unit = {
        RecentCelebrationsScreen(
            RecentCelebrationsViewModel.UiState.Loading(),
            {},
            {},
            {},
            {},
            {}
        )
    }
    /**
     * Loaded with no items and idle pagination, the case for an empty result rather than a loading
     * or failed one.
     */
    internal val lambda495431890: @Composable () -> Unit = {
        RecentCelebrationsScreen(
            RecentCelebrationsViewModel.UiState.Loaded(
                emptyList(),
                null,
                RecentCelebrationsViewModel.UiState.Loaded.Pagination.Idle
            ),
            {},
            {},
            {},
            {},
            {}
        )
    }
    /**
     * Runs with PctyTopBarLabelContent as receiver and draws the title in the theme's surface
     * colour.
     */
    internal val lambda1231879172: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            text = stringResource(R.string.rnr_celebrations_recent_title),
            color = MaterialTheme.colors.surface
        )
    }
    /**
     * Lazy-list item for an empty result, using the small empty-state variant with an illustration
     * and space_xl padding on every side.
     */
    internal val lambda1506921665: @Composable LazyItemScope.() -> Unit = {
        PctyEmptyStatePlaceholder(
            stringResource(R.string.rnr_celebrations_recent_no_data),
            Modifier.padding(Spacing.space_xl),
            emptyStateType = EmptyStateType.Small(
                image = com.brivivio.zalratra.corepresentation.R.drawable.img_illustration_2
            )
        )
    }
    /**
     * Full-width lazy-list item with the spinner centred horizontally.
     */
    internal val lambda460074219: @Composable LazyItemScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two padding calls stack, so the bottom gap is space_lg plus another space_lg,
            // twice the other sides.
            PctyCircularProgressIndicator(
                modifier = Modifier.padding(Spacing.space_lg).padding(bottom = Spacing.space_lg),
                strokeWidth = Spacing.space_xxs
            )
        }
    }
    /**
     * The item index is ignored, so every index draws the same skeleton row.
     */
    internal val lambda1054625442: @Composable LazyItemScope.(Int) -> Unit = { _ -> CelebrationListItemSkeleton() }
}
