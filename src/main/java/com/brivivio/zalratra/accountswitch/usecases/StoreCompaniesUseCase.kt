/*
 * Extends the coredata StoreCompaniesUseCase here, redeclaring storeCompanies as an override
 * taking one CompanySetDto.
 */
package com.brivivio.zalratra.accountswitch.usecases

import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto

interface StoreCompaniesUseCase : com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase {
    override suspend fun storeCompanies(companySet: CompanySetDto)
}
