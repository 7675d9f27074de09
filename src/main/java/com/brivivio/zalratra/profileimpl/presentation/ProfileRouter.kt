/*
 * Maps each Profile navigation destination from the shared navigation layer to this module's
 * generated screen destination. Callers pass a DestinationTo.Profile and get back a Direction they
 * can navigate to. The mapping is a single exhaustive when expression with no shared state. It
 * does not depend on call order. Every branch but one returns a destination object as the
 * Direction directly. Only the add or edit bank account case builds a Direction from the
 * destination's arguments.
 */
package com.brivivio.zalratra.profileimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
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
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.ProfileTermsAndConditionsScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.ResetPasswordScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.SettingsScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.SwitchAssignmentScreenDestination
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.UpdateChallengeQuestionsScreenDestination
import com.ramcosta.composedestinations.spec.Direction

/**
 * This is a singleton object with no fields, so one instance serves every caller and repeated
 * calls with the same destination yield the same Direction.
 */
object ProfileRouter : ModuleRouter<DestinationTo.Profile> {

    /**
     * The router produces a Direction only and does not navigate. For example,
     * DestinationTo.Profile.Root returns ProfileScreenDestination, and the navigation layer
     * carries out the move.
     */
    override fun direction(destination: DestinationTo.Profile): Direction {
        // The when is used as a value and has no else branch, so it must cover every Profile
        // subtype. A new subtype therefore fails compilation here until it gets a branch. Some
        // branch names differ from their screens: TermsOfUse opens
        // ProfileTermsAndConditionsScreenDestination and Assignments opens
        // SwitchAssignmentScreenDestination. AddEditBankAccount is the only case carrying data,
        // passing its navArgs as deeplinkParams.
        return when (destination) {
            is DestinationTo.Profile.Root -> ProfileScreenDestination
            is DestinationTo.Profile.About -> AboutScreenDestination
            is DestinationTo.Profile.ResetPassword -> ResetPasswordScreenDestination
            is DestinationTo.Profile.UpdateChallengeQuestions -> UpdateChallengeQuestionsScreenDestination
            is DestinationTo.Profile.DirectDeposit -> DirectDepositScreenDestination
            is DestinationTo.Profile.AddEditBankAccount -> AddEditBankAccountScreenDestination(deeplinkParams = destination.navArgs)
            is DestinationTo.Profile.EmergencyContact -> EmergencyContactScreenDestination
            is DestinationTo.Profile.EmployeeRecord -> EmployeeRecordScreenDestination
            is DestinationTo.Profile.AccountDelete -> AccountDeletionScreenDestination
            is DestinationTo.Profile.Assignments -> SwitchAssignmentScreenDestination
            is DestinationTo.Profile.Feedback -> ProfileSubmitFeedbackScreenDestination
            is DestinationTo.Profile.EsignAgreement -> EsignAgreementScreenDestination
            is DestinationTo.Profile.LoginAndSecurity -> LoginAndSecurityScreenDestination
            is DestinationTo.Profile.Settings -> SettingsScreenDestination
            is DestinationTo.Profile.NotificationPreferences -> NotificationPreferencesScreenDestination
            is DestinationTo.Profile.TermsOfUse -> ProfileTermsAndConditionsScreenDestination
        }
    }
}
