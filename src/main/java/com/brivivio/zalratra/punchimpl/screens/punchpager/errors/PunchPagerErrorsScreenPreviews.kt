/*
 * Previews the punch errors tab: the date header, a single error item, and the whole
 * PunchPagerErrorsScreen with and without content. Each preview carries @LegacyPreviews, wraps its
 * composable in LegacyBrivivioTheme and passes no-op handlers. The screen previews build
 * PunchPagerErrorsViewModel.UiState by hand. The animated one reads a repeating boolean toggle on
 * every recomposition and maps it to a correction state. The empty one sets only screenUiState and
 * items.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.previews.LegacyPreviews
import com.brivivio.zalratra.designsystem.previews.produceInfiniteBooleanToggleState
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.LocalPunchType
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.stringResource
import com.brivivio.zalratra.punchimpl.R
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import com.brivivio.zalratra.punchimpl.domain.model.messageResourceId
import com.brivivio.zalratra.punchimpl.screens.CorrectionStateBanner
import kotlinx.datetime.LocalDate

@LegacyPreviews
@Composable
private fun PunchErrorHeaderPreview() {
    LegacyBrivivioTheme {
        // Header takes its date as a plain String, passed here as a literal, with nothing around
        // it.
        PunchErrorHeader(
            header = PunchErrorUi.Header(date = "Date placeholder"),
        )
    }
}

@LegacyPreviews
@Composable
private fun PunchErrorItemPreview() {
    LegacyBrivivioTheme {
        // formattedTime is a literal string, not derived from date; punchType is In and isPending
        // is false, so only the non-pending form is previewed.
        PunchErrorItem(
            item = PunchErrorUi.Item(
                date = LocalDate(2022, 2, 2),
                punchType = LocalPunchType.In,
                formattedTime = "7:00",
                isPending = false,
            ),
            onItemClick = {},
        )
    }
}

@LegacyPreviews
@Composable
private fun PunchPagerErrorsScreenAnimatedPreview() {
    // Alternates between PayrollLocked and Enabled, so the preview shows the correction banner
    // appearing and disappearing.
    val isDisabled = produceInfiniteBooleanToggleState()

    LegacyBrivivioTheme {
        // pagingState is Idle, items hold a single header and isInEmergencyMode is true, so
        // correctionState is the only field that changes between frames.
        PunchPagerErrorsScreen(
            state = PunchPagerErrorsViewModel.UiState(
                screenUiState = PunchPagerErrorsViewModel.ScreenUiState.Loaded,
                correctionState = if (isDisabled.value) {
                    // A true toggle value selects PayrollLocked.
                    CorrectionState.PayrollLocked
                } else {
                    // A false value selects Enabled.
                    CorrectionState.Enabled
                },
                pagingState = PunchPagerErrorsViewModel.PagingState.Idle,
                items = listOf(PunchErrorUi.Header("Date placeholder")),
                isInEmergencyMode = true,
            ),
            onItemClick = {},
            onLoadMore = {},
            onSwipeToRefresh = {},
            onRefresh = {},
        )
    }
}

@LegacyPreviews
@Composable
private fun PunchPagerErrorsScreenEmptyPreview() {
    LegacyBrivivioTheme {
        // Only screenUiState and items are set; correctionState, pagingState and isInEmergencyMode
        // keep the UiState defaults.
        PunchPagerErrorsScreen(
            state = PunchPagerErrorsViewModel.UiState(
                screenUiState = PunchPagerErrorsViewModel.ScreenUiState.Loaded,
                items = emptyList(),
            ),
            onItemClick = {},
            onLoadMore = {},
            onSwipeToRefresh = {},
            onRefresh = {},
        )
    }
}
