/*
 * Builds the Retrofit service for SchedulingApi for Koin, choosing the Retrofit instance by
 * SchedulingApi's supertype. It maps Api or LegacyApi to a type qualifier, fetches the Retrofit
 * bound under that qualifier from the scope, and creates the service. The supplied parameters are
 * not read.
 */
package com.brivivio.zalratra.schedulingimpl.di

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.BaseApi
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.schedulingimpl.data.remote.SchedulingApi
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/** A function which, given a DI [Scope] and [ParametersHolder], can return a [BaseApi] instance. */
object SchedulingApiFactory : (Scope, ParametersHolder) -> BaseApi {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): BaseApi {
        val qualifierAnnotation = when {
            // Api is tested first, so a SchedulingApi extending both types uses Api's Retrofit.
            Api::class.isSuperclassOf(SchedulingApi::class) -> TypeQualifier(Api::class)
            LegacyApi::class.isSuperclassOf(SchedulingApi::class) -> TypeQualifier(LegacyApi::class)
            else -> {
                // This fails at resolution time rather than at module setup.
                throw IllegalArgumentException(
                    "Unsupported API type: ${SchedulingApi::class.simpleName}. " +
                        "Only Api and LegacyApi are supported."
                )
            }
        }

        // A Retrofit must be bound under the chosen qualifier in this scope, or the lookup fails.
        return scope
            .get<Retrofit>(
                Retrofit::class,
                qualifierAnnotation,
                null
            )
            .create(SchedulingApi::class.java)
    }
}
