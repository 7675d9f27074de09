/*
 * Holds two ready-made lambdas that render MultiOptionButton with fixed labels and do-nothing
 * click handlers. They differ only in the primary label and the progress flag, so together they
 * cover both the idle and the in-progress button states.
 */
package com.brivivio.zalratra.punchv2impl.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Internal [ComposableSingletons] cache for [MultiOptionButton].
 */
internal object ComposableSingletonsMultiOptionButtonKt {
  /**
   * The clock-out variant, with no progress shown.
   */
  val clockOutButton: @Composable () -> Unit = @Composable {
    MultiOptionButton(
      primaryButtonText = "Clock Out",
      secondaryButtonText = "More",
      onPrimaryButtonClick = {},
      onSecondaryButtonClick = {},
      modifier = Modifier,
      secondaryButtonModifier = Modifier,
      showProgress = false
    )
  }

  /**
   * The clock-in variant, with the progress indicator on.
   */
  val clockInButton: @Composable () -> Unit = @Composable {
    MultiOptionButton(
      primaryButtonText = "Clock In",
      secondaryButtonText = "More",
      onPrimaryButtonClick = {},
      onSecondaryButtonClick = {},
      modifier = Modifier,
      secondaryButtonModifier = Modifier,
      showProgress = true
    )
  }
}
