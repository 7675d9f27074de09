/*
 * Defines the top-level navigation graph that places each feature's nav graph under one parent,
 * using the compose-destinations NavGraphSpec contract. The root holds no screens of its own. It
 * only names a start graph and lists nested graphs, so a host built from it can reach a feature
 * screen only if that feature's graph is in the nested list. The start graph is Home, which also
 * appears in that list.
 */
package com.brivivio.zalratra.navigation

import com.brivivio.zalratra.accountswitchimpl.presentation.AccountswitchNavGraph
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiassistantNavGraph
import com.brivivio.zalratra.obdavia.ObdaviaNavGraph
import com.brivivio.zalratra.calendarimpl.presentation.screen.CalendarNavGraph
import com.brivivio.zalratra.chatimpl.presentation.screens.ChatNavGraph
import com.brivivio.zalratra.companylinksimpl.presentation.CompanylinksNavGraph
import com.brivivio.zalratra.corepresentation.CameraNavGraph
import com.brivivio.zalratra.earnedwageaccessimpl.presentation.EarnedwageaccessNavGraph
import com.brivivio.zalratra.emojipicker.presentation.EmojipickerNavGraph
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeNavGraph
import com.brivivio.zalratra.inappreviewimpl.presentation.InappreviewNavGraph
import com.brivivio.zalratra.notificationsimpl.presentation.NotificationsNavGraph
import com.brivivio.zalratra.payrollimpl.presentation.PayrollNavGraph
import com.brivivio.zalratra.peoplefinder.presentation.PeoplefinderNavGraph
import com.brivivio.zalratra.portalspresentation.screens.PortalsNavGraph
import com.brivivio.zalratra.profileimpl.presentation.screens.ProfileNavGraph
import com.brivivio.zalratra.punchimpl.screens.PunchNavGraph
import com.brivivio.zalratra.punchv2impl.screens.AsyncPunchNavGraph
import com.brivivio.zalratra.qaimpl.presentation.QaNavGraph
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionandrewardsNavGraph
import com.brivivio.zalratra.retirementimpl.presentation.screen.RetirementNavGraph
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.RetirementnativeNavGraph
import com.brivivio.zalratra.schedulingimpl.presentation.SchedulingNavGraph
import com.brivivio.zalratra.searchimpl.presentation.SearchNavGraph
import com.brivivio.zalratra.securityareaimpl.presentation.SecurityareaNavGraph
import com.brivivio.zalratra.securitysettingsimpl.presentation.SecuritysettingsNavGraph
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleemployeerecordNavGraph
import com.brivivio.zalratra.tasksimpl.presentation.TasksNavGraph
import com.brivivio.zalratra.timecardmanagementimpl.presentation.TimecardmanagementNavGraph
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideohubNavGraph
import com.brivivio.zalratra.welcomepresentation.screen.WelcomeNavGraph
import com.brivivio.zalratra.workflows.presentation.WorkflowsNavGraph
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec

object RootNavGraph : NavGraphSpec {
    /**
     * Route string of the root graph itself. It must not match the route of any nested graph,
     * because the navigation library registers graphs by their routes.
     */
    override val route: String = "root"
    /**
     * Empty because every screen lives in a nested feature graph. Any destination added here would
     * become a direct child of the root.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = emptyMap()
    /**
     * The type is narrowed to HomeNavGraph rather than the interface type. Home is also listed in
     * nestedNavGraphs, so the first screen shown is the start destination of Home's own graph.
     */
    override val startRoute: HomeNavGraph = HomeNavGraph
    /**
     * Thirty-two feature graphs, with PunchNavGraph and AsyncPunchNavGraph registered side by
     * side. A new feature module's graph must be added here before its destinations can be reached
     * from the root.
     */
    override val nestedNavGraphs: List<NavGraphSpec> = listOf(
        ObdaviaNavGraph,
        NotificationsNavGraph,
        CameraNavGraph,
        CalendarNavGraph,
        ChatNavGraph,
        AiassistantNavGraph,
        EmojipickerNavGraph,
        HomeNavGraph,
        InappreviewNavGraph,
        PayrollNavGraph,
        PeoplefinderNavGraph,
        PortalsNavGraph,
        ProfileNavGraph,
        PunchNavGraph,
        AsyncPunchNavGraph,
        RecognitionandrewardsNavGraph,
        RetirementNavGraph,
        RetirementnativeNavGraph,
        SecurityareaNavGraph,
        WelcomeNavGraph,
        WorkflowsNavGraph,
        TimecardmanagementNavGraph,
        CompanylinksNavGraph,
        TasksNavGraph,
        QaNavGraph,
        AccountswitchNavGraph,
        VideohubNavGraph,
        SchedulingNavGraph,
        SecuritysettingsNavGraph,
        SingleemployeerecordNavGraph,
        EarnedwageaccessNavGraph,
        SearchNavGraph,
    )
}
