/*
 * Adapts a flow of JSON strings into a flow of CompanyData: nothing runs until collect, which
 * wraps each downstream collector in its own CompanyCollector.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CompanyFlow(
    private val upstream: Flow<String?>,
    private val storage: Storage<*>
) : Flow<CompanyData?> {

    override suspend fun collect(collector: FlowCollector<CompanyData?>) =
        upstream.collect(CompanyCollector(collector, storage))
}
