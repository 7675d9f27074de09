/*
 * Presents a flow of JSON strings as a flow of CompanySetData: each collect wraps its collector in
 * a fresh CompanySetCollector that decodes every string.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanySetData
import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CompanySetFlow(
    private val upstream: Flow<String?>,
    private val storage: Storage<*>
) : Flow<CompanySetData?> {

    override suspend fun collect(collector: FlowCollector<CompanySetData?>) =
        upstream.collect(CompanySetCollector(collector, storage))
}
