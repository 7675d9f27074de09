/*
 * Registers a Koin singleton for a Retrofit service interface, picking the Retrofit instance by
 * whether the interface extends Api or LegacyApi.
 */
package com.brivivio.zalratra.coredata.api

import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

inline fun <reified T : BaseApi> InjectorModule.singleOf(): InjectorModuleDefinition<T> =
    InjectorModuleDefinition(
        module.single<T> {
            // Pick the Retrofit instance that matches the API's base type
            val qualifier = if (Api::class.isSuperclassOf(T::class)) {
                // Api is tested first, so an interface extending both gets the Api-qualified
                // Retrofit.
                TypeQualifier(Api::class)
            } else if (LegacyApi::class.isSuperclassOf(T::class)) {
                TypeQualifier(LegacyApi::class)
            } else {
                // Any other BaseApi subtype throws when the singleton is first created.
                throw IllegalArgumentException(
                    "Unsupported API type: ${T::class.simpleName}. Only Api and LegacyApi are supported."
                )
            }
            get<Retrofit>(qualifier).let { retrofit -> retrofit.create(T::class.java) }
        }
    )
