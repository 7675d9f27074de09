/*
 * Shows the given web content through the shared deep-link web content screen, which is never
 * shown as loading and has its close button hidden. The caller's close handler becomes the
 * screen's back navigation, and its reload handler is passed straight through.
 */
package com.brivivio.zalratra.portalspresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.coredata.model.WebContentData
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentSettings

/**
 * In-App Browser screen composable
 */
@Composable
public fun InAppBrowserScreen(
    webContentData: WebContentData,
    onClose: () -> Unit,
    onReload: () -> Unit,
): Unit {
    // This localized detail_title string is what the screen receives as its deeplinkFallbackUrl
    // argument below.
    val title: String = stringResource(id = R.string.detail_title)

    val settings: DeepLinkWebContentSettings = DeepLinkWebContentSettings(showCloseButton =
            false)

    DeepLinkWebContentScreen(isLoading =
            false, data =
            webContentData, deeplinkFallbackUrl =
            title, onNavigateBack =
            onClose, onReload =
            onReload, settings =
            settings)
}
