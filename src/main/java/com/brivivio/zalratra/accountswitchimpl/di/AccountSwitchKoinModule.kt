/*
 * Registers the account-switch feature's dependencies with the app injector under the caller's
 * instance scope. One Retrofit-built API client is shared by the accounts and companies
 * repositories, and each repository also answers for two store use-case types. The domain use
 * cases are singletons, while the provider and the two company-code adapters are factories. The
 * adapters look up CurrentCompanyCodeProvider on each call from either the user session scope or
 * the global scope, chosen by that provider type's supertype, rather than from this module's
 * scope.
 */
package com.brivivio.zalratra.accountswitchimpl.di

import com.brivivio.zalratra.accountswitch.AccountSwitchProvider
import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.accountswitch.usecases.GetCurrentCompanyNameUseCase
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.accountswitch.usecases.ShouldSelectDefaultCompanyUseCase
import com.brivivio.zalratra.accountswitch.usecases.SwitchAccountUseCase
import com.brivivio.zalratra.accountswitch.usecases.SwitchCompanyUseCase
import com.brivivio.zalratra.accountswitch.usecases.StoreAccountsUseCase as AccountSwitchStoreAccountsUseCase
import com.brivivio.zalratra.accountswitch.usecases.StoreCompaniesUseCase as AccountSwitchStoreCompaniesUseCase
import com.brivivio.zalratra.accountswitchimpl.data.remote.AccountSwitchApi
import com.brivivio.zalratra.accountswitchimpl.data.repository.AccountsRepository
import com.brivivio.zalratra.accountswitchimpl.data.repository.CompaniesRepository
import com.brivivio.zalratra.accountswitchimpl.domain.CurrentCompanyCodeProviderImpl
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.CanSwitchAccountsUseCase
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.CanSwitchCompaniesUseCase
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.GetCurrentCompanyNameUseCaseImpl
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.GetSwitchableAccountsUseCase
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.GetSwitchableCompaniesUseCase
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.IsAccountSwitchEnabledUseCaseImpl
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.ShouldSelectDefaultCompanyUseCaseImpl
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.SwitchAccountUseCaseImpl
import com.brivivio.zalratra.accountswitchimpl.domain.usecases.SwitchCompanyUseCaseImpl
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchProviderImpl
import com.brivivio.zalratra.accountswitchimpl.presentation.AccountSwitchViewModel
import com.brivivio.zalratra.accountswitchimpl.presentation.card.AccountSwitchCardViewModel
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.storage
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeFlowUseCase
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit
import kotlin.reflect.full.isSuperclassOf

@IgnoreByKover
fun Injector.registerAccountSwitchModule(instanceScope: InstanceScope) {
    // The module and instanceScope are passed together to modules, so every definition below is
    // registered under that scope.
    modules(module {
            // The Retrofit instance is picked by the API's base type.
            single<AccountSwitchApi> {
                // The choice depends only on AccountSwitchApi's declared supertypes. Api is
                // checked first, so an interface extending both would get the Api Retrofit. An
                // interface extending neither makes this definition throw IllegalArgumentException
                // when it is resolved.
                val qualifier = when {
                    Api::class.isSuperclassOf(AccountSwitchApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(AccountSwitchApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: ${AccountSwitchApi::class.simpleName}. Only Api and LegacyApi are supported."
                    )
                }
                // The qualifier picks which registered Retrofit instance builds the client, and
                // create produces the implementation from the interface's Java class.
                get<Retrofit>(qualifier).create(AccountSwitchApi::class.java)
            }

            // Because of the bind below, requests for either StoreAccountsUseCase type get this
            // same repository instance.
            single<AccountsRepository> {
                AccountsRepository(
                    accountSwitchApi = inject<AccountSwitchApi>(),
                    storage = storage(),
                )
            }.bind(arrayOf(StoreAccountsUseCase::class, AccountSwitchStoreAccountsUseCase::class))

            // As with accounts, both StoreCompaniesUseCase types resolve to this one
            // CompaniesRepository, so companies stored through either type land in the same
            // object.
            single<CompaniesRepository> {
                CompaniesRepository(
                    accountSwitchApi = inject<AccountSwitchApi>(),
                    storage = storage(),
                )
            }.bind(arrayOf(StoreCompaniesUseCase::class, AccountSwitchStoreCompaniesUseCase::class))

            // singleOf calls the constructor reference and fills each parameter from the graph.
            // bind adds the public interface as a second type under which the same instance can be
            // requested.
            singleOf(::SwitchAccountUseCaseImpl).bind(SwitchAccountUseCase::class)
            singleOf(::SwitchCompanyUseCaseImpl).bind(SwitchCompanyUseCase::class)
            // These two are registered only under their concrete classes, so consumers must
            // request the class itself.
            singleOf(::CanSwitchAccountsUseCase)
            singleOf(::CanSwitchCompaniesUseCase)
            singleOf(::CurrentCompanyCodeProviderImpl).bind(CurrentCompanyCodeProvider::class)
            singleOf(::GetSwitchableAccountsUseCase)
            singleOf(::GetSwitchableCompaniesUseCase)
            singleOf(::GetCurrentCompanyNameUseCaseImpl).bind(GetCurrentCompanyNameUseCase::class)
            singleOf(::IsAccountSwitchEnabledUseCaseImpl).bind(IsAccountSwitchEnabledUseCase::class)
            singleOf(::ShouldSelectDefaultCompanyUseCaseImpl).bind(ShouldSelectDefaultCompanyUseCase::class)

            // factory builds a new AccountSwitchProviderImpl on each request, unlike the shared
            // singletons above.
            factoryOf(::AccountSwitchProviderImpl).bind(AccountSwitchProvider::class)
            factory<GetCurrentCompanyCodeUseCase> {
                // The core-data use case is satisfied by delegating to CurrentCompanyCodeProvider
                // instead of holding any state of its own.
                object : GetCurrentCompanyCodeUseCase {
                    override suspend fun getCompanyCode(): String? {
                        val injector = this@registerAccountSwitchModule
                        // Resolved from the user session scope or the global scope.
                        val scope = if (UserSessionScope::class.isSuperclassOf(CurrentCompanyCodeProvider::class)) {
                            injector.userSessionScope
                        } else {
                            injector.globalScope
                        }
                        // The provider is fetched on each call, not captured when the factory
                        // runs, and a null company code is returned to the caller unchanged.
                        return scope.get<CurrentCompanyCodeProvider>().getCompanyCode()
                    }
                }
            }
            factory<GetCurrentCompanyCodeFlowUseCase> {
                object : GetCurrentCompanyCodeFlowUseCase {
                    /**
                     * This does not suspend. It makes the same scope choice as getCompanyCode and
                     * hands back the provider's flow.
                     */
                    override fun getCompanyCodeFlow(): Flow<String> {
                        val injector = this@registerAccountSwitchModule
                        // Resolved from the user session scope or the global scope.
                        val scope = if (UserSessionScope::class.isSuperclassOf(CurrentCompanyCodeProvider::class)) {
                            injector.userSessionScope
                        } else {
                            injector.globalScope
                        }
                        // Emissions without a company code are skipped.
                        return scope.get<CurrentCompanyCodeProvider>().companyCodeFlow.filterNotNull()
                    }
                }
            }

            // Both view models get their constructor parameters from this graph, including the use
            // cases registered above.
            viewModelOf(::AccountSwitchCardViewModel)
            viewModelOf(::AccountSwitchViewModel)
        }, instanceScope)
}
