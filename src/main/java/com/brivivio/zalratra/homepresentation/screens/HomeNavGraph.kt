/*
 * Declares the home navigation graph for the compose-destinations library: a graph named by one
 * route, the destination it opens on, and a lookup from route strings to every screen spec it
 * owns. The library reads these three values together, so the start route and each route that can
 * be reached inside this graph must appear in the map. Directions built by HomeRouter point at
 * these destinations by their routes.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.homepresentation.screens.destinations.AboutScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.AccountDeletionScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.AddEditBankAccountScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.DirectDepositScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.EmergencyContactScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.EmployeeRecordScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.HomeScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.HomeTypedDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.ImpressionDetailScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.MenuScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.NotificationsScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.ProfileScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.ProfileSubmitFeedbackScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.QuickActionsSettingsScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SettingsScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SurveyDetailScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SurveyLinkScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SurveyParticipantScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SwitchAssignmentScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.TasksScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.TermsOfUseScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * A singleton object, so the same graph spec instance is shared wherever the home graph is
 * registered or nested.
 */
public object HomeNavGraph : NavGraphSpec {
    /**
     * Route of the graph itself. It must differ from the route of any sibling graph and of every
     * destination, or lookups by route become ambiguous.
     */
    override val route: String = "home"

    /**
     * HomeScreenDestination is the first screen shown when navigation enters this graph. It is
     * also listed in the map below, which the start route needs.
     */
    override val startRoute: Route = HomeScreenDestination

    /**
     * Each of the 20 destination objects is keyed by its own route. associateBy keeps only the
     * last entry when two routes are equal, so a duplicate route would silently drop the earlier
     * screen. The list is typed as HomeTypedDestination, so only destinations of that type can be
     * added here.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<HomeTypedDestination<*>>(
        HomeScreenDestination,
        ImpressionDetailScreenDestination,
        MenuScreenDestination,
        ProfileScreenDestination,
        AboutScreenDestination,
        AccountDeletionScreenDestination,
        SwitchAssignmentScreenDestination,
        EmergencyContactScreenDestination,
        AddEditBankAccountScreenDestination,
        DirectDepositScreenDestination,
        EmployeeRecordScreenDestination,
        ProfileSubmitFeedbackScreenDestination,
        NotificationsScreenDestination,
        SettingsScreenDestination,
        TermsOfUseScreenDestination,
        QuickActionsSettingsScreenDestination,
        SurveyDetailScreenDestination,
        SurveyLinkScreenDestination,
        SurveyParticipantScreenDestination,
        TasksScreenDestination
    ).associateBy { it.route }
}
