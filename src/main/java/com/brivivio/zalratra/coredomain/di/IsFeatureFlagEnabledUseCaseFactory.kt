/*
 * Builds an IsFeatureFlagEnabledUseCase for Koin around the FeatureFlags model taken from the
 * scope.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsFeatureFlagEnabledUseCaseFactory : (Scope, ParametersHolder) -> IsFeatureFlagEnabledUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsFeatureFlagEnabledUseCase {
        // FeatureFlags is fetched as a single object from the scope, so it must be registered
        // there as its own definition.
        val flags = scope.get<FeatureFlags>()
        return IsFeatureFlagEnabledUseCase(flags)
    }
}
