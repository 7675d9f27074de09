/*
 * Joins the company list, current company and default company from one repository into a
 * SwitchableCompanies snapshot. The snapshot is emitted again whenever any of those three flows
 * changes.
 */
package com.brivivio.zalratra.accountswitchimpl.domain.usecases

import com.brivivio.zalratra.accountswitchimpl.data.repository.CompaniesRepository
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableCompanies

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetSwitchableCompaniesUseCase(
    private val companiesRepository: CompaniesRepository,
) {

    /**
     * Waits until the list, current and default flows have each emitted once. Then it rebuilds the
     * snapshot from the latest three values on every later change.
     */
    operator fun invoke(): Flow<SwitchableCompanies> =
        combine(
            companiesRepository.companies,
            companiesRepository.currentCompany,
            companiesRepository.defaultCompany
        ) { companies, currentCompany, defaultCompany ->
            SwitchableCompanies(
                companies = companies,
                current = currentCompany,
                default = defaultCompany,
            )
        }
}
