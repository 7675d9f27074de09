/*
 * Typed storage keys for company data, where each object pairs a key name with its stored type,
 * sharing local-data storage and the csa scope with the account keys.
 */
package com.brivivio.zalratra.accountswitchimpl.data.model

import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

internal sealed class CompaniesStorageKeyFor<T>(
    override val name: String,
    override val storageType: StorageType = StorageType.LocalData,
    override val scope: String = "csa",
) : StorageKey<CompaniesStorageKeys, T> {

    /**
     * Companies is the only key here that holds a list; the others each hold one entry.
     */
    data object Companies : CompaniesStorageKeyFor<List<CompanyData>>("companies")
    data object CompanySet : CompaniesStorageKeyFor<CompanySetData>("company_set")
    data object CurrentCompany : CompaniesStorageKeyFor<CompanyData>("current_company")
    data object DefaultCompany : CompaniesStorageKeyFor<CompanyData>("default_company")

}
