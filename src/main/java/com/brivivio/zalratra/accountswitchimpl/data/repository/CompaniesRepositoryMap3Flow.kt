/*
 * Presents a Flow of CompanyData as a Flow of SwitchableCompany by routing every upstream emission
 * through CompaniesRepositoryMap3Collector.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.accountswitchimpl.domain.model.SwitchableCompany

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompaniesRepositoryMap3Flow(private val flow: Flow<CompanyData?>) :
    Flow<SwitchableCompany?> {

    override suspend fun collect(collector: FlowCollector<SwitchableCompany?>) {
        // Each collect call collects the upstream flow again with a fresh wrapper.
        flow.collect(collector = CompaniesRepositoryMap3Collector(collector))
    }
}
