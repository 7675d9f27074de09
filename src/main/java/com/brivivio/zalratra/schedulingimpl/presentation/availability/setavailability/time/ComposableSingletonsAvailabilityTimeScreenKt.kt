/*
 * Holds one shared composable lambda, run inside an AnimatedVisibilityScope, that draws the
 * scheduling time error banner. It has a critical role, low priority and medium top spacing.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R

@Suppress("FunctionName")
object ComposableSingletonsAvailabilityTimeScreenKt {
  internal val `lambda-800325506`: @Composable AnimatedVisibilityScope.() -> Unit =
      @Composable
      {
        // The lambda takes no state, so its text and styling are fixed and every caller shows the
        // same banner.
        PctyBanner(
            text = stringResource(R.string.scheduling_time_error),
            role = PctyBannerRole.Critical,
            priority = PctyBannerPriority.Low,
            modifier =
                Modifier.padding(top = spacing.space_md)
            )
      }
}
