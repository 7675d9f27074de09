package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.FeatureFlags

/**
 * Use case for checking whether a feature flag is visible.
 */
class IsFeatureFlagVisibleUseCase(
    private val featureFlags: FeatureFlags
) {

    /**
     * Suspends because FeatureFlags.isVisible does, so it must be called from a coroutine.
     */
    suspend operator fun invoke(featureFlag: FeatureFlag) = featureFlags.isVisible(featureFlag)
}
