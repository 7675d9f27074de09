package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the use case from the scope's Context; any call-site parameters are ignored.
 */
class GetMimeTypeFromUriUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val context = scope.get<Context>()
        return GetMimeTypeFromUriUseCase(context = context)
    }
}
