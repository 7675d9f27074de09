/*
 * Defines Parcelable login messages: text outcomes, a wrapped authentication error, or fixed
 * signals for a locked account and a password reset.
 */
package com.brivivio.zalratra.authenticationapi.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Because the interface is sealed, a when over it covers every variant, and each variant can be
 * written to a Parcel.
 */
sealed interface LoginMessage : Parcelable {

    @Parcelize
    data class Error(val text: String) : LoginMessage

    @Parcelize
    data class AuthError(val error: AuthenticationError) : LoginMessage

    @Parcelize
    data class ResetLoginInfoSuccess(val text: String) : LoginMessage

    @Parcelize
    data class AccountCreatedSuccess(val text: String) : LoginMessage

    @Parcelize
    data object AccountLockedOut : LoginMessage

    @Parcelize
    data object ResetPasswordSuccess : LoginMessage
}
