/*
 * Builds StartBackgroundMessagesRefreshingUseCaseImpl from the scope's ChatRepository. The stop
 * factory resolves its own repository, so the start and stop use cases share state only if the
 * scope returns the same ChatRepository instance to both.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.StartBackgroundMessagesRefreshingUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StartBackgroundMessagesRefreshingUseCaseImplFactory : (Scope, ParametersHolder) -> StartBackgroundMessagesRefreshingUseCaseImpl {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): StartBackgroundMessagesRefreshingUseCaseImpl {
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return StartBackgroundMessagesRefreshingUseCaseImpl(repository)
    }
}
