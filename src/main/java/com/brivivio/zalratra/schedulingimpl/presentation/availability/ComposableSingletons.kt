/*
 * Keeps three composable content lambdas as fixed values of one object, so each is built once and
 * handed to callers as ready slot content. One is an empty row body. One is an informational,
 * low-priority banner meant for an animated-visibility block. The third is a critical banner with
 * an icon for a lazy list item. The two banners differ in role, width and icon, but both read
 * their text through a string resource.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R

/**
 * A singleton object's values are set up once, so every access returns the same lambda instance;
 * stringResource runs only when a lambda is invoked during composition.
 */
internal object `ComposableSingletons$AvailabilityScreenKt` {

  // Empty row content.
  internal val `lambda$-1356965818`: @Composable RowScope.() -> Unit = {}

  // Banner telling the user the availability is view-only.
  internal val `lambda$-1989141581`: @Composable AnimatedVisibilityScope.() -> Unit = {
    PctyBanner(
      label = stringResource(R.string.scheduling_availability_view_only),
      role = PctyBannerRole.Info,
      priority = PctyBannerPriority.Low,
      modifier = Modifier.padding(horizontal = spacing.space_xl),
    )
  }

  // List item showing a generic error banner.
  internal val `lambda$569912686`: @Composable LazyItemScope.() -> Unit = {
    PctyBanner(
      label = stringResource(com.brivivio.zalratra.corepresentation.R.string.general_error),
      role = PctyBannerRole.Critical,
      priority = PctyBannerPriority.Low,
      modifier = Modifier.fillMaxWidth(),
      showIcon = true,
    )
  }
}
