/*
 * Groups the ring colors, which the state uses when no step color overrides them, and a confetti
 * flag.
 */
package com.brivivio.zalratra.onboardingpresentation.components.progressindicator

data class CircularProgressIndicatorConfig(
    val colors: ProgressIndicatorColors = ProgressIndicatorColors(),
    val showConfetti: Boolean = true
)
