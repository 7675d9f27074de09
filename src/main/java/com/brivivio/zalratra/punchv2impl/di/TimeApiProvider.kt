/*
 * Produces the TimeApi implementation for Koin: kotlin-reflect decides which base type TimeApi
 * extends, the matching qualified Retrofit is fetched, and its generated proxy is returned as
 * BaseApi.
 */
package com.brivivio.zalratra.punchv2impl.di

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.BaseApi
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.punchv2impl.data.remote.TimeApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import kotlin.reflect.full.isSuperclassOf

internal object TimeApiProvider : Function2<Scope, ParametersHolder, BaseApi> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): BaseApi {
        // Picks the Retrofit instance registered for the API's base type
        val typeQualifier = when {
            Api::class.isSuperclassOf(TimeApi::class) -> TypeQualifier(Api::class)
            // Reached only when TimeApi does not extend Api; with neither base type the else
            // branch throws before any Retrofit lookup.
            LegacyApi::class.isSuperclassOf(TimeApi::class) -> TypeQualifier(LegacyApi::class)
            else -> throw IllegalArgumentException("Unsupported API type: ${TimeApi::class.simpleName}. Only Api and LegacyApi are supported.")
        }
        val retrofit = scope.get<Retrofit>(typeQualifier)
        return retrofit.create(TimeApi::class.java)
    }
}
