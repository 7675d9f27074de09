package com.brivivio.zalratra.loginpresentation.navigation

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage

/**
 * Data objects and data classes compare by value, so two destinations built with equal arguments
 * are equal.
 */
object LoginDestinationTo {

    sealed interface Login : LoginDestination {

        /**
         * The login start screen. Every field is optional and mirrors the login screen's nav args,
         * so `Root()` opens an empty form.
         */
        data class Root(
            val message: LoginMessage? = null,
            val preFilledUsername: String? = null,
            val preFilledPassword: String? = null,
            val preselectedCompanyId: String? = null,
            val isOnboardingUser: Boolean = false,
        ) : Login
    }
}
