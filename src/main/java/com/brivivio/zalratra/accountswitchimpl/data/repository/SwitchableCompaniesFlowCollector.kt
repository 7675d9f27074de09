package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.accountswitchimpl.data.model.toDomain
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableCompany

import kotlinx.coroutines.flow.FlowCollector

internal class SwitchableCompaniesFlowCollector(
    private val collector: FlowCollector<List<SwitchableCompany>>,
) : FlowCollector<List<CompanyData>?> {
    override suspend fun emit(value: List<CompanyData>?) {
        // A null list becomes empty, so a null from upstream emits an empty list downstream.
        val companies = value.orEmpty().map { it.toDomain() }
        collector.emit(value = companies)
    }
}
