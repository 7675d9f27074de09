/*
 * Shows agreement text inside the portal graph by resolving a SignatureScreenProvider from Koin
 * and delegating to its agreement screen. It is reached through the add-signature screen's
 * agreement callback, which passes the text as a destination argument.
 */
package com.brivivio.zalratra.portalspresentation.screens.signature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.signature.presentation.SignatureScreenProvider
import org.koin.compose.koinInject

@Composable
fun PortalSignatureAgreementScreen(
    navigator: ScreenNavigator,
    agreement: String,
) {
    // Session-bound types come from the user session scope, everything else from the global scope
    val koinScope = if (SignatureScreenProvider::class is UserSessionScope) {
        Injector.userSessionScope
    } else {
        Injector.globalScope
    }
    val signatureScreenProvider = koinInject<SignatureScreenProvider>(scope = koinScope)
    // Remembered per navigator, so back stays the same lambda between recompositions.
    val onBack = remember(navigator) { { navigator.navigateUp() } }

    signatureScreenProvider.SignatureAgreementScreen(
        agreement,
        onBack
    )
}
