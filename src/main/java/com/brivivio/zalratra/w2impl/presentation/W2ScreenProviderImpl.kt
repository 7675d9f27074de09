/*
 * Implements the W2ScreenProvider composables by delegating each one to an internal composable,
 * passing its arguments through unchanged, so callers depend only on the interface.
 */
package com.brivivio.zalratra.w2impl.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.w2api.presentation.TaxProviderScreenNavArgs
import com.brivivio.zalratra.w2api.presentation.W2ScreenProvider

class W2ScreenProviderImpl : W2ScreenProvider {

    @Composable
    override fun TaxProviderScreen(
        navArgs: TaxProviderScreenNavArgs,
        onNavigateBack: () -> Unit,
        onLearnMoreButtonClick: () -> Unit
    ) {
        // The callbacks are handed on as they are, so the back and learn-more actions stay under
        // the caller's control.
        TaxProviderScreenInternal(
            navArgs = navArgs,
            onNavigateBack = onNavigateBack,
            onLearnMoreButtonClick = onLearnMoreButtonClick
        )
    }

    @Composable
    override fun TaxPeakArticleScreen(navigator: ScreenNavigator) {
        TaxPeakArticleScreenInternal(navigator = navigator)
    }
}
