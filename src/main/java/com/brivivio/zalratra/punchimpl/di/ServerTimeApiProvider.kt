/*
 * Creates the Retrofit-backed ServerTimeApi by deciding, through reflection on its supertypes,
 * whether it belongs to the Api or LegacyApi family, then fetching the Retrofit instance
 * registered under that type qualifier.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.BaseApi
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.punchimpl.data.remote.ServerTimeApi

import kotlin.reflect.full.isSuperclassOf

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

import retrofit2.Retrofit

/**
 * Provider for ServerTimeApi that resolves to either the new (Api) or legacy (LegacyApi)
 * Retrofit instance, depending on which of the two ServerTimeApi extends.
 */
object ServerTimeApiProvider : Function2<Scope, ParametersHolder, BaseApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseApi {
        // The decision depends only on compile-time types, so it gives the same qualifier on every
        // call, and Api wins when both are supertypes.
        val qualifier: Qualifier = when {
            Api::class.isSuperclassOf(ServerTimeApi::class) -> TypeQualifier(Api::class)
            LegacyApi::class.isSuperclassOf(ServerTimeApi::class) -> TypeQualifier(LegacyApi::class)
            else -> throw IllegalArgumentException("Unsupported API type: ${ServerTimeApi::class.simpleName}. Only Api and LegacyApi are supported.")
        }

        val retrofit: Retrofit = scope.get<Retrofit>(qualifier)
        // Retrofit.create builds a dynamic proxy implementing the interface, returned here as
        // BaseApi.
        return retrofit.create(ServerTimeApi::class.java)
    }
}
