/*
 * Tracks password field errors; isInErrorState is true when either flag is set.
 */
package com.brivivio.zalratra.loginpresentation.registration

data class PasswordErrorUiState(
    val isMissing: Boolean = false,
    val isExceedingLimit: Boolean = false
) {
    fun isInErrorState(): Boolean = isMissing || isExceedingLimit
}
