package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.FeatureFlags

/**
 * Use case for checking whether a feature flag is enabled.
 */
class IsFeatureFlagEnabledUseCase(
    private val featureFlags: FeatureFlags
) {

    /**
     * Not suspending; enabled and visible are separate checks on FeatureFlags.
     */
    operator fun invoke(featureFlag: FeatureFlag) = featureFlags.isEnabled(featureFlag)
}
