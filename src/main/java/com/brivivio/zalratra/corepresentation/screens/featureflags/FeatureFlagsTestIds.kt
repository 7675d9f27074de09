/*
 * Test identifiers: the feature flags entry button is matched by its visible text, and the
 * onboarding switch by its tag.
 */
package com.brivivio.zalratra.corepresentation.screens.featureflags

import com.brivivio.zalratra.corepresentation.utils.NativeTestId

object FeatureFlagsTestIds {
    val featureFlagsButton = NativeTestId.Text(text = "Feature Flags screen")
    val onboardingFeatureFlagSwitch = NativeTestId.Tag("feature_flags.onboarding_switch")
}
