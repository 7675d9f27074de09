/*
 * Holds ready-made composable lambdas as object fields. One draws the logo label inside a top bar
 * label scope. The other two draw TermsAndConditionsScreenContent from a fixed UiState with the
 * same title and HTML body, differing only in type (Login or Onboarding). Each sample passes four
 * empty callbacks, so actions in that content do nothing.
 */
package com.brivivio.zalratra.termsandconditionsimpl.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.termsandconditionsapi.presentation.TermsAndConditionsUiType

object ComposableSingletonsTermsAndConditionsScreenKt {
    /**
     * The PctyTopBarLabelContent receiver means this lambda can only be invoked within that label
     * scope.
     */
    internal val `lambda$306242470`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarBrivivioLogoLabel(false)
    }

    // Sample content for the login flow
    internal val `lambda$-2137785464`: @Composable () -> Unit = {
        val state = TermsAndConditionsViewModel.UiState(
            type = TermsAndConditionsUiType.Login,
            title = "Terms of Use",
            body = "<h2>PRIVACY POLICY MODEL FOR MOBILE APPLICATIONS</h2><a href= \"www.google.com\">sample</a>",
        )
        TermsAndConditionsScreenContent(
            state,
            {},
            {},
            {},
            {},
        )
    }

    // Sample content for the onboarding flow
    internal val `lambda$-2141217825`: @Composable () -> Unit = {
        val state = TermsAndConditionsViewModel.UiState(
            type = TermsAndConditionsUiType.Onboarding,
            title = "Terms of Use",
            body = "<h2>PRIVACY POLICY MODEL FOR MOBILE APPLICATIONS</h2><a href= \"www.google.com\">sample</a>",
        )
        TermsAndConditionsScreenContent(
            state,
            {},
            {},
            {},
            {},
        )
    }
}
