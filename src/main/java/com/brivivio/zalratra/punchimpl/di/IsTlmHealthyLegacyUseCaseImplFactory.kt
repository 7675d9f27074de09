/*
 * Builds an IsTlmHealthyLegacyUseCaseImpl for Koin from four scope-resolved collaborators: the
 * punch repository plus the emergency-status, menu-availability and online-status use cases.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.coredomain.usecases.IsInEmergencyStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.IsTlmHealthyLegacyUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public class IsTlmHealthyLegacyUseCaseImplFactory : Function2<Scope, ParametersHolder, Any?> {
    /**
     * Arguments are passed positionally in the constructor's parameter order. All four are
     * resolved before construction, so any unresolved one throws and nothing is created.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = IsTlmHealthyLegacyUseCaseImpl(scope.get<PunchRepository>(), scope.get<IsInEmergencyStatusUseCase>(), scope.get<IsMenuItemAvailableUseCase>(), scope.get<IsOnlineUseCase>())
}
