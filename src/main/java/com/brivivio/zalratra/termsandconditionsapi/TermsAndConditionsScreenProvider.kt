/*
 * Declares a contract for a composable terms screen. The caller supplies the UI type and callbacks
 * for navigation, accept, decline and back, and the implementation decides the rendering.
 */
package com.brivivio.zalratra.termsandconditionsapi

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.termsandconditionsapi.presentation.TermsAndConditionsUiType

interface TermsAndConditionsScreenProvider {

    @Composable
    fun TermsAndConditionsScreen(
        uiType: TermsAndConditionsUiType,
        onNavigate: (DestinationTo.AiAssistant.Root) -> Unit,
        onAccept: () -> Unit,
        onDecline: () -> Unit,
        onBack: () -> Unit,
    )
}
