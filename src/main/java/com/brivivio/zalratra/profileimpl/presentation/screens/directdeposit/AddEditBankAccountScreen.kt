/*
 * Shows the direct deposit bank account page as deep-linked web content. The public entry point
 * uses navigateUp for back. The implementation joins the navigation arguments into one string,
 * pairs it with the direct deposit deep-link key, and passes it to the shared web content screen.
 * When a return callback is supplied, the implementation also installs a JavaScript bridge.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.coredomain.model.DeepLinkKey
import com.brivivio.zalratra.corepresentation.models.DeepLinkScreenData
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.directDeposit.DirectDepositNavArgs
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import com.brivivio.zalratra.corepresentation.screens.webcontent.WebApplicationInterface
import com.brivivio.zalratra.profile.R

@Composable
fun AddEditBankAccountScreen(navigator: ScreenNavigator, deeplinkParams: DirectDepositNavArgs) {
    // No return-to-app callback is passed here, so no JavaScript interface is installed.
    AddEditBankAccountScreenImpl(navigator::navigateUp, deeplinkParams)
}

@Composable
fun AddEditBankAccountScreenImpl(
    onNavigateBack: () -> Unit,
    deeplinkParams: DirectDepositNavArgs,
    onDeeplinkReturnToApp: (() -> Unit)? = null,
) {
    // Field order is fixed, for example assignment 7, company 3, employee 42, lang en, platform
    // android gives "7,3,42,en,android".
    val id = with(deeplinkParams) {
        "$assignmentId,$companyId,$employeeId,$lang,$platform"
    }
    val title = stringResource(R.string.profile_direct_deposit)

    val data = DeepLinkScreenData(
        deeplinkName = DeepLinkKey.DirectDeposit.key,
        deeplinkParams = id,
    )

    DeepLinkWebContentScreen(
        onNavigateBack = onNavigateBack,
        screenData = data,
        deeplinkFallbackUrl = null,
        onWebViewCreated = remember(onDeeplinkReturnToApp) {
            { webView: WebView ->
                // The web page calls back into the app through this interface; the callback runs on the view's thread
                onDeeplinkReturnToApp?.let {
                    // The page reaches this object under the name webApplication. If the callback
                    // is null, nothing is added. The remember key rebuilds the lambda when the
                    // callback changes.
                    webView.addJavascriptInterface(
                        WebApplicationInterface {
                            webView.post {
                                onDeeplinkReturnToApp()
                            }
                        },
                        "webApplication",
                    )
                }
            }
        },
    )
}
