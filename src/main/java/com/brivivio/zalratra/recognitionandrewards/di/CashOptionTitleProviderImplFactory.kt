/*
 * Builds a CashOptionTitleProviderImpl for Koin by taking the Android Context from the resolving
 * scope and passing it to the constructor.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import android.content.Context
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CashOptionTitleProviderImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CashOptionTitleProviderImplFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // No qualifier and no parameters are given, so only the default Context binding matches,
        // and Koin throws if none is registered.
        val context: Context = scope.get(Context::class, null, null)
        return CashOptionTitleProviderImpl(context)
    }
}
