package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the Context comes from the scope; injection parameters are never read, so they are dropped.
 */
class GetSystem24TimeFormatUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val context = scope.get<Context>()
        return GetSystem24TimeFormatUseCase(context = context)
    }
}
