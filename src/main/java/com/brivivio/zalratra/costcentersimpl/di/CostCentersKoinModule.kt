/*
 * Registers the cost-centers feature with the app's Injector: a Retrofit-built CostCentersApi, one
 * repository object exposed as the repository and nine use-case interfaces, a screen provider, one
 * more use case and two view models. The API's Retrofit instance is picked by checking which base
 * API type CostCentersApi extends. A second function lists the navigation-argument classes for
 * this feature's screens.
 */
package com.brivivio.zalratra.costcentersimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.costcentersapi.domain.CostCenterLevelRepository
import com.brivivio.zalratra.costcentersapi.domain.CostCentersScreenProvider
import com.brivivio.zalratra.costcentersapi.domain.usecases.FetchCostCenterLevelAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCenterAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCenterLevelsWithAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCenterSuggestionsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeForCurrentUserUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetDefaultCostCenterAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCenterAssignmentsUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCentersForCurrentUserUseCase
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetSelectedCostCentersUseCase
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.costcentersapi.presentation.navArgs.CostCentersNavArgs
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.costcentersimpl.data.remote.CostCentersApi
import com.brivivio.zalratra.costcentersimpl.data.repository.CostCenterLevelRepositoryImpl
import com.brivivio.zalratra.costcentersimpl.domain.usecase.GetSelectedCostCenterAssignmentsUseCaseImpl
import com.brivivio.zalratra.costcentersimpl.presentation.CostCentersScreenProviderImpl
import com.brivivio.zalratra.costcentersimpl.presentation.screens.CostCenterAssignmentsViewModel
import com.brivivio.zalratra.costcentersimpl.presentation.screens.CostCentersViewModel

import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf

import org.koin.core.qualifier.TypeQualifier

import retrofit2.Retrofit

/**
 * Everything is handed to modules() together with the caller's instanceScope, so this scope
 * applies to every definition below.
 */
fun Injector.registerCostCentersModule(
    instanceScope: InstanceScope,
) {
    modules(
        module {
            // The lambda runs when the API is first requested, so a missing matching Retrofit
            // fails at that point and not while the module is being registered.
            single { _ ->
                val kClass = CostCentersApi::class
                // Selects the Retrofit instance that matches the API's base type
                val qualifier =
                    when {
                        // Api is checked before LegacyApi, so a CostCentersApi that extended both
                        // would get the Api Retrofit. Since kClass is fixed, the branch taken
                        // depends only on CostCentersApi's declared supertypes.
                        Api::class.isSuperclassOf(kClass) -> TypeQualifier(Api::class)
                        LegacyApi::class.isSuperclassOf(kClass) -> TypeQualifier(LegacyApi::class)
                        else -> {
                            // This branch is reached only if CostCentersApi extends neither base
                            // type. The error names the class and lists the two supported types.
                            throw IllegalArgumentException(
                                "Unsupported API type: ${kClass.simpleName}. Only Api and LegacyApi are supported.",
                            )
                        }
                    }
                // Retrofit.create builds an implementation of the interface from its annotated
                // methods, using the base URL and converters of the Retrofit stored under that
                // qualifier.
                get<Retrofit>(qualifier = qualifier).create(CostCentersApi::class.java)
            }

            // All ten types resolve to the same CostCenterLevelRepositoryImpl object, so any state
            // it holds is shared by every use case listed here.
            singleOf(::CostCenterLevelRepositoryImpl).bind(
                arrayOf(
                    CostCenterLevelRepository::class,
                    GetDefaultCostCenterAssignmentsUseCase::class,
                    GetCostCenterAssignmentsUseCase::class,
                    GetCostCentersCodeUseCase::class,
                    GetCostCentersCodeForCurrentUserUseCase::class,
                    GetSelectedCostCentersUseCase::class,
                    GetCostCenterLevelsWithAssignmentsUseCase::class,
                    GetSelectedCostCentersForCurrentUserUseCase::class,
                    GetCostCenterSuggestionsUseCase::class,
                    FetchCostCenterLevelAssignmentsUseCase::class,
                ),
            )

            // Registered with factoryOf, unlike the repository's singleOf above.
            factoryOf(::CostCentersScreenProviderImpl).bind(CostCentersScreenProvider::class)

            // This use case has its own implementation class, separate from the shared repository
            // object.
            factoryOf(::GetSelectedCostCenterAssignmentsUseCaseImpl).bind(
                GetSelectedCostCenterAssignmentsUseCase::class,
            )

            viewModelOf(::CostCenterAssignmentsViewModel)
            viewModelOf(::CostCentersViewModel)
        },
        instanceScope,
    )
}

/**
 * Builds a new list of the two navigation-argument classes on each call.
 */
fun costCentersInjectedParamClasses(): List<KClass<*>> = listOf(
    CostCenterAssignmentsNavArgs::class,
    CostCentersNavArgs::class,
)
