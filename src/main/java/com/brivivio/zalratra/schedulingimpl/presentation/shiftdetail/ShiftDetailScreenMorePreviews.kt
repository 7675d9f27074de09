/*
 * Seven public preview entry points for the shift detail screen: one for the error case, one for
 * loading and five for loaded cases. Each one does the same thing: it opens LegacyBrivivioTheme
 * and calls a matching PreviewContent composable with no arguments. What each case shows is
 * therefore decided wholly by those content functions. The wrappers hold no state, share nothing
 * and can be called in any order. Adding a case means writing its content function and adding a
 * wrapper of the same form here.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionBottomContent
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionContentAlignment
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionType
import com.brivivio.zalratra.designsystem.zest.components.PctyHeaderSection
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStackBorderColor
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStack
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarUtils
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftBreak
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.AdditionalInfo
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.ShiftDetailStateHandler.UiState.BottomButtonUiState
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlin.ranges.ClosedRange

/**
 * Error case. The error shown is built by ShiftDetailErrorPreviewContent, and this wrapper adds
 * only the theme.
 */
@Composable
fun ShiftDetailErrorPreview() {
    // The content call sits inside the theme block, so the theme wraps everything the content
    // draws. The same holds in every wrapper below.
    LegacyBrivivioTheme {
        ShiftDetailErrorPreviewContent()
    }
}

/**
 * Loading case. As in the others, no arguments are passed, so the loading state is fixed inside
 * ShiftDetailLoadingPreviewContent.
 */
@Composable
fun ShiftDetailLoadingPreview() {
    LegacyBrivivioTheme {
        ShiftDetailLoadingPreviewContent()
    }
}

/**
 * First of the five loaded cases. Each loaded wrapper differs only in which content function it
 * calls.
 */
@Composable
fun ShiftDetailLoadedNextShiftPreview() {
    LegacyBrivivioTheme {
        ShiftDetailLoadedNextShiftPreviewContent()
    }
}

/**
 * Second next-shift case, paired with the one above. Any difference between the two lies wholly in
 * their content functions.
 */
@Composable
fun ShiftDetailLoadedNextShiftSchedulingPlusPreview() {
    LegacyBrivivioTheme {
        ShiftDetailLoadedNextShiftSchedulingPlusPreviewContent()
    }
}

/**
 * Assigned case. Its content function decides the shift it shows.
 */
@Composable
fun ShiftDetailLoadedAssignedPreview() {
    LegacyBrivivioTheme {
        ShiftDetailLoadedAssignedPreviewContent()
    }
}

/**
 * Unassigned counterpart of the assigned case, built the same way with its own content function.
 */
@Composable
fun ShiftDetailLoadedUnassignedPreview() {
    LegacyBrivivioTheme {
        ShiftDetailLoadedUnassignedPreviewContent()
    }
}

/**
 * Time-off case, the last wrapper. A new case would follow the same pattern: a theme block around
 * a call to a content function that takes no arguments.
 */
@Composable
fun ShiftDetailLoadedTimeOffPreview() {
    LegacyBrivivioTheme {
        ShiftDetailLoadedTimeOffPreviewContent()
    }
}
