/*
 * Contract for persisting a company set and reacting to logout, both suspending.
 */
package com.brivivio.zalratra.coredata.usecases

import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto

interface StoreCompaniesUseCase {
    suspend fun storeCompanies(companySet: CompanySetDto)
    suspend fun onLogout()
}
