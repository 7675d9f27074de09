/*
 * Renders the profile module's account deletion screen within onboarding, resolving
 * ProfileScreenProvider from Koin and routing any web link it opens to the onboarding WebView
 * destination.
 */
package com.brivivio.zalratra.onboardingpresentation.profile.menuitems

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider

import org.koin.core.scope.Scope

@Composable
internal fun OnboardingAccountDeletionScreen(navigator: OnboardingScreenNavigator) {
    // Resolve from the user session scope only for session-scoped types, otherwise from the global scope
    val scope: Scope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Remembered per scope so recomposition reuses the same provider instead of resolving it
    // again.
    val provider = remember(null, scope) { scope.get<ProfileScreenProvider>() }
    // Keeping the lambda per navigator gives the child screen a stable callback, and a new
    // navigator builds a fresh one; the url passes unchanged into WebView.
    val onWebView = remember(navigator) {
        { url: String ->
            navigator.navigate(OnboardingDestinationTo.WebView(url))
        }
    }
    provider.AccountDeletionScreen(navigator, {}, onWebView)
}
