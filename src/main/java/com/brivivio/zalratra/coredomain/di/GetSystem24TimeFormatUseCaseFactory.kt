package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the Context comes from the scope; p2 is never read, so injection parameters are dropped.
 */
class GetSystem24TimeFormatUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val context = p1.get<Context>()
        return GetSystem24TimeFormatUseCase(context = context)
    }
}
