/*
 * Registers five device previews of the activity pager screen, one per screen condition: loading,
 * empty, error, a normal list and a lockout. Each entry point only applies LegacyBrivivioTheme and
 * calls a matching PreviewContent composable, so the sample state for every case is built in that
 * content function. To change what a preview shows, edit its content function rather than these
 * wrappers. All five use the DevicePreviews annotation instead of a plain Preview.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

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
import androidx.compose.material.ExperimentalMaterialApi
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
import com.brivivio.zalratra.designsystem.R as IconsR
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.fab.PctyFloatingActionButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.R as PunchImplR
import com.brivivio.zalratra.punchv2impl.screens.model.isEditEnabled
import com.brivivio.zalratra.punchv2impl.screens.model.isEditVisible
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState.ActivityUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState.MissingPunchUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState.PunchUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel.ScreenUiState.Error
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel.ScreenUiState.Loaded
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel.ScreenUiState.Loading
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.PunchPagerActivityViewModel.ScreenUiState.Refreshing
import kotlinx.datetime.LocalDate
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Each preview wraps its content in LegacyBrivivioTheme so the legacy colors and text styles
 * resolve.
 */
@DevicePreviews
@Composable
private fun PunchPagerActivityScreenLoadingPreview() {
    LegacyBrivivioTheme {
        // Wrapper and content are split so the theme is applied exactly once per preview; calling
        // the content function from another themed wrapper would nest a second theme around it.
        PunchPagerActivityScreenLoadingPreviewContent()
    }
}

/**
 * Same shape as the loading preview, with only the content function changed. A new screen state
 * needs both a content function and a wrapper like this one.
 */
@DevicePreviews
@Composable
private fun PunchPagerActivityScreenEmptyPreview() {
    LegacyBrivivioTheme {
        PunchPagerActivityScreenEmptyPreviewContent()
    }
}

/**
 * The error case keeps the same theme wrapper, so error styling is checked against the same legacy
 * colors as the other four.
 */
@DevicePreviews
@Composable
private fun PunchPagerActivityScreenErrorPreview() {
    LegacyBrivivioTheme {
        PunchPagerActivityScreenErrorPreviewContent()
    }
}

@DevicePreviews
@Composable
private fun PunchPagerActivityScreenNormalPreview() {
    LegacyBrivivioTheme {
        PunchPagerActivityScreenNormalPreviewContent()
    }
}

@DevicePreviews
@Composable
private fun PunchPagerActivityScreenLockoutPreview() {
    LegacyBrivivioTheme {
        PunchPagerActivityScreenLockoutPreviewContent()
    }
}
