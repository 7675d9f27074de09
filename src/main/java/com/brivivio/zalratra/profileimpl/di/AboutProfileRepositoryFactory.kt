/*
 * Builds an AboutProfileRepositoryImpl for Koin by resolving the user-profile repository and the
 * session use case from the given scope.
 */
package com.brivivio.zalratra.profileimpl.di

import com.brivivio.zalratra.profileimpl.data.repository.AboutProfileRepositoryImpl
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AboutProfileRepositoryFactory : Function2<Scope, ParametersHolder, AboutProfileRepositoryImpl> {
  /**
   * The parameters holder is ignored, and resolution fails if either dependency is not registered
   * in the scope.
   */
  override operator fun invoke(scope: Scope, parameters: ParametersHolder): AboutProfileRepositoryImpl = AboutProfileRepositoryImpl(scope.get<UserProfileRepository>(), scope.get<GetUserSessionUseCase>())
}
