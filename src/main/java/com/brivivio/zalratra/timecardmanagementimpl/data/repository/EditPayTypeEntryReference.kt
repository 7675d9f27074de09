/*
 * Wraps a bound TimeCardFormRepositoryImpl as a callable object. Invoking it forwards every
 * argument in order to editPayTypeEntry and returns that Result unchanged.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.repository

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry

internal class EditPayTypeEntryReference(
    private val receiver: TimeCardFormRepositoryImpl
) {
    /**
     * Positional forwarding puts validate into the repository's isMyTimeCardView parameter.
     */
    suspend operator fun invoke(
        id: EmployeeAndCompanyId,
        entry: PayTypeEntry,
        updatedEntry: PayTypeEntry,
        validate: Boolean,
        payPeriodId: PayPeriodId,
    ): Result<Unit> = receiver.editPayTypeEntry(id, entry, updatedEntry, validate, payPeriodId)
}
