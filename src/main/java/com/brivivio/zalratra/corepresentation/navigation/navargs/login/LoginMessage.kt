package com.brivivio.zalratra.corepresentation.navigation.navargs.login

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Indicates message to display on the Login screen for a given situation.
 */
sealed interface LoginMessage : Parcelable {
    @Parcelize
    data class Error(val text: String) : LoginMessage

    @Parcelize
    data class Success(val text: String) : LoginMessage
}
