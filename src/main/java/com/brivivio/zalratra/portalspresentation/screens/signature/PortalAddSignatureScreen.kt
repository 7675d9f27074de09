/*
 * Hosts the shared add-signature screen inside the portal navigation graph. It resolves a
 * SignatureScreenProvider through Koin and hands it the title, the subtitle, the result navigator
 * and three callbacks. Those callbacks map the screen's back, draw and agreement actions onto
 * portal navigation, opening the other two portal signature screens.
 */
package com.brivivio.zalratra.portalspresentation.screens.signature

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalSignatureAgreementScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalSignatureDrawScreenDestination
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.signature.presentation.SignatureScreenProvider
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.compose.koinInject

@Composable
fun PortalAddSignatureScreen(
    navigator: ScreenNavigator,
    resultBackNavigator: ResultBackNavigator<AddSignatureResult>,
    title: String?,
    subtitle: String?,
) {
    // Session-bound types come from the user session scope, everything else from the global scope
    val koinScope = if (SignatureScreenProvider::class is UserSessionScope) {
        Injector.userSessionScope
    } else {
        Injector.globalScope
    }
    val signatureScreenProvider = koinInject<SignatureScreenProvider>(scope = koinScope)
    // The callbacks are remembered per navigator, so the provider gets the same lambda objects
    // across recompositions; a new navigator instance rebuilds them.
    val onBack = remember(navigator) { { navigator.navigateUp() } }
    val onDraw = remember(navigator) {
        { navigator.navigate(PortalSignatureDrawScreenDestination) }
    }
    val onAgreement = remember(navigator) {
        { agreement: String -> navigator.navigate(PortalSignatureAgreementScreenDestination(agreement)) }
    }

    signatureScreenProvider.AddSignatureScreen(
        title.orEmpty(),
        subtitle.orEmpty(),
        resultBackNavigator,
        onBack,
        onDraw,
        onAgreement
    )
}
