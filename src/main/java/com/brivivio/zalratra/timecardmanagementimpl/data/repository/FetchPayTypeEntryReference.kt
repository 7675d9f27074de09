/*
 * Wraps a bound TimeCardFormRepositoryImpl as a callable object that forwards the id, entryId and
 * view flag in order to fetchPayTypeEntry and returns that Result untouched.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry

internal class FetchPayTypeEntryReference(
    private val receiver: TimeCardFormRepositoryImpl
) {
    suspend operator fun invoke(
        id: EmployeeAndCompanyId,
        entryId: String,
        isMyTimeCardView: Boolean,
    ): Result<PayTypeEntry> = receiver.fetchPayTypeEntry(id, entryId, isMyTimeCardView)
}
