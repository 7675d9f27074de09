/*
 * Shows the onboarding update challenge questions screen by resolving a ProfileScreenProvider from
 * a Koin scope and delegating rendering and navigation to it.
 */
package com.brivivio.zalratra.onboardingpresentation.profile.menuitems

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.core.scope.Scope

@Composable
fun OnboardingUpdateChallengeQuestionsScreen(
    navigator: OnboardingScreenNavigator,
    resultNavigator: ResultBackNavigator<Boolean>
) {
    // Pick the Koin scope the provider is resolved from
    val userSessionScope: Scope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Keyed on the scope, so the provider is looked up once and looked up again only when
    // recomposition brings a different scope instance.
    val screenProvider = remember(null, userSessionScope) {
        userSessionScope.get<ProfileScreenProvider>()
    }

    // The result navigator lets the delegated screen send a Boolean back to the destination that
    // opened it.
    screenProvider.UpdateChallengeQuestionsScreen(navigator, resultNavigator)
}
