/*
 * Shows punch activity as a scrolling list of days, with an optional sticky correction banner at
 * the top and a spinner at the bottom while a page loads. Scrolling drives paging: a derived flag
 * turns true near the pagination threshold, and an effect keyed on it asks for more items only
 * while paging is idle. Click callbacks pass straight through to each Day.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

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
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2impl.domain.model.messageResourceId
import com.brivivio.zalratra.punchv2impl.screens.CorrectionStateBanner

@Composable
internal fun PunchPagerActivityContent(
    uiState: PunchPagerActivityViewModel.UiState,
    onLoadMoreItems: () -> Unit,
    onPunchClick: (DayUiState.PunchUiState) -> Unit,
    onPendingCorrectionClick: (DayUiState.ActivityUiState) -> Unit,
    onMissingPunchClick: (DayUiState.MissingPunchUiState) -> Unit,
    onEmptyDayClick: (DayUiState) -> Unit,
    onDayHeaderClick: (isFutureDateEnabled: Boolean, dayUiDate: String) -> Unit,
) {
    val listState = rememberLazyListState()
    // derivedStateOf turns every scroll change into one boolean, so readers react only when the
    // threshold is crossed, not on every frame.
    val hasReachedPagingThreshold by remember {
        derivedStateOf { listState.hasReachedPaginationThreshold() }
    }
    // The effect restarts only when the flag changes value. If a load finishes while the list is
    // still past the threshold, no new request fires until the flag goes false and then true
    // again.
    LaunchedEffect(hasReachedPagingThreshold) {
        if (hasReachedPagingThreshold &&
            uiState.pagingState == PunchPagerActivityViewModel.PagingState.Idle
        ) {
            onLoadMoreItems()
        }
    }

    LazyColumn(
        modifier = Modifier
            .testTag(PunchV2TestIds.activitiesContentLoaded)
            .fillMaxSize()
            .background(legacyMediumGray),
        state = listState,
        contentPadding = PaddingValues(bottom = 88.dp),
    ) {
        // The header is added only when the correction state maps to a message resource. A null id
        // leaves the list without a banner.
        uiState.correctionState.messageResourceId?.let { messageResourceId ->
            stickyHeader {
                CorrectionStateBanner(messageResourceId)
            }
        }
        itemsIndexed(uiState.days) { index, day ->
            // The sync callout is shown only above the first day
            val bannerState = if (index == 0) uiState.punchSyncCalloutState else null

            // Hidden is passed for every day after the first, and for the first day when no
            // callout state is set.
            Day(
                day,
                bannerState ?: PunchPagerActivityViewModel.BannerUiState.Hidden,
                uiState.is24HourFormat,
                onPunchClick,
                onPendingCorrectionClick,
                onMissingPunchClick,
                onEmptyDayClick,
                onDayHeaderClick,
            )
        }
        // This item comes after all days, so the spinner shows as the list's last row only while a
        // page is Loading.
        if (uiState.pagingState == PunchPagerActivityViewModel.PagingState.Loading) {
            item {
                PctyLoadingContent(modifier = Modifier.padding(spacing.space_xl))
            }
        }
    }
}
