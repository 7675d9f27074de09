/*
 * Builds SetIsFeatureFlagEnabledUseCase from two scope lookups: the default FeatureFlags instance
 * and a GetSelectedApiEnvironmentUseCase. The FeatureFlags lookup runs first, so if both bindings
 * are missing, the reported error names FeatureFlags.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.SetIsFeatureFlagEnabledUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SetIsFeatureFlagEnabledUseCaseFactory : Function2<Scope, ParametersHolder, SetIsFeatureFlagEnabledUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): SetIsFeatureFlagEnabledUseCase {
    val featureFlags: FeatureFlags = scope.get<FeatureFlags>(qualifier = null, parameters = null)
    // This is resolved through Koin rather than built here, so it comes from whatever definition
    // is registered for it.
    val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase = scope.get<GetSelectedApiEnvironmentUseCase>(qualifier =
        null,
        parameters = null)
    return SetIsFeatureFlagEnabledUseCase(
      featureFlags,
      getSelectedApiEnvironmentUseCase,
    )
  }
}
