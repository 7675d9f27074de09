/*
 * Holds one flag marking a confirm-password entry that differs from the password.
 */
package com.brivivio.zalratra.loginpresentation.registration

data class ConfirmPasswordErrorUiState(
    val passwordsMismatch: Boolean = false
)
