/*
 * Renders the punch activity list from a single UiState snapshot: a sticky warning banner, one Day
 * row per entry in uiState.days, and a trailing progress spinner while a page loads. The only
 * state kept here is the list scroll state. Reaching the pagination threshold while pagination is
 * Idle triggers onLoadMoreItems. Every click is passed straight to the matching callback parameter
 * without being changed.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray as mediumGray
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.ActivityUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.MissingPunchUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.PunchUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityViewModel.BannerUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityViewModel.PaginationUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityViewModel.UiState

/**
 * Stateless apart from scrolling, so the same UiState always draws the same rows; stickyHeader
 * needs the ExperimentalFoundationApi opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PunchPagerActivityContent(
    uiState: UiState,
    onLoadMoreItems: () -> Unit,
    onPunchClick: (PunchUiState) -> Unit,
    onPendingCorrectionClick: (ActivityUiState) -> Unit,
    onMissingPunchClick: (MissingPunchUiState) -> Unit,
    onEmptyDayClick: (DayUiState) -> Unit,
    onDayHeaderClick: (expanded: Boolean, headerText: String) -> Unit,
) {
    // One remembered instance is shared by the LazyColumn and the threshold check, so the check
    // reads the real scroll position; a new state on each recomposition would reset scrolling.
    val listState = rememberLazyListState()

    // Requests the next page once the list nears its end and no page is being loaded
    val hasReachedPagingThreshold by remember { derivedStateOf { listState.hasReachedPaginationThreshold() } }
    // Keyed on the flag and the pagination state, so this also runs when loading finishes while
    // the list is still past the threshold.
    LaunchedEffect(hasReachedPagingThreshold, uiState.paginationUiState) {
        // Any pagination state other than Idle, such as Loading, suppresses the request, so a page
        // already in flight is not asked for twice.
        if (hasReachedPagingThreshold && uiState.paginationUiState == PaginationUiState.Idle) {
            onLoadMoreItems()
        }
    }

    // The test tag marks the loaded list for UI tests, and the bottom padding leaves space under
    // the last row or the spinner.
    LazyColumn(
        modifier = Modifier
            .testTag(PunchTestIds.activitiesContentLoaded)
            .fillMaxSize()
            .background(color = mediumGray),
        state = listState,
        contentPadding = PaddingValues(bottom = dimensionResource(R.dimen.dimen_22)),
    ) {
        // The header stays pinned at the top while days scroll beneath it; when bannerResId is
        // null nothing is shown, and changes between null and a value animate by expanding or
        // shrinking vertically.
        stickyHeader {
            PctyAnimatedNullableVisibility(
                uiState.bannerResId,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) { bannerResId ->
                PctyInfoBanner(
                    message = stringResource(id = bannerResId),
                    icon = R.drawable.ic_warning,
                    backgroundColor = legacyMessagingWarningLight,
                    shape = RoundedCornerShape(dimensionResource(R.dimen.dimen_none)),
                )
            }
        }

        // Only the first day can show the sync callout: index 0 with a null callout state falls
        // back to Hidden, and index 2 always gets Hidden whatever the state holds.
        itemsIndexed(uiState.days) { index, day ->
            Day(
                day = day,
                punchSyncCalloutState = (if (index == 0) uiState.punchSyncCalloutState else null)
                    ?: BannerUiState.Hidden,
                is24HourFormat = uiState.is24HourFormat,
                onActivityItemClick = onPunchClick,
                onPendingCorrectionClick = onPendingCorrectionClick,
                onMissingItemClick = onMissingPunchClick,
                onEmptyDayItemClick = onEmptyDayClick,
                onHeaderClick = onDayHeaderClick
            )
        }

        // The spinner is added after all days, so it appears at the bottom where the user
        // scrolled, and disappears once pagination leaves Loading.
        if (uiState.paginationUiState == PaginationUiState.Loading) {
            item { PctyCircularProgressIndicator(modifier = Modifier.fillMaxWidth()) }
        }
    }
}
