/*
 * Builds IsPunchAvailableUseCase by combining a use case from the menu package with the punch
 * module's online-or-disconnected check, and resolves both from Koin on each invocation.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsPunchAvailableUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsPunchOnlineOrDisconnectedPunchAllowedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for IsPunchAvailableUseCase.
 * Retrieves dependencies from Koin.
 */
class IsPunchAvailableUseCaseFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val isMenuItemAvailableFlowUseCase = scope.get<IsMenuItemAvailableFlowUseCase>()
        // Resolving this runs whatever definition is registered for
        // IsPunchOnlineOrDisconnectedPunchAllowedUseCase, so every dependency that definition
        // pulls must also be resolvable here.
        val isPunchOnlineOrDisconnectedPunchAllowedUseCase = scope.get<IsPunchOnlineOrDisconnectedPunchAllowedUseCase>()
        // Named arguments bind each dependency to its parameter by name, so reordering the
        // constructor's parameters does not mis-wire them.
        return IsPunchAvailableUseCase(
            isMenuItemAvailableFlowUseCase = isMenuItemAvailableFlowUseCase,
            isPunchOnlineOrDisconnectedPunchAllowedUseCase = isPunchOnlineOrDisconnectedPunchAllowedUseCase
        )
    }
}
