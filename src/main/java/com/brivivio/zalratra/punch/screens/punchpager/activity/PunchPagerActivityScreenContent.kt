/*
 * Chooses what the activity screen draws for each screen state. Refreshing and loaded share one
 * pull-to-refresh container, loading shows a full-size spinner, and an error shows a retry page.
 * Inside the container, an empty day list gives the empty screen; otherwise the activity list gets
 * every load-more and click callback passed through unchanged. When the UI state flags emergency
 * mode, the emergency banner sits above either body.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.ActivityUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.MissingPunchUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState.PunchUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityViewModel.ScreenUiState
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityViewModel.UiState

// Content shown by the screen's AnimatedContent for each screen state.
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PunchPagerActivityScreenContent(
    state: ScreenUiState,
    pullRefreshState: PullRefreshState,
    onRetry: () -> Unit,
    uiState: UiState,
    isRefreshing: Boolean,
    onLoadMoreItems: () -> Unit,
    onPunchClick: (PunchUiState) -> Unit,
    onPendingCorrectionClick: (ActivityUiState) -> Unit,
    onMissingPunchClick: (MissingPunchUiState) -> Unit,
    onEmptyDayClick: (DayUiState) -> Unit,
    onDayHeaderClick: (Boolean, String) -> Unit,
) {
    // Any state not matched by the named branches falls to the else branch and draws nothing.
    when (state) {
        // Refreshing and Loaded share one branch, so the current days stay on screen during a
        // refresh instead of being swapped for the loading spinner.
        ScreenUiState.Refreshing,
        ScreenUiState.Loaded,
        ->
            Box(
                modifier = Modifier.pullRefresh(pullRefreshState),
            ) {
                // The empty case still sits inside the pullRefresh Box, so it keeps the same
                // refresh gesture and indicator as the filled list.
                if (uiState.days.isEmpty()) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // The banner check is repeated in both columns so it appears above the
                        // body whether or not there are days.
                        if (uiState.isInEmergencyMode) {
                            PctyEmergencyModeBanner()
                        }

                        EmptyActivityScreen()
                    }
                } else {
                    Column(modifier = Modifier.fillMaxSize()) {
                        if (uiState.isInEmergencyMode) {
                            PctyEmergencyModeBanner()
                        }

                        PunchPagerActivityContent(
                            uiState = uiState,
                            onLoadMoreItems = onLoadMoreItems,
                            onPunchClick = onPunchClick,
                            onPendingCorrectionClick = onPendingCorrectionClick,
                            onMissingPunchClick = onMissingPunchClick,
                            onEmptyDayClick = onEmptyDayClick,
                            onDayHeaderClick = onDayHeaderClick,
                        )
                    }
                }

                // Drawn after the Column inside the Box, so it layers over the content at top
                // center. It follows isRefreshing rather than the state branch, so the caller must
                // keep the two in step.
                PullRefreshIndicator(
                    refreshing = isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                )
            }

        ScreenUiState.Loading -> {
            // Fills the whole area, with dimen_4 vertical padding, while nothing else is shown.
            PctyCircularProgressIndicator(
                modifier = Modifier.fillMaxSize().padding(
                    vertical = dimensionResource(id = R.dimen.dimen_4),
                ),
            )
        }

        // onRetry is handed straight to the retry button, and the test tag lets UI tests find this
        // page.
        ScreenUiState.Error ->
            PctyErrorPage(
                onRetryButtonClick = onRetry,
                modifier = Modifier.testTag(PunchTestIds.activitiesContentError),
            )
        else -> Unit
    }
}
