/*
 * Holds one shared composable lambda that renders a DropdownButton labelled "Debugging" and
 * forwards the expand callback it is given.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PreviewDebugMenuKt` {
  internal val `lambda$-1781177509`: @Composable (() -> Unit) -> Unit =
      { expand: () -> Unit ->
          DropdownButton("Debugging", expand)
      }
}
