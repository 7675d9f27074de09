package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.ConvertImageToBase64UseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the scope's Context is needed; parameters passed at injection in p2 have no effect.
 */
class ConvertImageToBase64UseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val context = p1.get<Context>()
        return ConvertImageToBase64UseCase(context)
    }
}
