package com.brivivio.zalratra.navigation

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage

/** Class to describe the states in the app. */
sealed interface CrossNavGraphState {
    // User is Logged out scenario
    data class Login(val message: LoginMessage? = null) : CrossNavGraphState

    // User / Company selected forms needed for the login
    data class LoginWithParams(
        val userName: String,
        val companyId: String,
        val isOnboardingUser: Boolean
    ) : CrossNavGraphState

    // User is logged in
    data object MainApp : CrossNavGraphState

    // User must accept terms of use
    data object TermsOfUse : CrossNavGraphState

    // User must upgrade the app version
    data object ForceUpgrade : CrossNavGraphState
}
