package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.CleanUpTempFilesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes the Context from the scope; injection parameters are ignored by this definition.
 */
class CleanUpTempFilesUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val context = p1.get<Context>()
        return CleanUpTempFilesUseCase(context)
    }
}
