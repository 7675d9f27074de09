/*
 * Shows the signature agreement text during onboarding through the shared signature screen
 * provider. The provider is looked up in a Koin scope, and continuing simply navigates back up.
 */
package com.brivivio.zalratra.onboardingpresentation.signature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.signature.presentation.SignatureScreenProvider
import org.koin.core.scope.Scope

@Composable
fun OnboardingSignatureAgreementScreen(
    navigator: OnboardingScreenNavigator,
    agreement: String
) {
    // User session types come from the user session scope, all others from the global scope
    val scope: Scope = if (SignatureScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Keyed on the scope, so the provider is fetched from Koin again only when the scope changes;
    // otherwise recompositions reuse it.
    val provider = remember(null, scope) {
        scope.get<SignatureScreenProvider>(SignatureScreenProvider::class, null)
    }

    // Continue gives no result back; it only pops this screen.
    provider.SignatureAgreementScreen(
        agreementText = agreement,
        onContinue = navigator::navigateUp
    )
}
