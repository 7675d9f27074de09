package com.brivivio.zalratra.punch.data.repository

import com.brivivio.zalratra.base.extensions.equalsIgnoreCase
import com.brivivio.zalratra.coredata.model.Claim
import kotlinx.coroutines.flow.FlowCollector

class ClaimCodeCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Map<String, Int>> {

    // Emits the value of the punch claim entry, skipping maps without one
    override suspend fun emit(value: Map<String, Int>) {
        // Keys match ignoring case. If several keys differ only by case, the first in the map's
        // iteration order wins.
        value.entries.firstOrNull { it.key.equalsIgnoreCase(Claim.Punch.claimCodes) }?.value?.let {
            collector.emit(it)
        }
    }
}
