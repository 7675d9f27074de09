/*
 * Suspending contract to load company links for a given supervisor flag, wrapped in a Result.
 */
package com.brivivio.zalratra.companylinksimpl.domain.repository

import com.brivivio.zalratra.companylinksimpl.domain.model.CompanyLink

interface CompanyLinksRepository {
    suspend fun getCompanyLinks(
        isSupervisor: Boolean
    ): Result<List<CompanyLink>>
}
