/*
 * Previews the punch activity screen in five UiState setups, each annotated twice for a light and
 * a night render at API level 34. Every preview passes the same nine no-op callbacks and varies
 * only screenUiState, days, correctionState and isInEmergencyMode inside UiState; fields left out
 * keep the UiState defaults. Loading, Normal and Lockout share the emptyDummyDays list, so their
 * renders differ only in the flags they set. Each preview reaches the screen only through
 * PunchPagerActivityScreen's parameters, and no view model is created.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystem
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punchimpl.R
import com.brivivio.zalratra.punchimpl.screens.model.isEditEnabled
import com.brivivio.zalratra.punchimpl.screens.model.isEditVisible
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.PunchPagerActivityViewModel.UiState
import kotlinx.datetime.LocalDate
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * screenUiState is left at the UiState default here, while days are filled.
 */
@Preview(name = "Loading", group = "Content", apiLevel = 34)
@Preview(name = "Loading", group = "Content", apiLevel = 34, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PunchPagerActivityScreenLoadingPreview() {
    LegacyBrivivioTheme {
        // emptyDummyDays is passed while screenUiState keeps its default; Normal passes the same
        // list with Loaded, so the two renders side by side show what that default does.
        // onDayHeaderClick ignores both of its arguments, here and in every other preview.
        PunchPagerActivityScreen(
            uiState = UiState(
                days = emptyDummyDays,
            ),
            onPunchClick = {},
            onPendingCorrectionClick = { },
            onMissingPunchClick = {},
            onEmptyDayClick = {},
            onLoadMoreItems = { },
            onSwipeToRefresh = { },
            onFloatingButtonClick = { },
            onRetry = { },
            onDayHeaderClick = { _, _ -> },
        )
    }
}

/**
 * The correction state is visible here so the floating button shows alongside the empty state.
 */
@Preview(name = "Empty", group = "Content", apiLevel = 34)
@Preview(name = "Empty - Night", group = "Content", apiLevel = 34, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PunchPagerActivityScreenEmptyPreview() {
    LegacyBrivivioTheme {
        // days is empty while screenUiState is Loaded, so the screen receives a finished load with
        // nothing to list.
        PunchPagerActivityScreen(
            uiState = UiState(
                days = emptyList(),
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded,
                correctionState = PunchPagerActivityViewModel.CorrectionState.EDIT_VISIBLE,
            ),
            onPunchClick = {},
            onPendingCorrectionClick = { },
            onMissingPunchClick = {},
            onEmptyDayClick = {},
            onLoadMoreItems = { },
            onSwipeToRefresh = { },
            onFloatingButtonClick = { },
            onRetry = { },
            onDayHeaderClick = { _, _ -> },
        )
    }
}

/**
 * Only screenUiState is set, so the error page renders with the UiState defaults for everything
 * else.
 */
@Preview(name = "Error", group = "Content", apiLevel = 34)
@Preview(name = "Error - Night", group = "Content", apiLevel = 34, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PunchPagerActivityScreenErrorPreview() {
    LegacyBrivivioTheme {
        // onRetry is a no-op like the other handlers, so the retry action on this render does
        // nothing.
        PunchPagerActivityScreen(
            uiState = UiState(
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Error,
            ),
            onPunchClick = {},
            onPendingCorrectionClick = { },
            onMissingPunchClick = {},
            onEmptyDayClick = {},
            onLoadMoreItems = { },
            onSwipeToRefresh = { },
            onFloatingButtonClick = { },
            onRetry = { },
            onDayHeaderClick = { _, _ -> },
        )
    }
}

@Preview(name = "Normal", group = "Content", apiLevel = 34)
@Preview(name = "Normal - Night", group = "Content", apiLevel = 34, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PunchPagerActivityScreenNormalPreview() {
    LegacyBrivivioTheme {
        // Loaded with emptyDummyDays and every other field at its default, the baseline that the
        // Lockout preview changes.
        PunchPagerActivityScreen(
            uiState = UiState(
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded,
                days = emptyDummyDays,
            ),
            onPunchClick = {},
            onPendingCorrectionClick = { },
            onMissingPunchClick = {},
            onEmptyDayClick = {},
            onLoadMoreItems = { },
            onSwipeToRefresh = { },
            onFloatingButtonClick = { },
            onRetry = { },
            onDayHeaderClick = { _, _ -> },
        )
    }
}

/**
 * EDIT_INVISIBLE hides the floating button, and emergency mode adds the banner above the list.
 */
@Preview(name = "Lockout", group = "Content", apiLevel = 34)
@Preview(name = "Lockout - Night", group = "Content", apiLevel = 34, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PunchPagerActivityScreenLockoutPreview() {
    LegacyBrivivioTheme {
        // Same screenUiState and days as the Normal preview; correctionState and isInEmergencyMode
        // are the only fields that differ.
        PunchPagerActivityScreen(
            uiState = UiState(
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded,
                days = emptyDummyDays,
                correctionState = PunchPagerActivityViewModel.CorrectionState.EDIT_INVISIBLE,
                isInEmergencyMode = true,
            ),
            onPunchClick = {},
            onPendingCorrectionClick = { },
            onMissingPunchClick = {},
            onEmptyDayClick = {},
            onLoadMoreItems = { },
            onSwipeToRefresh = { },
            onFloatingButtonClick = { },
            onRetry = { },
            onDayHeaderClick = { _, _ -> },
        )
    }
}
