/*
 * Maps a stream of optional user profiles to their direct deposit data; each collect re-collects
 * the upstream flow through a BankAccountsFlowCollector and emits one value per profile.
 */
package com.brivivio.zalratra.profileimpl.data.repository

import com.brivivio.zalratra.profileimpl.domain.model.DirectDeposit
import com.brivivio.zalratra.profileimpl.domain.model.UserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BankAccountsFlow(
    private val flow: Flow<UserProfile?>,
) : Flow<DirectDeposit?> {
    override suspend fun collect(collector: FlowCollector<DirectDeposit?>) {
        return flow
            .collect(BankAccountsFlowCollector(collector))
    }
}
