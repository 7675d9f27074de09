package com.brivivio.zalratra.onboardingpresentation.congratulations

import androidx.compose.runtime.Composable

/**
 * Holds a single lambda instance, created once and shared by every caller.
 */
object OnboardingCongratulationsScreenSingletons {
  // Screen content with a no-op callback.
  val congratulationsScreenContentLambda = @Composable {
    OnboardingCongratulationsScreenContent(
      {},
    )
  }
}
