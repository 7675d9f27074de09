/*
 * Keeps one shared, untracked composable lambda that renders ProviderHeader with a fixed state: a
 * two-stop vertical gradient, a set icon and title colour, a placeholder logo string and a 401k
 * title. The composer's change mask goes to shouldExecute, which decides whether the header is
 * drawn or the group is skipped.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.retirementimpl.presentation.screen.home.topBarHeight

/** Singleton composable lambdas used by ProviderHeader.kt. */
@Suppress("ClassName", "UNCHECKED_CAST")
internal object `ComposableSingletons$ProviderHeaderKt` {
  internal val `lambda$-1281364799`: (Composer, Int) -> Unit =
      composableLambdaInstance(
          -1281364799,
          /* tracked = */ false,
      ) { it: Composer, tracking: Int ->
        if (it.shouldExecute(tracking and 3 != 2, tracking and 1)) {
          // The positional nulls in the state and the palette, and the 0f, are passed through
          // unchanged; topBarHeight comes from the home screen package rather than being set here,
          // so changing it there moves this header too.
          ProviderHeader(
              uiState =
                  ProviderHeaderUiState(
                      null,
                      logoUrl = "www.logo.url",
                      palette =
                          ProviderHeaderUiState.HeaderPalette(
                              brush = Brush.verticalGradient(listOf(Color(0xFF4C5E6C), Color(0xFF2A343C))),
                              iconAndTitleColor = Color(0xFFFFFFFF),
                              null,
                          ),
                      title = "Principal 401k Total",
                  ),
              0f,
              topBarHeight = topBarHeight,
              onGetStartedClick = {},
              modifier = Modifier)
        } else {
          // When shouldExecute returns false, skipToGroupEnd moves past this group and keeps what
          // it drew before.
          it.skipToGroupEnd()
        }
      } as (Composer, Int) -> Unit
}
