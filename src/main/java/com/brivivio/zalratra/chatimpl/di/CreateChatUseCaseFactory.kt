/*
 * Assembles a CreateChatUseCase from four dependencies resolved in the given Koin scope: the group
 * chat opener, the direct chat opener, the user session lookup and the message list adder. Three
 * of them are fetched as Any and only cast to their types afterwards.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.usecases.AddMessageToListUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.CreateChatUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.OpenDirectChatUseCase
import com.brivivio.zalratra.chatimpl.domain.usecases.OpenGroupChatUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionOrThrowUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreateChatUseCaseFactory : (Scope, ParametersHolder) -> CreateChatUseCase {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CreateChatUseCase {
        // All four lookups run before any cast, so a missing definition is reported ahead of a
        // type mismatch.
        val openGroupChatAny = scope.get<Any>(OpenGroupChatUseCase::class)
        val openDirectChatAny = scope.get<Any>(OpenDirectChatUseCase::class)
        val getUserSessionAny = scope.get<Any>(GetUserSessionOrThrowUseCase::class)
        val addMessageToListUseCase = scope.get<AddMessageToListUseCase>(AddMessageToListUseCase::class)
        // Each cast throws ClassCastException if the instance registered under that class is not
        // of the expected type.
        val getUserSessionOrThrowUseCase = getUserSessionAny as GetUserSessionOrThrowUseCase
        val openDirectChatUseCase = openDirectChatAny as OpenDirectChatUseCase
        val openGroupChatUseCase = openGroupChatAny as OpenGroupChatUseCase
        return CreateChatUseCase(openGroupChatUseCase, openDirectChatUseCase, getUserSessionOrThrowUseCase, addMessageToListUseCase)
    }
}
