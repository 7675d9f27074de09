/*
 * Adapts a collector of a single value to a stream of pay-period maps, forwarding only the entry
 * whose key matches the configured id.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId

import kotlinx.coroutines.flow.FlowCollector

internal class PayPeriodEntryCollector<T>(
    private val collector: FlowCollector<T?>,
    private val payPeriodId: String
) : FlowCollector<Map<PayPeriodId, T>> {
    override suspend fun emit(value: Map<PayPeriodId, T>) {
        // The raw string is wrapped in PayPeriodId for the lookup, and a missing key yields null.
        val entry = value[PayPeriodId(payPeriodId)]
        collector.emit(entry)
    }
}
