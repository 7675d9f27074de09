/*
 * Keeps reusable lambdas for time banners. One draws a single info banner from a message inside an
 * animated-visibility scope. The other stacks PunchTimeBanner in several punch-type and time
 * combinations.
 */
package com.brivivio.zalratra.punchv2impl.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

import com.brivivio.zalratra.corepresentation.components.PctyInfoBanner
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.domain.model.PunchType

/**
 * Internal [ComposableSingletons] cache for [PunchTimeBanner].
 */
internal object ComposableSingletonsPunchTimeBannerKt {
  /**
   * Runs as an extension on AnimatedVisibilityScope, so it can only be called inside an
   * AnimatedVisibility content block; the message is its only input.
   */
  val timeBanner: @Composable AnimatedVisibilityScope.(String) -> Unit = @Composable { msg: String ->
    val testTag = Modifier.testTag(PunchV2TestIds.addFlowTimeBanner)
    // Shows one line of white text and a white icon on graphite, with square corners; the test tag
    // lets UI tests find the banner.
    PctyInfoBanner(
      text = msg,
      iconResId = R.drawable.ic_info_filled,
      backgroundColor = legacyGraphite1000,
      modifier = testTag,
      textColor = legacyTextWhite,
      maxLines = 1,
      shape = RectangleShape,
      iconColor = legacyTextWhite
    )
  }

  /**
   * Shows four cases spaced by the large spacing token: clock-in with no time, clock-in with a
   * time, clock-out with a time, and an unknown type with no time.
   */
  val timeBannersColumn: @Composable () -> Unit = @Composable {
    Column(
      verticalArrangement = Arrangement.spacedBy(spacing.space_lg)
    ) {
      PunchTimeBanner(
        punchType = PunchType.ClockIn,
        punchTime = null
      )
      PunchTimeBanner(
        punchType = PunchType.ClockIn,
        punchTime = "03:15:00 PM"
      )
      PunchTimeBanner(
        punchType = PunchType.ClockOut,
        punchTime = "03:15:00 PM"
      )
      PunchTimeBanner(
        punchType = PunchType.Unknown,
        punchTime = null
      )
    }
  }
}
