/*
 * Keeps the companies a user can switch between in key-based storage and exposes each stored key
 * as a flow of domain models. storeCompanies converts received DTOs and writes the company list,
 * the company set, the current company and the default company. switchCompany calls the API and,
 * only on success, picks the current company (and optionally the default) from the already stored
 * list, so storeCompanies must have run first for it to find anything. onLogout resets the current
 * company to the stored default.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitch.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.accountswitchimpl.data.model.CompaniesStorageKeyFor
import com.brivivio.zalratra.accountswitchimpl.data.model.CompaniesStorageKeys
import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.accountswitchimpl.data.model.CompanySetData
import com.brivivio.zalratra.accountswitchimpl.data.remote.AccountSwitchApi
import com.brivivio.zalratra.accountswitchimpl.data.remote.dto.SwitchCompanyResponseDto
import com.brivivio.zalratra.accountswitchimpl.domain.model.CompanySet
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableCompany
import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanyDto
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.repository.apiCall
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CompaniesRepository(
    internal val accountSwitchApi: Lazy<AccountSwitchApi>,
    private val storage: Storage<CompaniesStorageKeys>
) : StoreCompaniesUseCase {

    /**
     * A missing stored list is mapped to an empty list, so collectors get a list rather than null.
     */
    val companies: Flow<List<SwitchableCompany>> =
        storage.flow(CompaniesStorageKeyFor.Companies).map { stored ->
            stored.orEmpty().map { SwitchableCompany(code = it.code, name = it.name) }
        }

    val companySet: Flow<CompanySet?> =
        storage.flow(CompaniesStorageKeyFor.CompanySet).map { stored ->
            stored?.let { CompanySet(setId = it.setId, name = it.name) }
        }

    val currentCompany: Flow<SwitchableCompany?> =
        storage.flow(CompaniesStorageKeyFor.CurrentCompany).map { stored ->
            stored?.let { SwitchableCompany(code = it.code, name = it.name) }
        }

    val defaultCompany: Flow<SwitchableCompany?> =
        storage.flow(CompaniesStorageKeyFor.DefaultCompany).map { stored ->
            stored?.let { SwitchableCompany(code = it.code, name = it.name) }
        }

    override suspend fun storeCompanies(companySet: CompanySetDto) {
        val companies = companySet.companies
        val companyData = companies.mapNotNull { it.toData() }
        // The default is matched by code ignoring case; if no kept company matches, the default is
        // stored as null.
        val defaultCompanyData = companyData.find {
            it.code.equalsIgnoreCase(companySet.defaultCompanyCode)
        }
        val currentCompanyStored = storage.value(CompaniesStorageKeyFor.CurrentCompany)
        // Keep the stored current company only if it is still among the received companies
        val currentCompanyValid = currentCompanyStored?.takeIf { current ->
            companyData.any { it.code.equalsIgnoreCase(current.code) && it.name.equalsIgnoreCase(current.name) }
        }
        // Falls back to the default, which may itself be null, in which case the current company
        // is cleared.
        val currentCompanyToStore = currentCompanyValid ?: defaultCompanyData

        storage.store(CompaniesStorageKeyFor.Companies, companyData)
        // If the set DTO lacks clientId or name, toData gives null and the stored set becomes
        // null.
        storage.store(CompaniesStorageKeyFor.CompanySet, companySet.toData())
        storage.store(CompaniesStorageKeyFor.CurrentCompany, currentCompanyToStore)
        storage.store(CompaniesStorageKeyFor.DefaultCompany, defaultCompanyData)
    }

    suspend fun switchCompany(
        eLoginId: String,
        companyCode: String,
        setAsDefault: Boolean
    ): Result<SwitchCompanyResponseDto> {
        val result: Result<SwitchCompanyResponseDto> = apiCall {
            switchCompanyRequest(setAsDefault, eLoginId, companyCode)
        }
        if (result.isSuccess) {
            val companies = storage.value(CompaniesStorageKeyFor.Companies)
            // If the list was never stored or lacks the code, companyData is null and the current
            // company is cleared even though the switch succeeded.
            val companyData = companies?.find {
                it.code.equalsIgnoreCase(companyCode)
            }

            storage.store(CompaniesStorageKeyFor.CurrentCompany, companyData)

            // The default is overwritten only when the caller asked for it; otherwise the stored
            // default stays as it was.
            if (setAsDefault) {
                storage.store(CompaniesStorageKeyFor.DefaultCompany, companyData)
            }
        } else {
            Logger.warning(
                "Company switch failed: ${result.exceptionOrNull()}",
                LogCategory.AccountSwitch
            )
        }
        result.exceptionOrNull()?.mapToDomainError()
        return result
    }

    /**
     * If no default was ever stored, this stores null as the current company.
     */
    override suspend fun onLogout() {
        val defaultCompany = storage.value(CompaniesStorageKeyFor.DefaultCompany)

        storage.store(CompaniesStorageKeyFor.CurrentCompany, defaultCompany)
    }

    /**
     * Returns null when code or name is missing, and storeCompanies drops such companies via
     * mapNotNull; the set id is copied unchecked.
     */
    private fun CompanyDto.toData(): CompanyData? {
        val code = this.companyCode ?: return null
        val name = this.companyName ?: return null
        return CompanyData(
            code = code,
            name = name,
            setId = this.companySet
        )
    }

    private fun CompanySetDto.toData(): CompanySetData? {
        val clientId = this.clientId ?: return null
        val name = this.name ?: return null
        return CompanySetData(setId = clientId, name = name)
    }
}
