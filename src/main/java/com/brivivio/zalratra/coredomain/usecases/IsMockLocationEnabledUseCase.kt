/*
 * Reports whether the MockLocation feature flag is on by passing it to the feature-flag use case.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.FeatureFlag

class IsMockLocationEnabledUseCase(
    private val featureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase
) {
    operator fun invoke(): Boolean {
        return featureFlagEnabledUseCase(FeatureFlag.MockLocation)
    }
}
