/*
 * Registers the retirement feature's dependencies with the injector: a singleton repository
 * exposed through its interface, a singleton Retrofit API client whose Retrofit instance is picked
 * by the API's base type, and five view models. A separate function lists two classes related to
 * this feature's injected parameters.
 */
package com.brivivio.zalratra.retirementimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.navigation.navargs.retirement.RetirementContributionDetailNavArgs
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.retirementimpl.data.remote.RetirementApi
import com.brivivio.zalratra.retirementimpl.data.repository.RetirementRepositoryImpl
import com.brivivio.zalratra.retirementimpl.domain.RetirementRepository
import com.brivivio.zalratra.retirementimpl.presentation.screen.contributiondetail.ContributionDetailViewModel
import com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory.ContributionHistoryViewModel
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.RetirementHomeViewModel
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.contributioninfo.ContributionInfoViewModel
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.yearfilter.YearPickerViewModel
import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

/**
 * Builds one module holding every definition below and passes it to the injector together with the
 * caller's instanceScope.
 */
@Suppress("FunctionNaming")
fun Injector.registerRetirementKoinModule(instanceScope: InstanceScope) {
    modules(
        module {
            // Koin resolves the implementation's constructor arguments from the container, and
            // bind lets the same instance be requested as RetirementRepository.
            InjectorModuleDefinition(module.singleOf(::RetirementRepositoryImpl)).bind(RetirementRepository::class)
            InjectorModuleDefinition(
                module.single<RetirementApi> {
                    // Pick the Retrofit instance that matches the API's base type
                    val qualifier = when {
                        // Reflection check at runtime: Api is tested first, so an interface
                        // extending both Api and LegacyApi gets the Api-qualified Retrofit.
                        Api::class.isSuperclassOf(RetirementApi::class) -> TypeQualifier(Api::class)
                        // If neither base type matches, the exception only surfaces when
                        // RetirementApi is first resolved, because the single lambda runs lazily.
                        LegacyApi::class.isSuperclassOf(RetirementApi::class) -> TypeQualifier(LegacyApi::class)
                        else -> throw IllegalArgumentException(
                            "Unsupported API type: ${RetirementApi::class.simpleName}. Only Api and LegacyApi are supported."
                        )
                    }
                    // Retrofit's create builds the interface implementation, and single caches it
                    // so it is created once per container.
                    get<Retrofit>(qualifier).create(RetirementApi::class.java)
                }
            )
            // viewModelOf resolves every constructor argument from the container each time one of
            // these view models is created.
            InjectorModuleDefinition(module.viewModelOf(::ContributionDetailViewModel))
            InjectorModuleDefinition(module.viewModelOf(::ContributionHistoryViewModel))
            InjectorModuleDefinition(module.viewModelOf(::ContributionInfoViewModel))
            InjectorModuleDefinition(module.viewModelOf(::RetirementHomeViewModel))
            InjectorModuleDefinition(module.viewModelOf(::YearPickerViewModel))
        },
        instanceScope
    )

}

/**
 * Returns a new read-only list on each call, holding the history screen's Parameters class and the
 * contribution detail navigation arguments class.
 */
internal fun retirementInjectedParamClasses(): List<KClass<*>> = listOf(
    ContributionHistoryViewModel.Parameters::class,
    RetirementContributionDetailNavArgs::class,
)
