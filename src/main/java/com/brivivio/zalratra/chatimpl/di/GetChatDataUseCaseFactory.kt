/*
 * Creates a GetChatDataUseCase by resolving an Android Context plus the user session and selected
 * environment use cases from the Koin scope handed to invoke.
 */
package com.brivivio.zalratra.chatimpl.di

import android.content.Context

import com.brivivio.zalratra.chatimpl.domain.usecases.GetChatDataUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionOrThrowUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GetChatDataUseCaseFactory :
    Function2<Scope, ParametersHolder, Any> {
    /**
     * The interface's result type is Any, so callers going through Function2 see only Any, while
     * direct calls get GetChatDataUseCase.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder) = GetChatDataUseCase(
        context = scope.get(Context::class, null, null),
        getUserSessionOrThrowUseCase = scope.get(GetUserSessionOrThrowUseCase::class, null, null),
        getSelectedApiEnvironmentUseCase = scope.get(GetSelectedApiEnvironmentUseCase::class, null, null)
    )
}
