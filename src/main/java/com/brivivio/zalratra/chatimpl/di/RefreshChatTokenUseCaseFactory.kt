/*
 * Creates a RefreshChatTokenUseCase backed by the ChatRepository resolved unqualified from the
 * Koin scope; a missing repository definition makes Koin throw before construction.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.RefreshChatTokenUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefreshChatTokenUseCaseFactory :
    Function2<Scope, ParametersHolder, Any> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = RefreshChatTokenUseCase(
        chatRepository = scope.get(ChatRepository::class, null, null),
    )
}
