/*
 * Creates GetEmergencyModeStatusUseCaseImpl for Koin by fetching the default
 * EmergencyStatusRepository from the scope. The factory is internal, so only code in the same
 * module can register or call it, and parameters are ignored.
 */
package com.brivivio.zalratra.coredomain.di

import com.brivivio.zalratra.coredata.repository.EmergencyStatusRepository
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetEmergencyModeStatusUseCaseImplFactory : Function2<Scope, ParametersHolder, GetEmergencyModeStatusUseCaseImpl> {
  override fun invoke(scope: Scope, params: ParametersHolder): GetEmergencyModeStatusUseCaseImpl {
    val repository: EmergencyStatusRepository = scope.get<EmergencyStatusRepository>(qualifier = null,
        parameters = null)
    return GetEmergencyModeStatusUseCaseImpl(
      repository,
    )
  }
}
