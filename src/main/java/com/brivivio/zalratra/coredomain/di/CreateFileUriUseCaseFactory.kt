/*
 * Returns a new CreateFileUriUseCase wired with the Context that the Koin scope provides. The
 * call-site parameters play no part.
 */
package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.CreateFileUriUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CreateFileUriUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val context = scope.get<Context>()
        return CreateFileUriUseCase(context)
    }
}
