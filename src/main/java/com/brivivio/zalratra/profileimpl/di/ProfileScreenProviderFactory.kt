/*
 * Koin definition returning a new ProfileScreenProviderImpl; the constructor takes nothing, so
 * neither the scope nor the parameters are read.
 */
package com.brivivio.zalratra.profileimpl.di

import com.brivivio.zalratra.profileimpl.presentation.ProfileScreenProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileScreenProviderFactory : Function2<Scope, ParametersHolder, ProfileScreenProviderImpl> {
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): ProfileScreenProviderImpl = ProfileScreenProviderImpl()
}
