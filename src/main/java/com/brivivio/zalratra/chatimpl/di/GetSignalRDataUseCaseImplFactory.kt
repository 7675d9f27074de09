/*
 * Creates the concrete GetSignalRDataUseCaseImpl for Koin and wires it to the ChatRepository
 * resolved from the scope. The declared result is the Impl type itself, so the use case is fetched
 * under that class.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.GetSignalRDataUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetSignalRDataUseCaseImplFactory : (Scope, ParametersHolder) -> GetSignalRDataUseCaseImpl {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): GetSignalRDataUseCaseImpl {
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return GetSignalRDataUseCaseImpl(repository)
    }
}
