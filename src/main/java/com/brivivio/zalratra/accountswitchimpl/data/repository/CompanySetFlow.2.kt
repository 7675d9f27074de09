package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanySetData
import com.brivivio.zalratra.accountswitchimpl.domain.model.CompanySet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream CompanySetData to its domain CompanySet. Each collect starts a fresh upstream
 * collection.
 */
internal class CompanySetFlow(
    private val upstream: Flow<CompanySetData?>,
) : Flow<CompanySet?> {
    override suspend fun collect(collector: FlowCollector<CompanySet?>) {
        upstream.collect(CompanySetFlowCollector(collector))
    }
}
