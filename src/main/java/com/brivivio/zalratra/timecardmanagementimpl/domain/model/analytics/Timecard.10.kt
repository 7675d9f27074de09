package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

/**
 * Sealed, so a `when` over Timecard events is exhaustive; every leaf supplies its own eventName
 * and properties.
 */
sealed class Timecard : ActionEvent {

    sealed class LandingEmployeeTimeCardsApprovalRequiredBanner : Timecard() {
        data class ScreenPresentation(private val timecardsCount: Int, private val role: String) : LandingEmployeeTimeCardsApprovalRequiredBanner() {
            /**
             * Built once at construction from the private constructor values, so properties is the
             * only way the payload leaves the event. The map keys are the reported names, so
             * renaming the Kotlin parameters does not change them.
             */
            override val properties: Map<String, Any> = mapOf(
                "TimecardsCnt" to timecardsCount,
                "Role" to role,
            )
            /**
             * The nested ScreenPresentation classes share a simple name, so only this full string
             * tells them apart once reported.
             */
            override val eventName: String = "Timecard Landing.EmployeeTimeCardsApprovalRequiredBanner => Screen presentation"
        }

        data class ViewButtonTapped(private val role: String) : LandingEmployeeTimeCardsApprovalRequiredBanner() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard Landing.EmployeeTimeCardsApprovalRequiredBanner => View button tapped + User action"
        }

    }
    sealed class LandingEmployeeTimeCardsPayPeriodTotalHours : Timecard() {
        data class CancelTapped(private val role: String) : LandingEmployeeTimeCardsPayPeriodTotalHours() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard Landing.EmployeeTimeCardsPayPeriodTotalHours => Cancel tapped + User action"
        }

        data class ScreenPresentation(private val role: String) : LandingEmployeeTimeCardsPayPeriodTotalHours() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard Landing.EmployeeTimeCardsPayPeriodTotalHours => Screen presentation"
        }
    }
    sealed class LandingEmployeeTimeCardsTemporaryLockBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : LandingEmployeeTimeCardsTemporaryLockBanner() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard Landing.EmployeeTimeCardsTemporaryLockBanner => Screen presentation"
        }
    }

    sealed class SearchEmployees : Timecard() {
        data class CloseButtonTapped(private val role: String) : SearchEmployees() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard SearchEmployees => Close button tapped + User action"
        }

        /**
         * Source is forwarded as given, with no check that it is non-empty or from a fixed set.
         */
        data class EmployeeNameTapped(private val source: String, private val role: String) : SearchEmployees() {
            override val properties: Map<String, Any> = mapOf(
                "Source" to source,
                "Role" to role,
            )
            override val eventName: String = "Timecard SearchEmployees => Employee name tapped + User action"
        }

        data class ScreenPresentation(private val role: String) : SearchEmployees() {
            override val properties: Map<String, Any> = mapOf("Role" to role)
            override val eventName: String = "Timecard SearchEmployees => Screen presentation"
        }
    }
}
