/*
 * Collects the identifiers UI tests use to find time card management screens, grouped by screen in
 * nested objects. Most are NativeTestId.Tag values built from fixed strings, some prefixed with
 * the shared namespace below. The title is matched by its string resource text instead of a tag.
 * Filter item tags are built at call time from a type and an index.
 */
package com.brivivio.zalratra.timecardmanagementapi.presentation

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.timecardmanagement.R

/**
 * Namespace prefix for the dotted tags only; tags built without it, such as backIcon or
 * filterContent, carry just their bare name.
 */
private const val TCM = "time_card_management"

object TimeCardManagementTestIds {

    val title = NativeTestId.Text(R.string.tcm_title)
    val backIcon = NativeTestId.Tag("backIcon")

    object Landing {
        // Page prefixes stay private, and only the tags derived from them are exposed, e.g.
        // time_card_management.page.supervisor.content.loaded.
        private const val MY_TIMECARD_PAGE = "$TCM.page.mytimecard"
        private const val SUPERVISOR_PAGE = "$TCM.page.supervisor"

        val tabSupervisor = NativeTestId.Tag("$TCM.tab.supervisor")

        val tabMyTimeCard = NativeTestId.Tag("$TCM.tab.mytimecard")
        val pageSupervisorContentLoaded = NativeTestId.Tag("$SUPERVISOR_PAGE.content.loaded")
        val pageMyTimeCardContentLoaded = NativeTestId.Tag("$MY_TIMECARD_PAGE.content.loaded")

        val filterContent = NativeTestId.Tag("filterContent")
        val searchContent = NativeTestId.Tag("searchContent")
        val filterViewButton = NativeTestId.Tag("filterViewButton")

        val requiresApprovalContent = NativeTestId.Tag("requiresApprovalContent")
        val requiresApprovalViewButton = NativeTestId.Tag("requiresApprovalViewButton")

        val correctionsTile = NativeTestId.Tag("correctionsTile")
        val errorsTile = NativeTestId.Tag("errorsTile")
    }

    object Filter {
        enum class Type {
            Employees,
            Status,
            PayrollPolicies,
        }

        val contentLoaded = NativeTestId.Tag("$TCM.filters.content.loaded")

        /**
         * Joins the enum constant's name and the index, so Type.Status with index 2 gives the tag
         * Status_2; the lowercase constants below do not take part in it.
         */
        fun getFilterItem(type: Type, index: Int) = NativeTestId.Tag("${type}_$index")
        val resetButton = NativeTestId.Tag("resetButton")
        val applyButton = NativeTestId.Tag("applyButton")

        const val EMPLOYEES = "employees"
        const val STATUS = "status"
        const val PAYROLL_POLICIES = "payroll_policies"
    }

    object EmployeeList {
        val contentLoaded = NativeTestId.Tag("$TCM.employeeList.content.loaded")
    }
}
