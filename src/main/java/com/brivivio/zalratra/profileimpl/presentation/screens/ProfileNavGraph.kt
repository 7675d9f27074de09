/*
 * Declares the profile navigation graph for Compose Destinations as a singleton NavGraphSpec. It
 * maps each route string to its destination, names the graph's own route and picks the screen
 * shown first. Navigation resolves a route to a screen through destinationsByRoute and uses
 * startRoute when the graph is entered. The map is built once, when the object is first accessed.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.AboutScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.AccountDeletionScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.AddEditBankAccountScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.DirectDepositScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.EmergencyContactScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.EmployeeRecordScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.EsignAgreementScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.LoginAndSecurityScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.NotificationPreferencesScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.ProfileScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.ProfileSubmitFeedbackScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.ProfileSubmitFeedbackScreenImplDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.ProfileTermsAndConditionsScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.ProfileTypedDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.ResetPasswordScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.SettingsScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.SwitchAssignmentScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.UpdateChallengeQuestionsScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

public object ProfileNavGraph: NavGraphSpec {

    /**
     * The list is typed as ProfileTypedDestination, so only destinations of that type fit in it.
     * associateBy keys each one by its route. If two shared a route, the later entry would replace
     * the earlier one, leaving a single map entry; list order has no other effect on lookup.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<ProfileTypedDestination<*>>(
        SettingsScreenDestination,
        AddEditBankAccountScreenDestination,
        DirectDepositScreenDestination,
        EmergencyContactScreenDestination,
        EsignAgreementScreenDestination,
        AccountDeletionScreenDestination,
        SwitchAssignmentScreenDestination,
        ProfileTermsAndConditionsScreenDestination,
        AboutScreenDestination,
        ProfileSubmitFeedbackScreenDestination,
        ProfileSubmitFeedbackScreenImplDestination,
        ResetPasswordScreenDestination,
        UpdateChallengeQuestionsScreenDestination,
        LoginAndSecurityScreenDestination,
        NotificationPreferencesScreenDestination,
        ProfileScreenDestination,
        EmployeeRecordScreenDestination
    ).associateBy { it.route }

    /**
     * Route of the graph as a whole, used to navigate into it; it names the graph rather than any
     * single screen inside it.
     */
    override val route = "profile"

    /**
     * ProfileScreenDestination is a destination spec and so also a Route, which makes the profile
     * screen the first one shown when the graph opens. It is also listed in the map above.
     */
    override val startRoute: Route = ProfileScreenDestination

}
