/*
 * Renders the profile module's e-sign agreement screen within onboarding, resolving
 * ProfileScreenProvider from Koin and passing the onboarding navigator with an empty callback.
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
internal fun OnboardingEsignAgreementScreen(navigator: OnboardingScreenNavigator) {
    // Resolve from the user session scope only for session-scoped types, otherwise from the global scope
    val scope: Scope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Only a change of scope reruns the lookup; the null key is constant, so recompositions
    // otherwise reuse the first resolved provider.
    val provider = remember(null, scope) { scope.get<ProfileScreenProvider>() }
    provider.EsignAgreementScreen(navigator, {})
}
