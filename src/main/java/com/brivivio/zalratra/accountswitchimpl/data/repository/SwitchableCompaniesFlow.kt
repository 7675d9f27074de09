/*
 * Maps a flow of nullable CompanyData lists to a flow of SwitchableCompany lists by collecting
 * upstream through SwitchableCompaniesFlowCollector.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableCompany

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SwitchableCompaniesFlow(
    private val upstream: Flow<List<CompanyData>?>,
) : Flow<List<SwitchableCompany>> {
    override suspend fun collect(collector: FlowCollector<List<SwitchableCompany>>) {
        // Each collect call starts a fresh upstream collection.
        upstream.collect(SwitchableCompaniesFlowCollector(collector))
    }
}
