/*
 * Constructs a CleanUpTempFilesUseCase from the Context registered in the Koin scope and leaves
 * the injection parameters unused.
 */
package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.CleanUpTempFilesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CleanUpTempFilesUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        // Koin throws here if the scope has no Context definition.
        val context = scope.get<Context>()
        return CleanUpTempFilesUseCase(context)
    }
}
