/*
 * Screen state for company selection; the exit dialog starts hidden.
 */
package com.brivivio.zalratra.loginpresentation.multiplecompanies

data class MultipleCompanyFoundUiState(
    val isExitDialogShown: Boolean = false
)
