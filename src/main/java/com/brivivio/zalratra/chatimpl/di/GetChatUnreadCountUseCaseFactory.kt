/*
 * Constructs a GetChatUnreadCountUseCase around the ChatRepository resolved from the scope that
 * Koin passes in, and returns a new object on each call.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.GetChatUnreadCountUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetChatUnreadCountUseCaseFactory : (Scope, ParametersHolder) -> GetChatUnreadCountUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetChatUnreadCountUseCase {
        // Koin's get throws if no ChatRepository is defined.
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return GetChatUnreadCountUseCase(repository)
    }
}
