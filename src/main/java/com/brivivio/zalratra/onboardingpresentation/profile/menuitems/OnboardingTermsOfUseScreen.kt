/*
 * Shows the terms-of-use screen inside onboarding. It takes a HomeScreenProvider from the
 * injector's scope and hands it the navigator, the injector and the current Android context, so
 * the provider supplies the screen.
 */
package com.brivivio.zalratra.onboardingpresentation.profile.menuitems

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.homeapi.HomeScreenProvider

@Composable
fun OnboardingTermsOfUseScreen(
    injector: Injector,
    navigator: AnyScreenNavigator<AnyDestination>,
) {
    // Resolve from the user session scope for session-scoped types, otherwise from the global scope
    val scope = if ((HomeScreenProvider::class as Any) is UserSessionScope) {
        injector.userSessionScope
    } else {
        injector.globalScope
    }
    val homeScreenNavigator: HomeScreenProvider = scope.get(HomeScreenProvider::class, null, null)
    // LocalContext can only be read during composition, so the context is read here and then
    // passed on.
    val context = LocalContext.current
    // The caller's navigator is passed through unchanged.
    homeScreenNavigator.provideTermsOfUseScreen(navigator, injector, context)
}
