/*
 * Creates the Retrofit-backed PunchApi, choosing which qualified Retrofit instance to use by
 * checking through reflection whether PunchApi extends Api or LegacyApi.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.BaseApi
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.punchimpl.data.remote.PunchApi

import kotlin.reflect.full.isSuperclassOf

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

import retrofit2.Retrofit

/**
 * Provider for PunchApi that resolves to either the new (Api) or legacy (LegacyApi)
 * Retrofit instance, depending on which of the two PunchApi extends.
 */
object PunchApiProvider : Function2<Scope, ParametersHolder, BaseApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseApi {
        // Api is tested first, so an interface extending both gets the Api instance, while one
        // extending neither throws on every resolution.
        val qualifier: Qualifier = when {
            Api::class.isSuperclassOf(PunchApi::class) -> TypeQualifier(Api::class)
            LegacyApi::class.isSuperclassOf(PunchApi::class) -> TypeQualifier(LegacyApi::class)
            else -> throw IllegalArgumentException("Unsupported API type: ${PunchApi::class.simpleName}. Only Api and LegacyApi are supported.")
        }

        // A Retrofit must be registered under a TypeQualifier of the chosen class, and the created
        // proxy is returned as BaseApi, which compiles only because PunchApi is a BaseApi subtype.
        val retrofit: Retrofit = scope.get<Retrofit>(qualifier)
        return retrofit.create(PunchApi::class.java)
    }
}
