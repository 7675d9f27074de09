/*
 * Registers the retirement feature's dependencies with the injector under the given scope. The
 * repository and the Retrofit-built API are singletons, so every view model resolved through get()
 * shares one repository and its storage. Providers and view models are factories, so each lookup
 * builds a new instance. Some factories take a runtime argument that the caller supplies when
 * resolving. RetirementCardViewModel.Parameters is the one such argument type listed by
 * retirementNativeInjectedParamClasses.
 */
package com.brivivio.zalratra.retirementnativeimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.storage.provider.StorageProvider
import com.brivivio.zalratra.retirementnative.presentation.RetirementCardProvider
import com.brivivio.zalratra.retirementnativeimpl.presentation.RetirementCardProviderImpl
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.remote.RetirementApi
import com.brivivio.zalratra.retirementnativeimpl.vestwell.data.repository.RetirementRepositoryImpl
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.RetirementRepository
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.card.RetirementCardViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.VestwellViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.detail.EventDetailViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history.AccountHistoryViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.detail.ContributionDetailViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history.ContributionHistoryViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.detail.InvestmentDetailViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list.InvestmentsViewModel
import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

/**
 * Registers dependencies used in the retirementnative module.
 *
 * @param instanceScope the scope defining the instance lifecycle.
 */
fun Injector.registerRetirementNativeKoinModule(instanceScope: InstanceScope) {
    modules(module {
        // Because this is a single, StorageProvider.create() runs only once, when the repository
        // is first resolved, and that storage is then reused.
        single {
            RetirementRepositoryImpl(
                storage = get<StorageProvider>().create(),
                retirementApi = get(),
                getUserSessionUseCase = get(),
                timeProvider = get(),
                isToggleFeatureEnabledUseCase = get()
            )
        } bind RetirementRepository::class

        // The interface is chosen at compile time, but this check runs lazily on first resolution
        // of RetirementApi, not when the module is registered.
        single<RetirementApi> {
            // Picks the Retrofit instance matching the API family the interface belongs to
            val qualifier = when {
                // isSuperclassOf is also true when the two classes are equal. Api is tested first,
                // so an interface extending both Api and LegacyApi gets the Api Retrofit.
                Api::class.isSuperclassOf(RetirementApi::class) -> TypeQualifier(Api::class)
                // If neither check matches, the exception surfaces at first resolution of
                // RetirementApi, not at registration.
                LegacyApi::class.isSuperclassOf(RetirementApi::class) -> TypeQualifier(LegacyApi::class)
                else -> throw IllegalArgumentException(
                    "Unsupported API type: ${RetirementApi::class.simpleName}. Only Api and LegacyApi are supported."
                )
            }
            // This resolution needs a Retrofit definition qualified by that type. Retrofit then
            // builds a proxy implementing RetirementApi.
            get<Retrofit>(qualifier).create(RetirementApi::class.java)
        }

        // As a factory, this yields a fresh RetirementCardProviderImpl on every lookup of
        // RetirementCardProvider.
        factory { RetirementCardProviderImpl() } bind RetirementCardProvider::class

        factory { AccountHistoryViewModel(get()) }
        // The String must be passed as a parameter when resolving. It becomes the view model's id,
        // while the repository comes from the singleton above.
        factory { (accountId: String) -> 
            EventDetailViewModel(id = accountId, retirementRepository = get()) 
        }
        factory { (employeeContributionId: String) -> 
            ContributionDetailViewModel(id = employeeContributionId, retirementRepository = get()) 
        }
        factory { ContributionHistoryViewModel(get()) }
        factory { InvestmentsViewModel(get()) }
        factory { (fundId: String) -> InvestmentDetailViewModel(id = fundId, retirementRepository = get()) }
        // Callers pass a Parameters object at resolution. The two get() calls fill the remaining
        // constructor arguments by type.
        factory { (parameters: RetirementCardViewModel.Parameters) ->
            RetirementCardViewModel(parameters, get(), get())
        }
        factory {
            VestwellViewModel(get(), get(), get())
        }
        factory {
            ContributionEditViewModel(get())
        }
    }, instanceScope)
}

/**
 * This lists the class of the runtime parameter used by this module's definitions. Currently it
 * contains only RetirementCardViewModel.Parameters.
 */
fun retirementNativeInjectedParamClasses(): List<KClass<*>> =
    listOf(RetirementCardViewModel.Parameters::class)
