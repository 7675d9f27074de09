/*
 * Creates a MarkMessageAsReadUseCase whose single dependency, the ChatRepository, comes
 * unqualified from the Koin scope; parameters are ignored and Function2 declares the result as
 * Any.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.MarkMessageAsReadUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MarkMessageAsReadUseCaseFactory :
    Function2<Scope, ParametersHolder, Any> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = MarkMessageAsReadUseCase(
        chatRepository = scope.get(ChatRepository::class, null, null),
    )
}
