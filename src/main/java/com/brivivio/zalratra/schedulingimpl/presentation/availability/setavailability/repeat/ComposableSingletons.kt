/*
 * Keeps one composable lambda, held once in an object, that draws a right chevron inside a
 * RowScope, so every use shares that same instance.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.schedulingimpl.presentation.components.RightChevron

public object `ComposableSingletons$AvailabilityRepeatScreenKt` {
  // Trailing content of the repeat list item
  internal val `lambda$1184047709`: @Composable RowScope.() -> Unit = {
    RightChevron()
  }
}
