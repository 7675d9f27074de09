/*
 * Immutable snapshot of the registration form behind email verification, holding loading and
 * dialog flags, the entered values and the per-field error states. hasErrors folds every error
 * source into one check, and passwordValuesMatching compares the two password entries.
 */
package com.brivivio.zalratra.loginpresentation.registration

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.logindomain.utils.matchesWith

data class EmailIdVerifyUiState(
    val codeVerificationId: Int = 0,
    val isLoading: Boolean = false,
    val errorMessage: UiText? = null,
    val isInvalidEmailError: Boolean = false,
    val isExitDialogShown: Boolean = false,
    val confirmPasswordErrorState: ConfirmPasswordErrorUiState = ConfirmPasswordErrorUiState(),
    val passwordErrorState: PasswordErrorUiState = PasswordErrorUiState(),
    val usernameErrorState: UsernameErrorUiState = UsernameErrorUiState(),
    val personalEmail: String? = null,
    val usernameValue: String? = null,
    val passwordValue: String? = null,
    val confirmPasswordValue: String? = null,
) {
    /**
     * True if any single source is set; for example, a username with only invalid characters still
     * yields true.
     */
    fun hasErrors(): Boolean =
        errorMessage != null ||
                passwordErrorState.isInErrorState() ||
                isInvalidEmailError ||
                confirmPasswordErrorState.passwordsMismatch ||
                usernameErrorState.isInErrorState()

    /**
     * The comparison rules, including how null values are treated, come from matchesWith rather
     * than this class.
     */
    fun passwordValuesMatching(): Boolean =
        passwordValue.matchesWith(confirmPasswordValue)
}
