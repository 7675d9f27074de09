/*
 * Declares requests to open login screens and a destination flow whose elements are
 * CrossNavGraphDestination values or null.
 */
package com.brivivio.zalratra.corepresentation.navigation

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.authenticationapi.domain.model.LoginType
import kotlinx.coroutines.flow.Flow

interface CrossNavGraphNavigator {

    fun navigateToLogin(initialMessage: LoginMessage? = null)

    fun navigateToLoginWebView(url: String, loginId: String?, loginType: LoginType)

    val destination: Flow<CrossNavGraphDestination?>
}
