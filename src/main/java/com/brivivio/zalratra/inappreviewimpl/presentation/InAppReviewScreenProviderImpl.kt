/*
 * Exposes the feedback screen through the InAppReviewScreenProvider interface by passing every
 * argument unchanged to the package-level SubmitFeedbackScreen composable.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.inappreview.presentation.InAppReviewScreenProvider

class InAppReviewScreenProviderImpl : InAppReviewScreenProvider {

    /**
     * The fully qualified name is required because an unqualified call would resolve to this
     * member and recurse endlessly.
     */
    @Composable
    override fun SubmitFeedbackScreen(
        navigator: BasicNavigator,
        showHeader: Boolean,
        headerContent: @Composable () -> Unit
    ) {
        // Delegates to the top-level composable, not to this member.
        com.brivivio.zalratra.inappreviewimpl.presentation.SubmitFeedbackScreen(navigator, showHeader, headerContent)
    }
}
