/*
 * Supplies TimeApi the same way: reflection on TimeApi's supertypes picks the Api or LegacyApi
 * qualifier, the matching Retrofit instance is fetched from the Koin scope, and a proxy for
 * TimeApi is created from it.
 */
package com.brivivio.zalratra.punchimpl.di

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.BaseApi
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.punchimpl.data.remote.TimeApi

import kotlin.reflect.full.isSuperclassOf

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

import retrofit2.Retrofit

/**
 * Provider for TimeApi that resolves to either the new (Api) or legacy (LegacyApi)
 * Retrofit instance, depending on which of the two TimeApi extends.
 */
object TimeApiProvider : Function2<Scope, ParametersHolder, BaseApi> {
    override fun invoke(scope: Scope, params: ParametersHolder): BaseApi {
        val qualifier: Qualifier = when {
            Api::class.isSuperclassOf(TimeApi::class) -> TypeQualifier(Api::class)
            // If TimeApi extends neither base, resolution always fails with
            // IllegalArgumentException instead of creating a client.
            LegacyApi::class.isSuperclassOf(TimeApi::class) -> TypeQualifier(LegacyApi::class)
            else -> throw IllegalArgumentException("Unsupported API type: ${TimeApi::class.simpleName}. Only Api and LegacyApi are supported.")
        }

        // Without a Retrofit registered under the chosen qualifier, scope.get throws a Koin
        // resolution error.
        val retrofit: Retrofit = scope.get<Retrofit>(qualifier)
        return retrofit.create(TimeApi::class.java)
    }
}
