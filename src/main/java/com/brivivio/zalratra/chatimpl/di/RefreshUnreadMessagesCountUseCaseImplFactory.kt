/*
 * Builds the concrete RefreshUnreadMessagesCountUseCaseImpl for Koin by resolving ChatRepository
 * from the given scope and passing it in. The declared return type is the Impl class itself.
 */
package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.domain.ChatRepository
import com.brivivio.zalratra.chatimpl.domain.usecases.RefreshUnreadMessagesCountUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RefreshUnreadMessagesCountUseCaseImplFactory : (Scope, ParametersHolder) -> RefreshUnreadMessagesCountUseCaseImpl {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): RefreshUnreadMessagesCountUseCaseImpl {
        val repository = scope.get<ChatRepository>(ChatRepository::class)
        return RefreshUnreadMessagesCountUseCaseImpl(repository)
    }
}
