package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.ConvertImageToBase64UseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the scope's Context is needed; parameters passed at injection have no effect.
 */
class ConvertImageToBase64UseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val context = scope.get<Context>()
        return ConvertImageToBase64UseCase(context)
    }
}
