/*
 * Shows a paged, scrollable list of punch-activity days and asks for more items when the user
 * scrolls near the end. The list state drives a derived threshold flag, and an effect combines
 * that flag with the paging state to call onLoadMoreItems. Each day is drawn by Day, which
 * receives the click callbacks and the clock format. An optional correction banner sticks to the
 * top, and a loading row sits at the bottom while paging is Loading.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punchimpl.domain.model.messageResourceId
import com.brivivio.zalratra.punchimpl.screens.CorrectionStateBanner

@Composable
fun PunchPagerActivityContent(
    uiState: PunchPagerActivityViewModel.UiState,
    onLoadMoreItems: () -> Unit,
    onPunchClick: (DayUiState.PunchUiState) -> Unit,
    onPendingCorrectionClick: (DayUiState.ActivityUiState) -> Unit,
    onMissingPunchClick: (DayUiState.MissingPunchUiState) -> Unit,
    onEmptyDayClick: (DayUiState) -> Unit,
    onDayHeaderClick: (isMissingPunch: Boolean, date: String) -> Unit,
) {
    // The same state is given to the LazyColumn and read by the threshold check, so both see the
    // same scroll position.
    val listState = rememberLazyListState()

    val hasReachedPagingThreshold by remember {
        // derivedStateOf limits recomposition to changes in the boolean, not every scroll offset
        // change.
        derivedStateOf {
            listState.hasReachedPaginationThreshold()
        }
    }

    // Keyed on the boolean and the paging state, so the effect reruns when the threshold flips
    // or when pagingState goes back to Idle while the threshold stays reached.
    LaunchedEffect(hasReachedPagingThreshold, uiState.pagingState) {
        // Only the Idle state requests a page, so while Loading a reached threshold does not call
        // onLoadMoreItems again.
        if (hasReachedPagingThreshold && uiState.pagingState == PunchPagerActivityViewModel.PagingState.Idle) {
            onLoadMoreItems()
        }
    }

    LazyColumn(
        modifier = Modifier
            .testTag(PunchTestIds.activitiesContentLoaded)
            .fillMaxSize()
            .background(legacyMediumGray),
        state = listState,
        contentPadding = PaddingValues(bottom = 88.dp)
    ) {
        // When the correction state maps to no message id, no sticky header is added.
        uiState.correctionState.messageResourceId?.let {
            stickyHeader { CorrectionStateBanner(messageId = it) }
        }
        itemsIndexed(items = uiState.days) { index, item ->
            Day(
                day = item,
                // The sync callout is only shown on the first day
                punchSyncCalloutState = (if (index == 0) {
                    uiState.punchSyncCalloutState
                } else {
                    // Both non-first days and a null first-day callout state become Hidden, so Day
                    // never receives null; for example, index 2 yields null and then Hidden.
                    null
                }) ?: PunchPagerActivityViewModel.BannerUiState.Hidden,
                use24HourClock = uiState.is24HourFormat,
                onActivityItemClick = onPunchClick,
                onPendingCorrectionClick = onPendingCorrectionClick,
                onMissingItemClick = onMissingPunchClick,
                onEmptyDayItemClick = onEmptyDayClick,
                onHeaderClick = onDayHeaderClick,
            )
        }
        // The spinner is placed after the last day, so it shows at the bottom only while paging is
        // Loading.
        if (uiState.pagingState == PunchPagerActivityViewModel.PagingState.Loading) {
            item { PctyLoadingContent(modifier = Modifier.padding(spacing.space_xl)) }
        }
    }
}
