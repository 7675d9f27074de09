/*
 * Shows the provider's drawing screen inside the portal graph. Its Boolean result travels through
 * resultBackNavigator to the screen that navigated here, the add-signature screen's draw callback.
 */
package com.brivivio.zalratra.portalspresentation.screens.signature

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.signature.presentation.SignatureScreenProvider
import com.ramcosta.composedestinations.result.ResultBackNavigator
import org.koin.compose.koinInject

@Composable
fun PortalSignatureDrawScreen(
    resultBackNavigator: ResultBackNavigator<Boolean>,
) {
    // Session-bound types come from the user session scope, everything else from the global scope
    val koinScope = if (SignatureScreenProvider::class is UserSessionScope) {
        Injector.userSessionScope
    } else {
        Injector.globalScope
    }
    val signatureScreenProvider = koinInject<SignatureScreenProvider>(scope = koinScope)

    // No other callback is passed, so when and with what value the result is sent rests with the
    // provider.
    signatureScreenProvider.SignatureDrawScreen(resultBackNavigator)
}
