/*
 * Immutable page of HR action items with paging counts, where only the total count may be null;
 * each item has a nullable status, check date and design type taken from the nested enums.
 */
package com.brivivio.zalratra.workflows.domain.model

import kotlinx.datetime.LocalDate

data class HrActions(
    val totalCount: Int?,
    val pageCount: Int,
    val result: List<HrActionItem>,
) {
    data class HrActionItem(
        val id: Long,
        val status: HrActionStatus?,
        val beginCheckDate: LocalDate?,
        val employeeNameWithId: String,
        val designType: HrActionDesignType?,
    ) {
        enum class HrActionDesignType {
            Position,
            Compensation,
            LeaveOfAbsence,
            Termination,
            Reactivate,
            Rehire;

            /**
             * The empty companion lets companion-level extension members be declared for this enum
             * elsewhere.
             */
            companion object
        }

        enum class HrActionStatus {
            All,
            Complete,
            Draft,
            Launched,
            Rescinded;

            /**
             * This is the same empty companion as on the design type, and it serves the same
             * purpose.
             */
            companion object
        }
    }
}
