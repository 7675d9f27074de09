package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanySetData
import com.brivivio.zalratra.accountswitchimpl.data.model.toDomain
import com.brivivio.zalratra.accountswitchimpl.domain.model.CompanySet

import kotlinx.coroutines.flow.FlowCollector

internal class CompanySetFlowCollector(
    private val collector: FlowCollector<CompanySet?>,
) : FlowCollector<CompanySetData?> {
    override suspend fun emit(value: CompanySetData?) {
        // Null passes through as null rather than a default set, so downstream can still tell that
        // no value is present.
        val companySet = value?.toDomain()
        collector.emit(value = companySet)
    }
}
