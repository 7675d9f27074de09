/*
 * Supplies a Koin definition lambda that creates the Retrofit implementation of
 * TimeCardManagementApi. It asks the scope for the Retrofit qualified by Api or by LegacyApi,
 * depending on which one TimeCardManagementApi extends. The lambda throws when the interface
 * extends neither, so the right Retrofit must already be registered under that qualifier.
 */
package com.brivivio.zalratra.timecardmanagementimpl.di

import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.BaseApi
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.timecardmanagementimpl.data.remote.TimeCardManagementApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import kotlin.reflect.full.isSuperclassOf

/**
 * The ParametersHolder argument is ignored, and the qualifier is recomputed by reflection each
 * time this runs.
 */
internal val TimeCardManagementApiSingleOf: Function2<Scope, ParametersHolder, BaseApi> =
        { scope, _ ->
            val qualifier: Qualifier = when {
                // Because Api is tried first, an interface deriving from both types uses the
                // Api-qualified Retrofit.
                Api::class.isSuperclassOf(TimeCardManagementApi::class) -> TypeQualifier(Api::class)
                // Only reached when Api is not a supertype; neither match leads to the throw.
                LegacyApi::class.isSuperclassOf(TimeCardManagementApi::class) -> TypeQualifier(LegacyApi::class)
                else -> throw IllegalArgumentException(
                    "Unsupported API type: ${TimeCardManagementApi::class.simpleName}. Only Api and LegacyApi are supported."
                )
            }
            scope.get<Retrofit>(qualifier).create(TimeCardManagementApi::class.java)
        }
