/*
 * Holds two cached composable lambdas with identical bodies, each drawing a small CheckmarkCircle
 * icon tinted with the theme's critical primary content color and without a content description.
 * Each lambda first asks the composer whether its body must run. If not, it skips its group;
 * otherwise it draws the icon between optional trace events. The two lambdas differ only in their
 * keys and in the source positions they record.
 */
package com.brivivio.zalratra.designsystem.components.text

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors

internal object `ComposableSingletons$PctyInfoTextKt` {
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$_1557405`: (Composer, Int) -> Unit =
    composableLambdaInstance(-1557405, false) { composer: Composer, changed: Int ->
      sourceInformation(composer, "C124@4661L6,121@4511L239:PctyInfoText.kt#20ogip")
      // The first argument is true unless the low two bits of changed equal 0b10. For example,
      // changed = 2 gives false, so the body may be skipped, while changed = 1 gives true.
      if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(
            -1557405,
            changed,
            -1,
            "com.brivivio.zalratra.designsystem.components.text.ComposableSingletons\$PctyInfoTextKt.lambda\$-1557405.<anonymous> (PctyInfoText.kt:121)",
          )
        }
        PctyIcon(
          icon =
            PctyButtonIcon.Zest(ZestIcon.CheckmarkCircle),
          size = PctyIconSize.Sm,
          color = colors.content.critical.primary,
          contentDescription = null,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        // Skipping leaves the icon from the previous composition in place instead of drawing it
        // again.
        composer.skipToGroupEnd()
      }
    } as (Composer, Int) -> Unit

  /**
   * This lambda has the same body as the one above but is recorded under key 285051786 and a
   * different source position.
   */
  @Suppress("UNCHECKED_CAST")
  internal val `lambda$285051786`: (Composer, Int) -> Unit =
    composableLambdaInstance(285051786, false) { composer: Composer, changed: Int ->
      sourceInformation(composer, "C144@5294L6,141@5132L259:PctyInfoText.kt#20ogip")
      if (composer.shouldExecute(changed and 0b0011 != 0b0010, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(
            285051786,
            changed,
            -1,
            "com.brivivio.zalratra.designsystem.components.text.ComposableSingletons\$PctyInfoTextKt.lambda\$285051786.<anonymous> (PctyInfoText.kt:141)",
          )
        }
        PctyIcon(
          icon =
            PctyButtonIcon.Zest(ZestIcon.CheckmarkCircle),
          size = PctyIconSize.Sm,
          color = colors.content.critical.primary,
          contentDescription = null,
        )
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      } else {
        composer.skipToGroupEnd()
      }
    } as (Composer, Int) -> Unit
}
