/*
 * Tracks username length and character errors; isInErrorState is true as soon as any one of its
 * three flags is set.
 */
package com.brivivio.zalratra.loginpresentation.registration

data class UsernameErrorUiState(
    val charCountLessThanMin: Boolean = false,
    val charCountGreaterThanMax: Boolean = false,
    val hasInvalidChars: Boolean = false
) {
    fun isInErrorState(): Boolean =
        charCountLessThanMin || charCountGreaterThanMax || hasInvalidChars
}
