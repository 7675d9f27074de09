/*
 * Renders the punch pager punch screen in IDE previews using fixed sample data. Each of the three
 * preview functions builds a ScreenNavigator through a dynamic proxy. It then fills a
 * PunchPagerPunchViewModel.UiState for one case (populated cards, empty, or loading) and passes it
 * to PunchPagerPunchScreen with every callback as a no-op lambda. The previews share no state,
 * since each builds its own navigator and state, so they can render in any order. Two internal
 * composables sit alongside them: an empty slot filler and the close icon for hiding the map.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.punch

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchv2.domain.model.PunchType

import java.lang.reflect.Proxy

import kotlinx.datetime.LocalTime

// Empty slot content
@Composable
internal fun PlaceholderContent() {
}

/**
 * Takes the drawable from the imported design-system R but the string from the fully qualified
 * punchv2 R, because only one R can be imported under that name.
 */
@Composable
internal fun HideMapButtonIcon() {
    Icon(
        painter = painterResource(R.drawable.ic_close),
        contentDescription = stringResource(com.brivivio.zalratra.punchv2.R.string.punch_map_hide_button_hint)
    )
}

@WadsWorthPreview
@Composable
private fun PunchPagerPunchScreenPreview() {
    // Proxy.newProxyInstance returns an object that implements ScreenNavigator and routes every
    // method call to ContractPreviewInvocationHandler, so the screen gets a navigator without a
    // real navigation implementation in the preview.
    val navigator = Proxy.newProxyInstance(
        ScreenNavigator::class.java.classLoader,
        arrayOf(ScreenNavigator::class.java),
        ContractPreviewInvocationHandler(ScreenNavigator::class.java)
    ) as ScreenNavigator
    // Only shift and recentPunches are set, so getCardsUiState keeps its default from UiState. The
    // four segment weights sum to 1.0 (0.4 + 0.06 + 0.14 + 0.4). Hours and minutes are passed as
    // ready-formatted strings, with the minutes zero-padded as "08".
    val state = PunchPagerPunchViewModel.UiState(
        shift = CurrentShiftCardUiState(
            totalHours = "6",
            totalMinutes = "08",
            shiftSegments = listOf(
                ShiftSegmentUiState(
                    weight = .4f,
                    currentPunchType = CurrentPunchType.ClockedIn,
                ),
                ShiftSegmentUiState(
                    weight = .06f,
                    currentPunchType = CurrentPunchType.AtLunch
                ),
                ShiftSegmentUiState(
                    weight = .14f,
                    currentPunchType = CurrentPunchType.ClockedIn
                ),
                ShiftSegmentUiState(
                    weight = .4f,
                    currentPunchType = CurrentPunchType.ClockedOut
                ),
            ),
        ),
        recentPunches = RecentPunchesCardUiState(
            recentPunchGroups = listOf(
                RecentPunchesCardUiState.RecentPunchGroupUi(
                    displayTimeFrame = "100/200/300",
                    displayDate = "15/1/2023",
                    punches = listOf(
                        RecentPunchesCardUiState.RecentPunchUi(
                            displayCharges = null,
                            displayTime = LocalTime(hour = 17, minute = 0),
                            id = 0,
                            punchType = PunchType.ClockOut
                        )
                    )
                )
            )
        )
    )

    // All callbacks are empty lambdas, so taps in the preview change nothing and uiState is the
    // only input that shapes what is drawn. Because the arguments are named, their order differs
    // freely between the three previews.
    PunchPagerPunchScreen(
        navigator = navigator,
        onBreakPunchClick = { },
        onClockInClick = { },
        onClockOutClick = { },
        uiState = state,
        onModifyPunchClick = { },
        onPointOfTransportSelect = { },
        onToggleBreakInStatus = {  },
        onDismissErrorSnackBar = { },
        onShowMapClick = { },
        onHideMapClick = { },
        onArrowBackClick = { },
        onToolbarClick = { },
        onCollapsed = { },
        onExpanded = { },
        onMapClick = { },
        onLinkClick = { }
    )
}

@WadsWorthPreview
@Composable
private fun PunchPagerPunchScreenEmptyPreview() {
    val navigator = Proxy.newProxyInstance(
        ScreenNavigator::class.java.classLoader,
        arrayOf(ScreenNavigator::class.java),
        ContractPreviewInvocationHandler(ScreenNavigator::class.java)
    ) as ScreenNavigator
    // Only getCardsUiState is set, to ScreenState.Empty with loading false, and every other
    // UiState field keeps its default.
    val state = PunchPagerPunchViewModel.UiState(
        getCardsUiState = PunchPagerPunchViewModel.UiState.ScreenState.Empty(
            loading = false,
        ),
    )

    PunchPagerPunchScreen(
        navigator = navigator,
        uiState = state,
        onModifyPunchClick = { },
        onShowMapClick = { },
        onDismissErrorSnackBar = { },
        onPointOfTransportSelect = { },
        onToggleBreakInStatus = {  },
        onToolbarClick = { },
        onHideMapClick = { },
        onArrowBackClick = { },
        onCollapsed = { },
        onExpanded = { },
        onBreakPunchClick = { },
        onClockInClick = { },
        onClockOutClick = { },
        onMapClick = { },
        onLinkClick = { }
    )
}

@WadsWorthPreview
@Composable
private fun PunchPagerPunchScreenLoadingPreview() {
    val navigator = Proxy.newProxyInstance(
        ScreenNavigator::class.java.classLoader,
        arrayOf(ScreenNavigator::class.java),
        ContractPreviewInvocationHandler(ScreenNavigator::class.java)
    ) as ScreenNavigator
    // Same state as the empty preview except that loading is true, so the two previews differ only
    // in that one flag.
    val state = PunchPagerPunchViewModel.UiState(
        getCardsUiState = PunchPagerPunchViewModel.UiState.ScreenState.Empty(
            loading = true,
        ),
    )
    PunchPagerPunchScreen(
        navigator = navigator,
        uiState = state,
        onModifyPunchClick = { },
        onShowMapClick = { },
        onDismissErrorSnackBar = { },
        onPointOfTransportSelect = { },
        onToolbarClick = { },
        onToggleBreakInStatus = {  },
        onHideMapClick = { },
        onArrowBackClick = { },
        onCollapsed = { },
        onExpanded = { },
        onBreakPunchClick = { },
        onClockInClick = { },
        onClockOutClick = { },
        onMapClick = { },
        onLinkClick = { }
    )
}
