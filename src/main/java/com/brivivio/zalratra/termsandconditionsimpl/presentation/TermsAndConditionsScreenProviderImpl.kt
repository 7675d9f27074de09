/*
 * Implements TermsAndConditionsScreenProvider by forwarding each screen request to
 * TermsAndConditionsScreenRoot and renaming the callbacks on the way.
 */
package com.brivivio.zalratra.termsandconditionsimpl.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.termsandconditionsapi.TermsAndConditionsScreenProvider
import com.brivivio.zalratra.termsandconditionsapi.presentation.TermsAndConditionsUiType

class TermsAndConditionsScreenProviderImpl : TermsAndConditionsScreenProvider {
    /**
     * The type and all four callbacks pass through unchanged, so callers depend only on the
     * provider interface.
     */
    @Composable
    override fun TermsAndConditionsScreen(
        type: TermsAndConditionsUiType,
        onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
        onNavigateToNextScreen: () -> Unit,
        onNavigateBack: () -> Unit,
        onDismissDialog: () -> Unit,
    ) {
        // onNavigateRequest becomes onAiAssistantClick, so the only navigation target passed out
        // is DestinationTo.AiAssistant.Root. onDismissDialog is wired to the error dialog's
        // confirm action.
        TermsAndConditionsScreenRoot(
            uiType = type,
            onAiAssistantClick = onNavigateRequest,
            onNavigateToNextScreen = onNavigateToNextScreen,
            onNavigateBack = onNavigateBack,
            onErrorDialogConfirm = onDismissDialog
        )
    }
}
