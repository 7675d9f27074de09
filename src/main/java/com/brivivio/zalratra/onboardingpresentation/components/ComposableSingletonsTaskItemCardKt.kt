/*
 * Keeps one composable lambda, created once when the object loads, that renders TaskItemCard with
 * fixed arguments and four no-op callbacks, and returns that same instance from its only getter.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.R

public object `ComposableSingletons$TaskItemCardKt` {
  private val `lambda$776496713`: @Composable () -> Unit =
      @Composable {
        TaskItemCard(
            "Engine repair certification",
            null,
            R.drawable.ic_contact,
            true,
            {  },
            {  },
            {  },
            {  },
        )
      }

  @JvmName(name = "getLambda\$776496713\$onboarding_presentation")
  public fun `getLambda$776496713$onboarding_presentation`(): @Composable () -> Unit = `lambda$776496713`
}
