package com.brivivio.zalratra.corepresentation.navigation

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType

/**
 * Here are those types with destinations living in other modules.
 * We store those types, we can navigate to these destinations from other modules.
 */
sealed interface CrossNavGraphDestination {
    /**
     * LoginRoot may carry no message; LoginWebView's loginId is nullable too. Other destinations
     * need no arguments, so they are singletons.
     */
    data class LoginRoot(val message: LoginMessage?) : CrossNavGraphDestination
    data class LoginWithParams(
        val userName: String,
        val companyId: String,
        val isOnboardingUser: Boolean
    ) : CrossNavGraphDestination
    data class LoginWebView(val url: String, val loginId: String?, val loginType: LoginType) : CrossNavGraphDestination
    data object ForceUpgrade : CrossNavGraphDestination
    data object TermsOfUse : CrossNavGraphDestination
    data object MainApp : CrossNavGraphDestination
}
