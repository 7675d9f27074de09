/*
 * Wraps a SwitchableCompany collector so it accepts CompanyData, converting each item before
 * forwarding it.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.accountswitchimpl.data.model.toDomain
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableCompany

import kotlinx.coroutines.flow.FlowCollector

class CompaniesRepositoryMap4Collector(
    private val collector: FlowCollector<SwitchableCompany?>,
) : FlowCollector<CompanyData?> {

    override suspend fun emit(value: CompanyData?) {
        val company = value?.toDomain()
        collector.emit(company)
    }
}
