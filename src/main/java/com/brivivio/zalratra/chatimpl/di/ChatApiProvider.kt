package com.brivivio.zalratra.chatimpl.di

import com.brivivio.zalratra.chatimpl.data.remote.ChatApi
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.BaseApi
import com.brivivio.zalratra.coredata.api.LegacyApi

import kotlin.reflect.full.isSuperclassOf

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

import retrofit2.Retrofit

/**
 * Provides the API interface from the Retrofit instance qualified by its base type.
 *
 * - APIs extending [Api] use the [Api]-qualified Retrofit.
 * - APIs extending [LegacyApi] use the [LegacyApi]-qualified Retrofit.
 */
object ChatApiProvider : Function2<Scope, ParametersHolder, BaseApi> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): BaseApi {
        val baseKlass = ChatApi::class
        // Api is tested first, so a type extending both gets the Api-qualified Retrofit. A type
        // extending neither throws IllegalArgumentException before any Retrofit lookup.
        val qualifier: Qualifier = when {
            Api::class.isSuperclassOf(baseKlass) -> TypeQualifier(Api::class)
            LegacyApi::class.isSuperclassOf(baseKlass) -> TypeQualifier(LegacyApi::class)
            else -> throw IllegalArgumentException(
                "Unsupported API type: ${ChatApi::class.simpleName}. Only Api and LegacyApi are supported."
            )
        }

        // Retrofit must be registered under the matching TypeQualifier. An unqualified Retrofit
        // binding does not satisfy this lookup.
        return scope.get<Retrofit>(qualifier = qualifier).create(ChatApi::class.java)
    }
}
