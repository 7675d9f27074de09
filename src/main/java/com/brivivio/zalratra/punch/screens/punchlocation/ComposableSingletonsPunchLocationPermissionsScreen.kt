/*
 * Keeps ready-made composable lambdas for the punch location permissions screen: a top bar label
 * with the permissions header, a warning banner about approximate location, and four previews that
 * render the permissions scaffold in the Primer, Rationale, FineLocationDisabled and
 * SkippablePrimer content modes. Each lambda is a property of an object, so it is built once and
 * the same instance is reused wherever it is passed.
 */
package com.brivivio.zalratra.punch.screens.punchlocation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium as messagingWarningMedium
import com.brivivio.zalratra.punch.R

object `ComposableSingletons$PunchLocationPermissionsScreenKt` {

  internal val `lambda-1`: @Composable PctyTopBarLabelContent.() -> Unit = {
    PctyTopBarTextLabel(text = stringResource(R.string.punch_location_permissions_header))
  }

  /**
   * The AnimatedVisibilityScope receiver means this banner can only run as content of an animated
   * visibility block. Its warning icon comes from the corepresentation resources, not from the
   * punch module's own R.
   */
  internal val `lambda-2`: @Composable AnimatedVisibilityScope.() -> Unit = {
    PctyBanner(
      painter = painterResource(com.brivivio.zalratra.corepresentation.R.drawable.ic_warning),
      text = stringResource(R.string.punch_location_permissions_approximate_enabled_banner),
      containerColor = messagingWarningMedium,
    )
  }

  // Preview content for each permissions content mode, with no-op callbacks
  internal val `lambda-3`: @Composable () -> Unit = {
    PunchLocationPermissionsScreenScaffold(
      PunchLocationPermissionsViewModel.UiState.ContentMode.Primer,
      {},
      {},
      {},
    )
  }

  internal val `lambda-4`: @Composable () -> Unit = {
    PunchLocationPermissionsScreenScaffold(
      PunchLocationPermissionsViewModel.UiState.ContentMode.Rationale,
      {},
      {},
      {},
    )
  }

  internal val `lambda-5`: @Composable () -> Unit = {
    PunchLocationPermissionsScreenScaffold(
      PunchLocationPermissionsViewModel.UiState.ContentMode.FineLocationDisabled,
      {},
      {},
      {},
    )
  }

  internal val `lambda-6`: @Composable () -> Unit = {
    PunchLocationPermissionsScreenScaffold(
      PunchLocationPermissionsViewModel.UiState.ContentMode.SkippablePrimer,
      {},
      {},
      {},
    )
  }
}
