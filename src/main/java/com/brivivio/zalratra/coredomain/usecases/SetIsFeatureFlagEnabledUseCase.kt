/*
 * Sets a feature flag only when the selected API environment is allowed for that flag, and returns
 * whether the value was stored.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.FeatureFlags

class SetIsFeatureFlagEnabledUseCase(
    private val featureFlags: FeatureFlags,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase
) {

    suspend operator fun invoke(featureFlag: FeatureFlag, isEnabled: Boolean): Boolean {
        val maxEnvLevel = featureFlag.maxApiEnvironment.level
        val selectedEnvLevel = getSelectedApiEnvironmentUseCase.getSelectedEnvironment().level
        // A flag with a max level of 1 is stored when the selected level is 0 or 1; at level 2
        // nothing is set and false is returned.
        if (selectedEnvLevel <= maxEnvLevel) {
            featureFlags.set(featureFlag, isEnabled)
            return true
        }

        return false
    }
}
