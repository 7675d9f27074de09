/*
 * Creates a MarkMessageAsUnreadUseCase around the ChatRepository found unqualified in the given
 * Koin scope; the parameters holder is unused and each call builds a new instance.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.MarkMessageAsUnreadUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MarkMessageAsUnreadUseCaseFactory :
    Function2<Scope, ParametersHolder, Any> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = MarkMessageAsUnreadUseCase(
        chatRepository = scope.get(ChatRepository::class, null, null),
    )
}
