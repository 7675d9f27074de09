/*
 * Shows the profile feature's feedback screen inside onboarding. It picks a Koin scope, resolves
 * ProfileScreenProvider from it with koinInject, and hands the caller's navigator to the
 * provider's FeedbackScreen composable.
 */
package com.brivivio.zalratra.onboardingpresentation.profile.menuitems

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import org.koin.compose.koinInject

@Composable
fun OnboardingFeedbackScreen(
    navigator: AnyScreenNavigator<AnyDestination>
) {
    // Provider comes from the user session scope or the global scope
    val scope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    val profileScreenProvider = koinInject<ProfileScreenProvider>(scope = scope)

    // The navigator must also implement BasicNavigator, or the cast throws ClassCastException.
    // Back clicks call navigateUp on that same navigator instance.
    profileScreenProvider.FeedbackScreen(
        navigator = navigator as BasicNavigator,
        onBackClick = navigator::navigateUp,
    )
}
