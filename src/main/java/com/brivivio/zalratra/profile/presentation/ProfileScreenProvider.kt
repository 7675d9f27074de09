/*
 * Declares the composable screens of the profile area that an implementation must supply. Each
 * screen takes its navigator and callbacks from the caller. Navigation results come back through
 * typed hooks: LoginAndSecurityScreen receives a Boolean through OpenResultRecipient, and
 * UpdateChallengeQuestionsScreen returns a Boolean through ResultBackNavigator.
 */
package com.brivivio.zalratra.profile.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator

interface ProfileScreenProvider {

    @Composable
    fun ResetPasswordScreen(navigator: BasicNavigator)

    /**
     * Takes a navigator and also separate change-password and back callbacks, so the caller routes
     * those two exits itself.
     */
    @Composable
    fun LoginAndSecurityScreen(
        navigator: AnyScreenNavigator<AnyDestination>,
        resultRecipient: OpenResultRecipient<Boolean>,
        onChangePasswordClick: () -> Unit,
        onBackClick: () -> Unit,
    )

    @Composable
    fun AboutScreen(
        navigator: BasicNavigator,
        onAiAssistantClick: (DestinationTo.AiAssistant.Root) -> Unit,
    )

    /**
     * The String passed to onAccountDeletionRequested is produced inside the screen
     * implementation.
     */
    @Composable
    fun AccountDeletionScreen(
        navigator: BasicNavigator,
        onAiAssistantClick: (DestinationTo.AiAssistant.Root) -> Unit,
        onAccountDeletionRequested: (String) -> Unit,
    )

    @Composable
    fun EsignAgreementScreen(
        navigator: BasicNavigator,
        onAiAssistantClick: (DestinationTo.AiAssistant.Root) -> Unit,
    )

    @Composable
    fun SettingsScreen(
        navigator: BasicNavigator,
        onAiAssistantClick: (DestinationTo.AiAssistant.Root) -> Unit,
    )

    @Composable
    fun FeedbackScreen(
        navigator: BasicNavigator,
        onBackClick: () -> Unit,
    )

    /**
     * Takes plain callbacks instead of a navigator, so the caller decides where onNavigateBack and
     * onSaved lead; navArgs carries the direct-deposit arguments.
     */
    @Composable
    fun AddEditBankAccountScreen(
        onNavigateBack: () -> Unit,
        onSaved: () -> Unit,
        navArgs: DirectDepositNavArgs,
    )

    @Composable
    fun UpdateChallengeQuestionsScreen(
        navigator: BasicNavigator,
        resultBackNavigator: ResultBackNavigator<Boolean>,
    )

}
