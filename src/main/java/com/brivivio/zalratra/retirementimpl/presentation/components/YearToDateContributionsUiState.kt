/*
 * Holds year-to-date contribution amounts as display strings, plus whether a provider button
 * appears.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

data class YearToDateContributionsUiState(
    val afterTax: String,
    val buttonState: ProviderButtonState,
    val employerContributions: String,
    val preTax: String,
    val total: String,
) {
    /**
     * Gone carries no data, while Visible carries the deeplink and the provider name.
     */
    sealed interface ProviderButtonState {
        data object Gone : ProviderButtonState
        data class Visible(
            val deeplink: String,
            val providerName: String,
        ) : ProviderButtonState
    }
}
