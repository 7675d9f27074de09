/*
 * Turns each incoming profile into its direct deposit data and passes it straight to the wrapped
 * collector.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.profileimpl.domain.model.DirectDeposit
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector

class BankAccountsFlowCollector(
    private val collector: FlowCollector<DirectDeposit?>,
) : FlowCollector<UserProfile?> {
    override suspend fun emit(value: UserProfile?) {
        // The let runs even for a null profile, so null is forwarded downstream rather than
        // skipped.
        value?.directDepositData
            .let { collector.emit(it) }
    }
}
