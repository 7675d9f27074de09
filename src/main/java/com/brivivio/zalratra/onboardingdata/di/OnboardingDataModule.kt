/*
 * Registers the onboarding data layer's definitions with the Injector as a single module: the
 * repository, the Retrofit-backed API, the unused-file cleanup handler and worker manager, the
 * task-fields persistence, its Room database and DAO, and a background worker. Singletons are
 * built once and factories on each lookup. The database and DAO are looked up through the
 * injector's own scopes rather than the module's.
 */
package com.brivivio.zalratra.onboardingdata.di

import android.content.Context
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.onboardingdata.remote.OnboardingApi
import com.brivivio.zalratra.onboardingdata.repository.DeleteUnusedFilesHandler
import com.brivivio.zalratra.onboardingdata.repository.DeleteUnusedFilesHandlerImpl
import com.brivivio.zalratra.onboardingdata.repository.DeleteUnusedFilesHandlerInternal
import com.brivivio.zalratra.onboardingdata.repository.DeleteUnusedFilesWorkerManager
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepositoryImpl
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistence
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistenceDelete
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsPersistenceImpl
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.OnboardingTaskFieldsRoomDb
import com.brivivio.zalratra.onboardingdata.storage.fieldscache.provideOnboardingTaskFieldsDb
import com.brivivio.zalratra.onboardingdata.worker.DeleteUnusedFilesWorker
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit
import kotlin.reflect.full.isSuperclassOf

/**
 * Being an Injector extension, the labelled receiver gives the definitions below access to
 * userSessionScope and globalScope.
 */
fun Injector.registerOnboardingDataModule() {
    modules(
        module {
            // One shared instance, looked up by its OnboardingRepository interface, with
            // constructor arguments resolved from the container.
            singleOf(::OnboardingRepositoryImpl) bind OnboardingRepository::class

            single<OnboardingApi> {
                // Pick the Retrofit instance matching the API flavour
                val retrofitQualifier = when {
                    // isSuperclassOf also holds when both classes are equal, and Api is tested
                    // before LegacyApi, so an interface extending both uses the Api Retrofit.
                    Api::class.isSuperclassOf(OnboardingApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(OnboardingApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: " + OnboardingApi::class.simpleName +
                            ". Only Api and LegacyApi are supported."
                    )
                }
                // Needs a Retrofit registered under the chosen qualifier; otherwise lookup fails
                // the first time the API is requested.
                get<Retrofit>(retrofitQualifier).create(OnboardingApi::class.java)
            }

            // Each lookup through either interface builds a new instance, so the two interfaces
            // never share one object.
            factoryOf(::DeleteUnusedFilesHandlerImpl) bind arrayOf(
                DeleteUnusedFilesHandler::class,
                DeleteUnusedFilesHandlerInternal::class
            )

            // Looked up only by its concrete class.
            factoryOf(::DeleteUnusedFilesWorkerManager)

            factoryOf(::OnboardingTaskFieldsPersistenceImpl) bind arrayOf(
                OnboardingTaskFieldsPersistence::class,
                OnboardingTaskFieldsPersistenceDelete::class
            )

            // Resolved through the injector's scopes rather than the definition scope
            single {
                // The Context comes from userSessionScope when the class test passes, otherwise
                // from globalScope.
                provideOnboardingTaskFieldsDb(
                    (if ((Context::class as Any) is UserSessionScope) this@registerOnboardingDataModule.userSessionScope
                    else this@registerOnboardingDataModule.globalScope).get<Context>()
                )
            }

            // The DAO is taken from the database resolved the same way, so it is bound to that
            // single database instance.
            single {
                (if ((OnboardingTaskFieldsRoomDb::class as Any) is UserSessionScope) this@registerOnboardingDataModule.userSessionScope
                else this@registerOnboardingDataModule.globalScope).get<OnboardingTaskFieldsRoomDb>().onboardingTaskFieldsDao
            }

            // Only the Context argument is typed explicitly; the other five are inferred from the
            // worker's constructor parameter types.
            module.worker {
                DeleteUnusedFilesWorker(
                    get<Context>(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
        }
    )
}
