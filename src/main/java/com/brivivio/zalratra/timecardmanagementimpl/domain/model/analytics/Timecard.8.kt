package com.brivivio.zalratra.timecardmanagementimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.model.ActionEvent

// Timecard analytics events, each carrying its properties and event name.
sealed class Timecard : ActionEvent {

    /**
     * Null is the default so an event without extra data sends no properties. Every subclass here
     * overrides it with a non-null map, which Kotlin allows because a val may narrow its type.
     */
    override val properties: Map<String, Any>? = null

    sealed class EmployeeList : Timecard() {
        /**
         * The constructor value is private, so the properties map is the only way it leaves the
         * event. Data class equality still compares it, so two events with the same role are
         * equal.
         */
        data class ScreenPresentation(private val role: String) : EmployeeList() {
            /**
             * Names follow "Timecard <screen> => <action>". Tap events add "+ User action";
             * presentation events do not.
             */
            override val eventName: String = "Timecard EmployeeList => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class InfoTapped(private val role: String) : EmployeeList() {
            override val eventName: String = "Timecard EmployeeList => Info tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class SearchBarTapped(private val role: String) : EmployeeList() {
            override val eventName: String = "Timecard EmployeeList => Search bar tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        data class FilterTapped(private val role: String) : EmployeeList() {
            override val eventName: String = "Timecard EmployeeList => Filter tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    sealed class EmployeeListInfoText : Timecard() {
        data class ScreenPresentation(private val role: String) : EmployeeListInfoText() {
            override val eventName: String = "Timecard EmployeeList.InfoText => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    sealed class EmployeeListTemporaryLockBanner : Timecard() {
        data class ScreenPresentation(private val role: String) : EmployeeListTemporaryLockBanner() {
            override val eventName: String = "Timecard EmployeeList.TemporaryLockBanner => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    sealed class Filter : Timecard() {
        data class ScreenPresentation(private val role: String) : Filter() {
            override val eventName: String = "Timecard Filter => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }

        /**
         * With 3 items selected, this sends {"SelectedItemsCnt": 3, "Role": role}.
         */
        data class ResetTapped(private val selectedItemsCount: Int, private val role: String) : Filter() {
            override val eventName: String = "Timecard Filter => Reset tapped + User action"
            override val properties: Map<String, Any> = mapOf(
                "SelectedItemsCnt" to selectedItemsCount,
                "Role" to role
            )
        }

        /**
         * Values mix a String with lists of strings, which the Map<String, Any> type lets through
         * unchanged.
         */
        data class ApplyTapped(
            private val employees: String,
            private val status: List<String>,
            private val payrollPolicies: List<String>,
            private val role: String
        ) : Filter() {
            override val eventName: String = "Timecard Filter => Apply tapped + User action"
            override val properties: Map<String, Any> = mapOf(
                "Employees" to employees,
                "Status" to status,
                "PayrollPolicies" to payrollPolicies,
                "Role" to role
            )
        }

        data class CloseButtonTapped(private val role: String) : Filter() {
            override val eventName: String = "Timecard Filter => Close button tapped + User action"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }

    sealed class EventAddMenu : Timecard() {
        data class ScreenPresentation(private val role: String) : EventAddMenu() {
            override val eventName: String = "Timecard EventAddMenu => Screen presentation"
            override val properties: Map<String, Any> = mapOf("Role" to role)
        }
    }
}
