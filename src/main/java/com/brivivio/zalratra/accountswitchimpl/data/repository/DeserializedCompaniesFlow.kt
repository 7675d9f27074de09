/*
 * Wraps a flow of nullable JSON strings and gives collectors each value decoded as a nullable list
 * of CompanyData.
 */
package com.brivivio.zalratra.accountswitchimpl.data.repository

import com.brivivio.zalratra.accountswitchimpl.data.model.CompanyData
import com.brivivio.zalratra.coredata.storage.Storage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("MaximumLineLength")
internal class DeserializedCompaniesFlow(private val upstream: Flow<String?>, private val storage: Storage<*>) : Flow<List<CompanyData>?> {
    /**
     * A new DeserializingCollector is created on every collect call. Each upstream emission goes
     * through it.
     */
    override suspend fun collect(collector: FlowCollector<List<CompanyData>?>) = upstream.collect(DeserializingCollector(collector, storage))
}
