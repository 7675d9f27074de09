/*
 * Keeps one composable lambda, created once under key 867500115, that renders InsightsErrorBanner
 * with a fixed sample message.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$InsightsErrorBannerKt` {
  /**
   * Cast to Function2 so callers invoke it directly with the Composer and an Int.
   */
  internal val `lambda$867500115`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(
          867500115,
          false,
          @Composable
          {
            InsightsErrorBanner("Some error message to show.")
          },
      ) as Function2<Composer, Int, Unit>
}
