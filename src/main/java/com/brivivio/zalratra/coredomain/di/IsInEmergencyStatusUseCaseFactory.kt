/*
 * Gives Koin an IsInEmergencyStatusUseCase built on the default EmergencyStatusRepository, the
 * same repository type that GetEmergencyModeStatusUseCaseImplFactory resolves. Unlike that
 * factory, this class is public rather than internal.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.EmergencyStatusRepository
import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsInEmergencyStatusUseCaseFactory : Function2<Scope, ParametersHolder, IsInEmergencyStatusUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder): IsInEmergencyStatusUseCase {
    val repository: EmergencyStatusRepository = scope.get<EmergencyStatusRepository>(qualifier = null,
        parameters = null)
    return IsInEmergencyStatusUseCase(repository)
  }
}
