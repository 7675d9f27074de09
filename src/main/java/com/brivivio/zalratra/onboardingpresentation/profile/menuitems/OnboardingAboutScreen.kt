/*
 * Renders the profile module's About screen within onboarding by resolving a ProfileScreenProvider
 * from Koin and handing it the onboarding navigator and an empty callback.
 */
package com.brivivio.zalratra.onboardingpresentation.profile.menuitems

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider

import org.koin.core.scope.Scope

@Composable
internal fun OnboardingAboutScreen(navigator: OnboardingScreenNavigator) {
    // Resolve from the user session scope only for session-scoped types, otherwise from the global scope
    val scope: Scope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Keyed on scope so the provider lookup runs once per scope rather than on every
    // recomposition; the constant null key never triggers a refresh.
    val provider = remember(null, scope) { scope.get<ProfileScreenProvider>() }
    provider.AboutScreen(navigator, {})
}
