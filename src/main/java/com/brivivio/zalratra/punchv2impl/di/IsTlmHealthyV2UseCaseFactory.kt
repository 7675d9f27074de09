/*
 * Builds IsTlmHealthyV2UseCaseImpl from a PunchRepository plus three use cases, for emergency
 * status, menu item availability and online state. Each is resolved by type from the same Koin
 * scope and passed positionally to the constructor.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsTlmHealthyV2UseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Generated factory class for [IsTlmHealthyV2UseCaseImpl].
 */
public class IsTlmHealthyV2UseCaseFactory : Function2<Scope, ParametersHolder, IsTlmHealthyV2UseCaseImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): IsTlmHealthyV2UseCaseImpl {
    // None of these lookups uses a qualifier or forwards the parameters. The first type with no
    // binding stops construction with a Koin error.
    val punchRepository = scope.get<PunchRepository>(PunchRepository::class, null, null)
    val isInEmergencyStatusUseCase = scope.get<IsInEmergencyStatusUseCase>(IsInEmergencyStatusUseCase::class, null,
        null)
    val isMenuItemAvailableUseCase = scope.get<IsMenuItemAvailableUseCase>(IsMenuItemAvailableUseCase::class, null,
        null)
    val isOnlineUseCase = scope.get<IsOnlineUseCase>(IsOnlineUseCase::class, null, null)
    return IsTlmHealthyV2UseCaseImpl(punchRepository, isInEmergencyStatusUseCase, isMenuItemAvailableUseCase, isOnlineUseCase)
  }
}
