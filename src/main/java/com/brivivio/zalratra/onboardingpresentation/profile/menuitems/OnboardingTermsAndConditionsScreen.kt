package com.brivivio.zalratra.onboardingpresentation.profile.menuitems

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.termsandconditionsapi.TermsAndConditionsScreenProvider
import com.brivivio.zalratra.termsandconditionsapi.presentation.TermsAndConditionsUiType
import org.koin.core.scope.Scope

@Composable
fun OnboardingTermsAndConditionsScreen(
    navigator: OnboardingScreenNavigator
) {
    // Pick the Koin scope the provider is resolved from
    val userSessionScope: Scope = if (TermsAndConditionsScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // The null key never changes, so the provider is looked up again only when the scope instance
    // changes, not on every recomposition.
    val screenProvider = remember(null, userSessionScope) {
        userSessionScope.get<TermsAndConditionsScreenProvider>()
    }

    // Only navigateUp is wired here; accepting, declining and the assistant link trigger no
    // action from this screen.
    screenProvider.TermsAndConditionsScreen(
        uiType = TermsAndConditionsUiType.Onboarding,
        onAccept = { },
        onDecline = { },
        onBack = navigator::navigateUp,
        onNavigate = { }
    )
}
