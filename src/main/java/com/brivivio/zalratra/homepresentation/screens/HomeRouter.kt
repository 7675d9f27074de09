/*
 * Turns each home-module navigation request into a concrete compose-destinations Direction that a
 * navigator can follow. A request of a DestinationTo.Home subtype goes into direction, and a
 * single exhaustive when picks the matching screen. Screens that take no arguments are returned as
 * their destination objects. Screens that need data are invoked with fields copied from the
 * request. Two requests resolve to screens from the punch package, which are not listed in
 * HomeNavGraph.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.homepresentation.screens.destinations.AboutScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.AccountDeletionScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.AddEditBankAccountScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.DirectDepositScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.EmergencyContactScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.EmployeeRecordScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.HomeScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.ImpressionDetailScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.MenuScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.NotificationsScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.ProfileScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.ProfileSubmitFeedbackScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.QuickActionsSettingsScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SettingsScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SwitchAssignmentScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.TermsOfUseScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.EmergencyPunchSuccessScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchFailureScreenDestination
import com.ramcosta.composedestinations.spec.Direction

/**
 * Bound to DestinationTo.Home through ModuleRouter, so it only ever receives home requests and
 * does not have to handle other modules' destinations.
 */
object HomeRouter : ModuleRouter<DestinationTo.Home> {

    /**
     * Silences a static-analysis complexity warning that comes from having one branch per request
     * type. Splitting the when would only spread the mapping out.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun direction(destination: DestinationTo.Home): Direction {
        // The when is used as an expression with no else branch, so it must be exhaustive, and any
        // new DestinationTo.Home subtype fails to compile until a branch is added here.
        // PunchFailure passes title and then message by position, so their order has to match the
        // destination's parameters. AddEditBankAccount and ImpressionDetail pass their navArgs
        // objects straight through. OfflineSuccess and PunchFailure point to punch-package
        // destinations outside HomeNavGraph.
        return when (destination) {
            is DestinationTo.Home.Root -> HomeScreenDestination()
            is DestinationTo.Home.Menu -> MenuScreenDestination
            is DestinationTo.Home.Profile -> ProfileScreenDestination
            is DestinationTo.Home.OfflineSuccess -> EmergencyPunchSuccessScreenDestination()
            is DestinationTo.Home.PunchFailure -> PunchFailureScreenDestination(
                destination.title,
                destination.message
            )
            is DestinationTo.Home.About -> AboutScreenDestination
            is DestinationTo.Home.Feedback -> ProfileSubmitFeedbackScreenDestination
            is DestinationTo.Home.TermsOfUse -> TermsOfUseScreenDestination
            is DestinationTo.Home.Settings -> SettingsScreenDestination
            is DestinationTo.Home.Notifications -> NotificationsScreenDestination
            is DestinationTo.Home.EmergencyContact -> EmergencyContactScreenDestination
            is DestinationTo.Home.DirectDeposit -> DirectDepositScreenDestination
            is DestinationTo.Home.EmployeeRecord -> EmployeeRecordScreenDestination
            is DestinationTo.Home.AccountDelete -> AccountDeletionScreenDestination
            is DestinationTo.Home.Assignments -> SwitchAssignmentScreenDestination
            is DestinationTo.Home.AddEditBankAccount -> AddEditBankAccountScreenDestination(destination.navArgs)
            is DestinationTo.Home.ImpressionDetail -> ImpressionDetailScreenDestination(destination.navArgs)
            is DestinationTo.Home.QuickActionsSettings -> QuickActionsSettingsScreenDestination
        }
    }
}
