package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.GetAssetAsStringUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Built from the scope's Context alone; nothing from parameters reaches the use case.
 */
class GetAssetAsStringUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        val context = scope.get<Context>()
        return GetAssetAsStringUseCase(context)
    }
}
