/*
 * Registers the login data bindings with the injector. One singleton is a RegistrationApi created
 * from a Retrofit instance picked by type qualifier. The other is a RegistrationRepositoryImpl
 * that consumes that API and is also bound to RegistrationRepository. Both are resolved only when
 * first requested. By then a Retrofit registered under the Api or LegacyApi qualifier must exist.
 */
package com.brivivio.zalratra.logindata.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.logindata.remote.RegistrationApi
import com.brivivio.zalratra.logindata.repository.RegistrationRepository
import com.brivivio.zalratra.logindata.repository.RegistrationRepositoryImpl
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

fun Injector.registerLoginDataModule() {
    modules(
        module {
            InjectorModuleDefinition(
                module.single<RegistrationApi> {
                    // The Retrofit instance is chosen by the API family the interface belongs to
                    val qualifier = when {
                        // Api is checked first, so an interface extending both Api and LegacyApi
                        // gets the Api-qualified Retrofit.
                        Api::class.isSuperclassOf(RegistrationApi::class) -> TypeQualifier(Api::class)
                        LegacyApi::class.isSuperclassOf(RegistrationApi::class) -> TypeQualifier(LegacyApi::class)
                        else -> throw IllegalArgumentException(
                            "Unsupported API type: " + RegistrationApi::class.simpleName +
                                ". Only Api and LegacyApi are supported."
                        )
                    }
                    get<Retrofit>(qualifier).create(
                        RegistrationApi::class.java
                    )
                }
            )
            // The bind lets callers ask for RegistrationRepository and receive this same single
            // instance.
            InjectorModuleDefinition(
                module.single<RegistrationRepositoryImpl> {
                    RegistrationRepositoryImpl(get<RegistrationApi>(), get<AndroidUuidProvider>())
                }
            ) bind RegistrationRepository::class
        }
    )
}
