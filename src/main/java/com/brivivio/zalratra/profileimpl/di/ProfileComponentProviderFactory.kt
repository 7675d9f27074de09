/*
 * Koin definition that constructs a new ProfileComponentProviderImpl with no dependencies,
 * ignoring both the scope and the parameters it receives.
 */
package com.brivivio.zalratra.profileimpl.di

import com.brivivio.zalratra.profileimpl.presentation.ProfileComponentProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileComponentProviderFactory : Function2<Scope, ParametersHolder, ProfileComponentProviderImpl> {
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): ProfileComponentProviderImpl = ProfileComponentProviderImpl()
}
