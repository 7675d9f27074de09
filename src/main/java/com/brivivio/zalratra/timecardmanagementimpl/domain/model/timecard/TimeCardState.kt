/*
 * Models a time card's load states: Initial, Loading and Error carry only the employee and company
 * id, while Loaded holds the card itself.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.timecard

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCard

/**
 * Sealed interface that represents internal state for [TimeCard].
 */
internal sealed interface TimeCardState {
    /**
     * Every state exposes this id, so callers can read it without matching on the subtype.
     */
    val employeeAndCompanyId: EmployeeAndCompanyId

    data class Initial(
        override val employeeAndCompanyId: EmployeeAndCompanyId,
    ) : TimeCardState

    data class Loading(
        override val employeeAndCompanyId: EmployeeAndCompanyId,
    ) : TimeCardState

    data class Error(
        override val employeeAndCompanyId: EmployeeAndCompanyId,
    ) : TimeCardState

    data class Loaded(
        val timeCard: TimeCard,
        val isRefreshing: Boolean,
    ) : TimeCardState {
        /**
         * Read from the card, so it always matches timeCard's id; declared in the body, so equals
         * and copy ignore it.
         */
        override val employeeAndCompanyId: EmployeeAndCompanyId = timeCard.employeeAndCompanyId
    }
}
