/*
 * Models authentication failures as parcelable sealed types that each expose an optional string
 * code. Refresh-token failures carry fixed lowercase codes, and the companion maps an incoming
 * code string back to the matching object.
 */
package com.brivivio.zalratra.authenticationapi.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface AuthenticationError : Parcelable {

    val code: String?

    @Parcelize
    data object General : AuthenticationError {
        // This code is always null, so it never matches any code in mapRefreshTokenErrorOrNull.
        override val code: String?
            get() = null
    }

    @Parcelize
    sealed class RefreshTokenError(override val code: String? = null) : AuthenticationError {
        data object TokenRetrieval : RefreshTokenError("token_retrieval")

        data object RefreshTokenNotFoundPasswordChange :
            RefreshTokenError("refresh_token_not_found_password_change")

        data object LoginAuthenticatorRefreshError :
            RefreshTokenError("login_authenticator_refresh_error")

        data object RefreshTokenIssueDateExpired : RefreshTokenError("refresh_token_issue_date_expired")

        data object RefreshTokenRollingExchangeExpired :
            RefreshTokenError("refresh_token_rolling_exchange_expired")

        data object RefreshTokenNotFound : RefreshTokenError("refresh_token_not_found")

        /**
         * Takes the default null code, so mapRefreshTokenErrorOrNull never returns it; a caller
         * that gets null must pick this fallback itself.
         */
        data object General : RefreshTokenError()

        companion object {
            // Matches the error code case-insensitively against the known refresh token errors.
            fun mapRefreshTokenErrorOrNull(errorCode: String): RefreshTokenError? {
                // Only the input is lowercased, which works because every stored code is already
                // lowercase: for example, "TOKEN_RETRIEVAL" becomes "token_retrieval" and yields
                // TokenRetrieval, while an unknown code yields null.
                return when (errorCode.lowercase()) {
                    RefreshTokenNotFoundPasswordChange.code -> RefreshTokenNotFoundPasswordChange
                    LoginAuthenticatorRefreshError.code -> LoginAuthenticatorRefreshError
                    TokenRetrieval.code -> TokenRetrieval
                    RefreshTokenIssueDateExpired.code -> RefreshTokenIssueDateExpired
                    RefreshTokenRollingExchangeExpired.code -> RefreshTokenRollingExchangeExpired
                    RefreshTokenNotFound.code -> RefreshTokenNotFound
                    else -> null
                }
            }
        }
    }
}
