/*
 * Turns a flow of nullable strings into a flow of CompanyData by routing every upstream emission
 * through StoredCompaniesFlowCollector for decoding.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.coredata.storage.Storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StoredCompaniesFlow(
    private val upstream: Flow<String?>,
    private val storage: Storage<*>,
) : Flow<CompanyData?> {
    override suspend fun collect(collector: FlowCollector<CompanyData?>) {
        // Each collect call starts its own upstream collection.
        upstream.collect(StoredCompaniesFlowCollector(collector, storage))
    }
}
