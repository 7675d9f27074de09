/*
 * Holds ready-made composable lambdas for the punch errors screen. The first two are building
 * blocks: an info banner for a given message and a full-width loading spinner. The other three
 * render a date header, a single error row and the whole screen, each with fixed sample data.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingInfoMedium as messagingInfoMedium
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.punch.domain.model.PunchState

internal object ComposableSingletonsPunchPagerErrorsScreenKt {
  /**
   * The Int is a string resource id that stringResource resolves to text; the banner pairs it with
   * the info icon and the medium info messaging color.
   */
  internal var lambda1: @Composable AnimatedVisibilityScope.(Int) -> Unit = { text ->
    PctyBanner(
        painterResource(R.drawable.ic_info),
        stringResource(text),
        messagingInfoMedium,
    )
  }

  /**
   * Runs in LazyItemScope so it can be emitted as a list item, such as a loading row while more
   * errors are fetched. Vertical padding comes from the theme's m spacing.
   */
  internal var lambda2: @Composable LazyItemScope.() -> Unit = {
    PctyCircularProgressIndicator(
        Modifier.fillMaxWidth().padding(vertical = MaterialTheme.spacing.m),
    )
  }

  internal var lambda3: @Composable () -> Unit = {
    PunchErrorHeader(
        PunchErrorUi.Header("Friday, April 28, 2023"),
    )
  }

  /**
   * Sample row: id 123, a clock-in punch, not locked, with a click callback that does nothing.
   */
  internal var lambda4: @Composable () -> Unit = {
    PunchErrorItem(
        PunchErrorUi.Item(123, PunchState.PunchTypeCode.ClockIn, false),
        {},
    )
  }

  /**
   * Sample screen: loaded, paging idle, no errors, a payroll lockout banner and the flag set to
   * true; all four callbacks are no-ops.
   */
  internal var lambda5: @Composable () -> Unit = {
    PunchPagerErrorsScreen(
        PunchPagerErrorsViewModel.UiState(
            PunchPagerErrorsViewModel.ScreenUiState.Loaded,
            PunchPagerErrorsViewModel.PagingState.Idle,
            emptyList(),
            PunchPagerErrorsViewModel.LockedBannerState.PayrollLockout,
            true,
        ),
        {},
        {},
        {},
        {},
    )
  }
}
