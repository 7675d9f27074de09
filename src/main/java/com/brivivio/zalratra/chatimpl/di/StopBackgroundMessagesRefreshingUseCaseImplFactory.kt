/*
 * Builds StopBackgroundMessagesRefreshingUseCaseImpl from the ChatRepository resolved in the given
 * Koin scope, and is declared with the Impl class as its return type.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.StopBackgroundMessagesRefreshingUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StopBackgroundMessagesRefreshingUseCaseImplFactory : (Scope, ParametersHolder) -> StopBackgroundMessagesRefreshingUseCaseImpl {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): StopBackgroundMessagesRefreshingUseCaseImpl {
        // Koin's get throws here if no ChatRepository is defined in the scope.
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return StopBackgroundMessagesRefreshingUseCaseImpl(repository)
    }
}
