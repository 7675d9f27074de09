/*
 * Registers the W2 feature's dependencies as one Koin module under the given instance scope. It
 * declares a singleton W2Api built by Retrofit, a singleton repository that wraps that API, a
 * screen provider and two view models. The repository and TaxProviderViewModel receive the shared
 * W2Api through the graph. w2InjectedParamClasses lists the nav-argument type that
 * TaxProviderViewModel resolves with get() but that this module does not define.
 */
package com.brivivio.zalratra.w2impl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.w2api.data.W2Repository
import com.brivivio.zalratra.w2api.presentation.TaxProviderScreenNavArgs
import com.brivivio.zalratra.w2api.presentation.W2ScreenProvider
import com.brivivio.zalratra.w2impl.data.remote.W2Api
import com.brivivio.zalratra.w2impl.data.repository.W2RepositoryImpl
import com.brivivio.zalratra.w2impl.presentation.TaxPeakArticleViewModel
import com.brivivio.zalratra.w2impl.presentation.TaxProviderViewModel
import com.brivivio.zalratra.w2impl.presentation.W2ScreenProviderImpl
import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

fun Injector.registerW2KoinModule(instanceScope: InstanceScope) {
    modules(module {
        single<W2Api> {
            // Select the Retrofit instance that matches the API's base type
            val qualifier =
                when {
                    // Api is tested before LegacyApi, so if W2Api extends both, the Retrofit
                    // qualified by Api is used. Neither match throws when W2Api is first resolved.
                    Api::class.isSuperclassOf(W2Api::class)
                    -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(W2Api::class)
                    -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException("Unsupported API type: ${W2Api::class.simpleName}. Only Api and LegacyApi are supported.")
                }

            get<Retrofit>(qualifier = qualifier)
                .create(W2Api::class.java)
        }

        single {
            // Every repository lookup shares the one W2Api singleton.
            W2RepositoryImpl(get<W2Api>())
        } bind W2Repository::class

        // A factory builds a new provider on each request.
        factory {
            W2ScreenProviderImpl()
        } bind W2ScreenProvider::class
        viewModel {
            TaxPeakArticleViewModel(
                getSamlForKnowledgeBaseUseCase = get()
            )
        }

        viewModel {
            TaxProviderViewModel(
                navArgs = get(),
                w2Repository = get(),
                trackAnalyticsActionUseCase = get()
            )
        }
    }, instanceScope)
}

/**
 * TaxProviderScreenNavArgs has no definition in the module.
 */
fun w2InjectedParamClasses(): List<KClass<*>> = listOf<KClass<*>>(
    TaxProviderScreenNavArgs::class
)
