/*
 * Cold flow that sends each collection of the state-map source through a
 * PayPeriodTimeCardCollector bound to one pay period ID.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard.TimeCardState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PayPeriodTimeCardFlow(
    private val source: Flow<Map<EmployeeAndCompanyId, TimeCardState>>,
    private val payPeriodId: String
) : Flow<Map<EmployeeAndCompanyId, TimeCardState>> {

    /**
     * Every collect subscribes to the source anew. What reaches the downstream collector is
     * whatever PayPeriodTimeCardCollector emits.
     */
    override suspend fun collect(collector: FlowCollector<Map<EmployeeAndCompanyId, TimeCardState>>) {
        source.collect(
            PayPeriodTimeCardCollector(
                collector = collector,
                payPeriodId = payPeriodId
            )
        )
    }
}
