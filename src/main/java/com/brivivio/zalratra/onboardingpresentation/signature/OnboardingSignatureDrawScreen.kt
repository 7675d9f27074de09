/*
 * Hosts the provider's signature drawing screen as an onboarding destination. It passes the
 * Boolean result navigator straight through, so the drawing screen itself decides when to go back
 * and what to report.
 */
package com.brivivio.zalratra.onboardingpresentation.signature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.signature.presentation.SignatureScreenProvider
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.core.scope.Scope

@Composable
fun OnboardingSignatureDrawScreen(
    resultNavigator: ResultBackNavigator<Boolean>
) {
    // User session types come from the user session scope, all others from the global scope
    val scope: Scope = if (SignatureScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Remembered per scope so that recompositions do not repeat the Koin lookup.
    val provider = remember(null, scope) {
        scope.get<SignatureScreenProvider>(SignatureScreenProvider::class, null)
    }

    provider.SignatureDrawScreen(
        resultNavigator = resultNavigator
    )
}
