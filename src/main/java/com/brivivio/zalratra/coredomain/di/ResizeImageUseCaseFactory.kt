/*
 * Produces a ResizeImageUseCase for Koin from the Context found in the scope. The ParametersHolder
 * argument is never read.
 */
package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.ResizeImageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResizeImageUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val context = scope.get<Context>()
        return ResizeImageUseCase(context)
    }
}
