/*
 * Holds ready-made composable lambdas for previews of the punch tab: three render
 * PunchPagerPunchScreen with a proxy-backed navigator and a fixed UiState, one renders nothing and
 * one draws a close icon. Each screen lambda builds its navigator and state again on every
 * composition, because nothing is remembered. Each one passes the screen the same run of
 * callbacks: the empty ones do nothing and the `it` ones hand their argument straight back, so no
 * interaction changes what is shown.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.model.PunchType
import kotlinx.datetime.LocalTime
import java.lang.reflect.Proxy

/**
 * Members are read-only vals in an object, so each lambda instance is created once and shared by
 * every caller.
 */
object `ComposableSingletons$PunchPagerPunchScreenKt` {
  /**
   * Previews the empty state for a configured schedule. The next lambda repeats this call with
   * only scheduleConfigured changed.
   */
  internal val `lambda$748798469`: @Composable () -> Unit = {
          // Preview navigator backed by a proxy that answers every contract call
          val screenNavigator = Proxy.newProxyInstance(
            ScreenNavigator::class.java.classLoader,
            arrayOf(ScreenNavigator::class.java),
            ContractPreviewInvocationHandler(ScreenNavigator::class.java),
          ) as ScreenNavigator
          val uiState = PunchPagerPunchViewModel.UiState(PunchPagerPunchViewModel.UiState.ScreenState.Empty(scheduleConfigured = true))
          PunchPagerPunchScreen(screenNavigator, uiState, {
          }, {
            // Returns its argument unchanged, so whatever the screen passes through this callback
            // comes back exactly as it went in.
            it
          }, {
          }, {
          }, {
          }, {
          }, {
            it
          }, {
          }, {
          }, {
            it
          }, {
            it
          }, {
          }, {
          }, {
            it
          }, {
          })
    }

  /**
   * Same call as the lambda above but with scheduleConfigured = false, so the two previews
   * together cover both values of that flag.
   */
  internal val `lambda$-642061165`: @Composable () -> Unit = {
          val screenNavigator = Proxy.newProxyInstance(
            ScreenNavigator::class.java.classLoader,
            arrayOf(ScreenNavigator::class.java),
            ContractPreviewInvocationHandler(ScreenNavigator::class.java),
          ) as ScreenNavigator
          val uiState = PunchPagerPunchViewModel.UiState(PunchPagerPunchViewModel.UiState.ScreenState.Empty(scheduleConfigured = false))
          PunchPagerPunchScreen(screenNavigator, uiState, {
          }, {
            it
          }, {
          }, {
          }, {
          }, {
          }, {
            it
          }, {
          }, {
          }, {
            it
          }, {
            it
          }, {
          }, {
          }, {
            it
          }, {
          })
    }

  /**
   * Previews a filled state: a current-shift card plus one recent-punch group holding a single
   * clock-out at 17:00 with no note. The four progress fractions, 0.4 + 0.06 + 0.14 + 0.4, add to
   * 1.0, running clocked in, at lunch, clocked in again, then clocked out.
   */
  internal val `lambda$-78513458`: @Composable () -> Unit = {
          val screenNavigator = Proxy.newProxyInstance(
            ScreenNavigator::class.java.classLoader,
            arrayOf(ScreenNavigator::class.java),
            ContractPreviewInvocationHandler(ScreenNavigator::class.java),
          ) as ScreenNavigator
          val uiState = PunchPagerPunchViewModel.UiState(
			  currentShiftCardUiState =
				  CurrentShiftCardUiState(
					  total = "6",
					  time = "08",
					  progress = listOf(
						  ShiftSegmentUiState( 0.4f, CurrentPunchType.ClockedIn),
						  ShiftSegmentUiState( 0.06f, CurrentPunchType.AtLunch),
						  ShiftSegmentUiState(0.14f, CurrentPunchType.ClockedIn),
						  ShiftSegmentUiState( 0.4f, CurrentPunchType.ClockedOut),
					  ),
				  ),
			  recentPunchesCardUiState =
				  RecentPunchesCardUiState(
					  listOf(
						  RecentPunchesCardUiState.RecentPunchGroupUi(
							  groupTotal = "100/200/300",
							  date = "15/1/2023",
							  punches =
								  listOf(
									  RecentPunchesCardUiState.RecentPunchUi(
										  punchId = 0,
										  punchType = PunchType.ClockOut,
										  time = LocalTime(17, 0),
										  punchNote = null,
									  ),
								  ),
						  ),
					  ),
				  ),
		  )
          PunchPagerPunchScreen(screenNavigator, uiState, {
          }, {
            it
          }, {
          }, {
          }, {
          }, {
          }, {
            it
          }, {
          }, {
          }, {
            it
          }, {
            it
          }, {
          }, {
          }, {
            it
          }, {
          })
    }

  /**
   * Renders nothing, so it can fill a composable slot that should show no content.
   */
  internal val `lambda$-1176703445`: @Composable () -> Unit = {
  }

  /**
   * Draws the design-system close icon, with its content description taken from the
   * punch_map_hide_button_hint string in the punch module's resources.
   */
  internal val `lambda$-1948614660`: @Composable () -> Unit = {
          Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(PunchR.string.punch_map_hide_button_hint),
          )
    }
}
