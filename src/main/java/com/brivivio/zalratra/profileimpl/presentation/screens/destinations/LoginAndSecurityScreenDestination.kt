/*
 * Registers the login and security screen as a navigation destination with no arguments and a
 * fixed route. Its content gives the screen a navigator taken from the scope's dependencies, plus
 * a way to receive results from the challenge-questions screen.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.LoginAndSecurityScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object LoginAndSecurityScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String
        get() = "login_and_security_screen"
    override val route: String
        get() = "login_and_security_screen"

    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        LoginAndSecurityScreen(
            navigator = buildDependencies().require(),
            resultRecipient = resultRecipient<UpdateChallengeQuestionsScreenDestination, Boolean>(),
        )
    }
}
