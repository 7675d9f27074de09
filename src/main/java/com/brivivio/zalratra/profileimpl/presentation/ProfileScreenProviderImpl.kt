/*
 * Supplies the profile feature's screens by implementing ProfileScreenProvider. Each composable
 * override calls one matching screen implementation and passes its navigator, callbacks and
 * arguments straight through. The class holds no state, so calls need no particular order. Most
 * screens take a BasicNavigator. LoginAndSecurityScreen takes a Boolean OpenResultRecipient and
 * UpdateChallengeQuestionsScreen takes a Boolean ResultBackNavigator, so a Boolean result can pass
 * between the two. Several overrides rename parameters on the way.
 */
package com.brivivio.zalratra.profileimpl.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.brivivio.zalratra.profileimpl.presentation.screens.about.AboutScreenImpl
import com.brivivio.zalratra.profileimpl.presentation.screens.accountdeletion.AccountDeletionScreenImpl
import com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit.AddEditBankAccountScreenImpl
import com.brivivio.zalratra.profileimpl.presentation.screens.esignagreement.EsignAgreementScreenImpl
import com.brivivio.zalratra.profileimpl.presentation.screens.feedback.ProfileSubmitFeedbackScreenImpl
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.LoginAndSecurityScreenImpl
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.ResetPasswordScreenImpl
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.UpdateChallengeQuestionsScreenImpl
import com.brivivio.zalratra.profileimpl.presentation.screens.settings.SettingsScreenImpl
import com.ramcosta.composedestinations.result.OpenResultRecipient
import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Has no constructor parameters or fields; each override only forwards its arguments, so there is
 * nothing to set up before calling them.
 */
class ProfileScreenProviderImpl : ProfileScreenProvider {

    @Composable
    override fun SettingsScreen(
        navigator: BasicNavigator,
        onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    ) {
        // The callback is typed to DestinationTo.AiAssistant.Root, so through it this screen can
        // request only that destination.
        SettingsScreenImpl(
            navigator = navigator,
            onNavigateRequest = onNavigateRequest,
        )
    }

    @Composable
    override fun AboutScreen(
        navigator: BasicNavigator,
        onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
    ) {
        // Forwards the same two arguments as SettingsScreen.
        AboutScreenImpl(
            navigator = navigator,
            onNavigateRequest = onNavigateRequest,
        )
    }

    @Composable
    override fun FeedbackScreen(
        navigator: BasicNavigator,
        onNavigateToAiAssistant: () -> Unit
    ) {
        // The interface's onNavigateToAiAssistant is passed as navigateToAiAssistant and takes no
        // destination argument, unlike the onNavigateRequest callbacks given to the other screens.
        ProfileSubmitFeedbackScreenImpl(
            navigator = navigator,
            navigateToAiAssistant = onNavigateToAiAssistant
        )
    }

    @Composable
    override fun AccountDeletionScreen(
        navigator: BasicNavigator,
        onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
        onNavigateToWebView: (destination: String) -> Unit
    ) {
        // onNavigateToWebView is passed as onOpenWebView; the String it receives is the
        // destination for the web view.
        AccountDeletionScreenImpl(
            navigator = navigator,
            onNavigateRequest = onNavigateRequest,
            onOpenWebView = onNavigateToWebView,
        )
    }

    @Composable
    override fun EsignAgreementScreen(
        navigator: BasicNavigator,
        onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit
    ) {
        // Receives only the AI assistant callback, with no web view callback.
        EsignAgreementScreenImpl(
            navigator = navigator,
            onNavigateRequest = onNavigateRequest
        )
    }

    @Composable
    override fun LoginAndSecurityScreen(
        navigator: AnyScreenNavigator<AnyDestination>,
        challengeQuestionsResultRecipient: OpenResultRecipient<Boolean>,
        onNavigateToResetPassword: () -> Unit,
        onNavigateToUpdateChallengeQuestions: () -> Unit
    ) {
        // This is the only screen given AnyScreenNavigator<AnyDestination> rather than
        // BasicNavigator. Moving to reset password or to challenge questions is left to the caller
        // through the two callbacks.
        LoginAndSecurityScreenImpl(
            navigator = navigator,
            challengeQuestionsResultRecipient = challengeQuestionsResultRecipient,
            onNavigateToResetPassword = onNavigateToResetPassword,
            onNavigateToUpdateChallengeQuestions = onNavigateToUpdateChallengeQuestions,
        )
    }

    @Composable
    override fun UpdateChallengeQuestionsScreen(
        navigator: BasicNavigator,
        resultNavigator: ResultBackNavigator<Boolean>,
    ) {
        // resultNavigator is the Boolean sending side that matches the
        // OpenResultRecipient<Boolean> passed to LoginAndSecurityScreen.
        UpdateChallengeQuestionsScreenImpl(
            navigator = navigator,
            resultNavigator = resultNavigator,
        )
    }

    @Composable
    override fun ResetPasswordScreen(navigator: BasicNavigator) {
        // Gets only a navigator and no callbacks.
        ResetPasswordScreenImpl(navigator = navigator)
    }

    /**
     * This screen gets back and done callbacks instead of a navigator. onDone runs when the web
     * page hands control back to the app.
     */
    @Composable
    override fun AddEditBankAccountScreen(
        onNavigateBack: () -> Unit,
        onDone: () -> Unit,
        navArgs: DirectDepositNavArgs,
    ) {
        // navArgs is passed as deeplinkParams and onDone as onDeeplinkReturnToApp; onNavigateBack
        // is passed under its own name.
        AddEditBankAccountScreenImpl(
            onNavigateBack = onNavigateBack,
            deeplinkParams = navArgs,
            onDeeplinkReturnToApp = onDone,
        )
    }
}
