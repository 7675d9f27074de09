/*
 * Registers the company-links feature with the injector under the caller's instance scope. It adds
 * a singleton repository bound to its interface, a singleton API client created by Retrofit, and a
 * view model that gets the repository and a session use case from the container.
 */
package com.brivivio.zalratra.companylinksimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.companylinksimpl.data.remote.CompanyLinksApi
import com.brivivio.zalratra.companylinksimpl.data.repository.CompanyLinksRepositoryImpl
import com.brivivio.zalratra.companylinksimpl.domain.repository.CompanyLinksRepository
import com.brivivio.zalratra.companylinksimpl.presentation.CompanyLinksViewModel
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

fun Injector.registerCompanyLinksModule(instanceScope: InstanceScope) {
  modules(
    module {
      // get() finds CompanyLinksApi from the single defined below. Order inside the module does
      // not matter, because Koin resolves dependencies when an instance is created.
      single {
        CompanyLinksRepositoryImpl(
          companyLinksApi = get()
        )
      }.bind(CompanyLinksRepository::class)

      single<CompanyLinksApi> {
        // The Retrofit instance is chosen by the API's base type
        val qualifier = when {
          // Api is checked before LegacyApi, so an interface that extends both would get the Api
          // Retrofit. CompanyLinksApi extends LegacyApi, so the else branch cannot be reached for
          // it.
          Api::class.isSuperclassOf(CompanyLinksApi::class) -> TypeQualifier(Api::class)
          LegacyApi::class.isSuperclassOf(CompanyLinksApi::class) -> TypeQualifier(LegacyApi::class)
          else -> throw IllegalArgumentException(
            "Unsupported API type: ${CompanyLinksApi::class.simpleName}. Only Api and LegacyApi are supported."
          )
        }
        // This needs a Retrofit registered under the matching type qualifier; if none exists,
        // resolving this single fails.
        get<Retrofit>(qualifier).create(CompanyLinksApi::class.java)
      }

      viewModel {
        CompanyLinksViewModel(
          getUserSessionUseCase = get(),
          companyLinksRepository = get()
        )
      }
    },
    instanceScope = instanceScope
  )
}
