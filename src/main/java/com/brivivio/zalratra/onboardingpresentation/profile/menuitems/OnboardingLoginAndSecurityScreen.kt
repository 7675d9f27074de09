package com.brivivio.zalratra.onboardingpresentation.profile.menuitems

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.SecurityAreaTypeOverride
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.onboardingpresentation.destinations.OnboardingUpdateChallengeQuestionsScreenDestination
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.koinInject

/**
 * Shows the profile module's login and security screen inside onboarding, with the
 * challenge-question result coming back through the given recipient.
 */
@Composable
fun OnboardingLoginAndSecurityScreen(
    navigator: AnyScreenNavigator<AnyDestination>,
    challengeQuestionsResultRecipient: ResultRecipient<OnboardingUpdateChallengeQuestionsScreenDestination, Boolean>
) {
    // Provider comes from the user session scope or the global scope
    val scope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    val profileScreenProvider = koinInject<ProfileScreenProvider>(scope = scope)

    // Reset password and update challenge questions both go to the security area container first.
    // They pass the onboarding target and the SteppedUpAuthentication override in
    // SecurityRedirectNavArgs rather than navigating to the target directly, so both routes share
    // the same security-area entry. The fourth argument is the challenge questions route: the
    // provider the app registers (ProfileScreenProviderImpl) takes it as such, and its screen
    // handles back itself.
    profileScreenProvider.LoginAndSecurityScreen(
        navigator = navigator,
        resultRecipient = challengeQuestionsResultRecipient,
        onChangePasswordClick = {
            navigator.navigate(
                DestinationTo.SecurityArea.Container(
                    SecurityRedirectNavArgs(
                        OnboardingDestinationTo.Profile.ResetPassword,
                        SecurityAreaTypeOverride.SteppedUpAuthentication
                    )
                )
            )
        },
        {
            navigator.navigate(
                DestinationTo.SecurityArea.Container(
                    SecurityRedirectNavArgs(
                        OnboardingDestinationTo.Profile.UpdateChallengeQuestions,
                        SecurityAreaTypeOverride.SteppedUpAuthentication
                    )
                )
            )
        },
    )
}
