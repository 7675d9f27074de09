package com.brivivio.zalratra.coredomain.di

import android.content.Context
import com.brivivio.zalratra.coredomain.usecases.GetAssetAsStringUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Built from the scope's Context alone; nothing from p2 reaches the use case.
 */
class GetAssetAsStringUseCaseFactory : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val context = p1.get<Context>()
        return GetAssetAsStringUseCase(context)
    }
}
