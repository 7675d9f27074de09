/*
 * Creates a ChatNotificationUseCase for Koin by resolving ChatRepository from the supplied scope
 * and handing it to the constructor, so each invocation returns a new use case.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.ChatNotificationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatNotificationUseCaseFactory : (Scope, ParametersHolder) -> ChatNotificationUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): ChatNotificationUseCase {
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return ChatNotificationUseCase(repository)
    }
}
