/*
 * Composable entry points for the tax provider screen, driven by nav args and back/next callbacks,
 * and for the navigator-driven article screen.
 */
package com.brivivio.zalratra.w2api.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

interface W2ScreenProvider {

    @Composable
    fun TaxProviderScreen(
        args: TaxProviderScreenNavArgs,
        onBack: () -> Unit,
        onNext: () -> Unit,
    )

    @Composable
    fun TaxPeakArticleScreen(navigator: ScreenNavigator)
}
