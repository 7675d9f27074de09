/*
 * Pairs an assigned shift with an unassigned shift and tags the pair with a category and a
 * lifecycle state. Both shifts get an id and a from–to date-time span through the sealed Shift
 * interface.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model

import kotlinx.datetime.LocalDateTime

data class ShiftRequest(
    val id: String,
    val category: Category,
    val state: State,
    val targetShift: Shift.AssignedShift,
    val myShift: Shift.UnassignedShift,
) {

    enum class Category {
        Swap,
        Claim,
        Offer,
    }

    enum class State {
        Requested,
        Accepted,
        Approved,
        Declined,
        Denied,
        Canceled
    }

    sealed interface Shift {
        val id: String
        val from: LocalDateTime
        val to: LocalDateTime

        /**
         * Only this variant carries an Employee, so code holding a plain Shift must check the type
         * before reading assignedTo.
         */
        data class AssignedShift(
            override val id: String,
            val assignedTo: Employee,
            override val from: LocalDateTime,
            override val to: LocalDateTime
        ) : Shift {
            data class Employee(
                val name: String,
                val surname: String
            )
        }
        data class UnassignedShift(
            override val id: String,
            override val from: LocalDateTime,
            override val to: LocalDateTime,
        ) : Shift
    }
}
