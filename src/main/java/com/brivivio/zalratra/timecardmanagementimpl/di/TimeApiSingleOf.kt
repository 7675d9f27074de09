/*
 * Supplies a Koin definition lambda that creates the Retrofit implementation of TimeApi. The
 * Retrofit it fetches from the scope is qualified by whichever of Api or LegacyApi TimeApi
 * extends, and an IllegalArgumentException is thrown if it extends neither.
 */
package com.brivivio.zalratra.timecardmanagementimpl.di

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.BaseApi
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.timecardmanagementimpl.data.remote.TimeApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import kotlin.reflect.full.isSuperclassOf

/**
 * The Koin parameters are unused, and the supertype check runs through reflection on every
 * invocation.
 */
internal val TimeApiSingleOf: Function2<Scope, ParametersHolder, BaseApi> =
        { scope, _ ->
            val qualifier: Qualifier = when {
                // Checked before LegacyApi, so Api takes precedence when TimeApi extends both.
                Api::class.isSuperclassOf(TimeApi::class) -> TypeQualifier(Api::class)
                // Failing both checks raises the exception at resolution, not at declaration.
                LegacyApi::class.isSuperclassOf(TimeApi::class) -> TypeQualifier(LegacyApi::class)
                else -> throw IllegalArgumentException(
                    "Unsupported API type: ${TimeApi::class.simpleName}. Only Api and LegacyApi are supported."
                )
            }
            scope.get<Retrofit>(qualifier).create(TimeApi::class.java)
        }
