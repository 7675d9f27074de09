/*
 * Builds an IsPunchAvailableUseCase by combining the menu availability flow use case with the
 * online-or-disconnected check, both looked up in the Koin scope.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchAvailableUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.IsPunchOnlineOrDisconnectedPunchAllowedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class IsPunchAvailableUseCaseFactory : Function2<Scope, ParametersHolder, IsPunchAvailableUseCase> {
    /**
     * The second argument is the type IsPunchOnlineOrDisconnectedPunchAllowedUseCaseFactory
     * produces, so resolving it pulls in that chain too.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): IsPunchAvailableUseCase = IsPunchAvailableUseCase(
        scope.get<IsMenuItemAvailableFlowUseCase>(),
        scope.get<IsPunchOnlineOrDisconnectedPunchAllowedUseCase>(),
    )
}
