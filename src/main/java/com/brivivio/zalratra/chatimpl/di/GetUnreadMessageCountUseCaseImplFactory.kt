/*
 * Produces a GetUnreadMessageCountUseCaseImpl from the scope's ChatRepository and
 * IsMenuItemAvailableFlowUseCase. The result is typed only as Any, so callers must cast it before
 * use.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.GetUnreadMessageCountUseCaseImpl
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetUnreadMessageCountUseCaseImplFactory : (Scope, ParametersHolder) -> Any {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Fetched as Any and cast below; the cast throws ClassCastException if the registered
        // instance is not a ChatRepository.
        val repositoryAny = scope.get<Any>(ChatRepository::class)
        val isMenuItemAvailableFlowUseCase = scope.get<IsMenuItemAvailableFlowUseCase>(IsMenuItemAvailableFlowUseCase::class)
        val repository = repositoryAny as ChatRepository
        return GetUnreadMessageCountUseCaseImpl(repository, isMenuItemAvailableFlowUseCase)
    }
}
