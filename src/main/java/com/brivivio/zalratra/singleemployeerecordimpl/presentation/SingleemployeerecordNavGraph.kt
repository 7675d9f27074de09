/*
 * Declares the single employee record navigation graph: its route, its start destination and a
 * route-to-destination map of nine destinations. The route string is also the key that
 * scopedSingleEmployeeRecordSharedViewModel looks up on the back stack to find the entry owning
 * the shared view model.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordAssignmentSwitcherScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordDocumentDetailScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordDocumentListScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordDocumentsFilterScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordHomeScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordSkillDetailScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordSkillsScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordSubSectionScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordTeamScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleemployeerecordTypedDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object SingleemployeerecordNavGraph : NavGraphSpec {

    /**
     * Renaming this moves the shared view model's owner entry too, because that lookup uses this
     * exact value.
     */
    override val route: String = "singleemployeerecord"

    /**
     * Opening the graph lands on the team screen, not the home screen, which is just another map
     * entry.
     */
    override val startRoute: Route = SingleEmployeeRecordTeamScreenDestination

    /**
     * associateBy keys each destination by its full route pattern, e.g.
     * "single_employee_record_assignment_switcher_screen/{assignmentId}/{companyId}", not by its
     * baseRoute. If two destinations shared a route, the later one in the list would replace the
     * earlier one. The list's element type admits only this module's typed destinations.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<SingleemployeerecordTypedDestination<*>>(
        SingleEmployeeRecordSkillsScreenDestination,
        SingleEmployeeRecordAssignmentSwitcherScreenDestination,
        SingleEmployeeRecordSubSectionScreenDestination,
        SingleEmployeeRecordDocumentListScreenDestination,
        SingleEmployeeRecordHomeScreenDestination,
        SingleEmployeeRecordSkillDetailScreenDestination,
        SingleEmployeeRecordTeamScreenDestination,
        SingleEmployeeRecordDocumentDetailScreenDestination,
        SingleEmployeeRecordDocumentsFilterScreenDestination,
    ).associateBy { it.route }
}
