/*
 * Loads company links for the given supervisor flag and returns them as a Result. Each DTO is
 * converted to the domain model, and any failure is logged under the Api category while the Result
 * is passed back unchanged.
 */
package com.brivivio.zalratra.companylinksimpl.data.repository

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.companylinksimpl.data.dto.toDomain
import com.brivivio.zalratra.companylinksimpl.data.remote.CompanyLinksApi
import com.brivivio.zalratra.companylinksimpl.domain.model.CompanyLink
import com.brivivio.zalratra.companylinksimpl.domain.repository.CompanyLinksRepository
import com.brivivio.zalratra.coredata.repository.apiCall

class CompanyLinksRepositoryImpl(
  private val companyLinksApi: CompanyLinksApi,
) : CompanyLinksRepository {

  override suspend fun getCompanyLinks(isSupervisor: Boolean): Result<List<CompanyLink>> {
    // On success, each DTO is mapped one by one, so an empty response gives an empty list. On
    // failure, map passes the failure through, and onFailure only logs it.
    return apiCall {
      companyLinksApi.fetchCompanyLinks(isSupervisor)
    }.map { dtoList ->
      dtoList.map { it.toDomain() }
    }.onFailure {
      Logger.error(
        "CompanyLinksRepositoryImpl#getCompanyLinks: $it",
        LogCategory.Api
      )
    }
  }
}
