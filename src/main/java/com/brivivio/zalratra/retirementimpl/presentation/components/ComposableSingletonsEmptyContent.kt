/*
 * Keeps one shared composable lambda that composableLambdaInstance builds once under a fixed key,
 * untracked, and that draws EmptyContent at full width.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

/** Singleton composable lambdas used by EmptyContent.kt. */
@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$EmptyContentKt` {
  /**
   * The Int is the composer's change mask: a mask of 2 gives shouldExecute (false, 0), so the body
   * may be skipped, while 3 gives (true, 1) and the body runs.
   */
  internal val `lambda$377476325`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          377476325,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          EmptyContent(modifier = Modifier.fillMaxWidth())
        } else {
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit
}
