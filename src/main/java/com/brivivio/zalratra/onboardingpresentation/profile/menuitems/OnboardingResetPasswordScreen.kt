/*
 * Shows the profile feature's reset password screen inside onboarding by resolving
 * ProfileScreenProvider through koinInject and passing it the onboarding navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.profile.menuitems

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import org.koin.compose.koinInject

@Composable
fun OnboardingResetPasswordScreen(
    navigator: OnboardingScreenNavigator
) {
    // Provider comes from the user session scope or the global scope
    val scope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    val profileScreenProvider = koinInject<ProfileScreenProvider>(scope = scope)

    // The OnboardingScreenNavigator passed in must also implement BasicNavigator. Otherwise this
    // cast throws ClassCastException before ResetPasswordScreen is called.
    profileScreenProvider.ResetPasswordScreen(navigator as BasicNavigator)
}
