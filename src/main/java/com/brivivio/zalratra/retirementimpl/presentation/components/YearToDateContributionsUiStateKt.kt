/*
 * Maps a retirement profile to the year-to-date contributions UI state. Each money amount goes
 * through a caller-supplied formatter, and the provider button comes from the profile's provider.
 */
@file:JvmName("YearToDateContributionsUiStateKt")

package com.brivivio.zalratra.retirementimpl.presentation.components

import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile

// The provider button is shown only when the provider has a deeplink.
private fun resolveButtonState(profile: RetirementProfile): YearToDateContributionsUiState.ProviderButtonState {
    // A null deeplinkUrl makes let return null, so the elvis operator falls back to Gone.
    return profile.provider.deeplinkUrl?.let { url ->
        YearToDateContributionsUiState.ProviderButtonState.Visible(
            deeplink = url,
            providerName = profile.provider.name,
        )
    } ?: YearToDateContributionsUiState.ProviderButtonState.Gone
}

fun RetirementProfile.yearToDateContributionsUiState(
    formatMoney: (Money) -> String
): YearToDateContributionsUiState {
    val buttonState = resolveButtonState(this)

    // roth maps to afterTax, employerMatch to employerContributions and preTaxDefferal to preTax;
    // total formats investmentTotal as given rather than summing the others.
    return YearToDateContributionsUiState(
        afterTax = formatMoney(yearToDate.roth),
        buttonState = buttonState,
        employerContributions = formatMoney(yearToDate.employerMatch),
        preTax = formatMoney(yearToDate.preTaxDefferal),
        total = formatMoney(yearToDate.investmentTotal)
    )
}
