/*
 * One-off navigation events sent by the company-selection view model; the two company events carry
 * the chosen CompanyInfo to the next screen.
 */
package com.brivivio.zalratra.loginpresentation.multiplecompanies

import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CompanyInfo
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

sealed interface UiEvent : PctyUiEvent {
    data object NavigateToLoginScreen : UiEvent
    data class NavigateToAlreadyRegisteredScreen(val companyInfo: CompanyInfo) : UiEvent
    data class NavigateToCreatePasswordScreen(val companyInfo: CompanyInfo) : UiEvent
}
